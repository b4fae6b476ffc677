package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Package-private; only classes in this package can create or use it, and only through
 * newInstance.
 */
abstract class UnitPermissionDAO extends BaseDAO<UnitPermission> {

	/** Create new DAO instance */
	static UnitPermissionDAO newInstance(EntityManager entityManager) {
		return (UnitPermissionDAO) newInstance(UnitPermissionDAO.class, UnitPermission.class, entityManager);
	}

	abstract List<UnitPermission> findByUnitIdOrGroupId(long unitId);

	abstract List<UnitPermission> findByUnitORGroupIdAndUserId(long groupId, long userId);

	abstract List<UnitPermission> findPermissionsForUseUsersByUnitId(long id);

	abstract List<UnitPermission> findUnitPermissionByUnitId(long unitId);

	
}
