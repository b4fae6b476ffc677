/*
 * Declares permission lookups for units, each bound by @Finder to a named query, and builds
 * instances only through newInstance because the class is abstract.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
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
		// Hands the inherited factory this abstract class, the UnitPermission entity class and the
		// caller's EntityManager.
		return newInstance(UnitPermissionDAO.class, UnitPermission.class, entityManager);
	}

	@Finder("findUnitPermissionByUnitIdOrGroupId")
	abstract List<UnitPermission> findByUnitIdOrGroupId(long unitId);

	/**
	 * Group id comes before user id; both are long, so swapped arguments still compile.
	 */
	@Finder("findUnitPermissionByUnitORGroupIdAndUserId")
	abstract List<UnitPermission> findByUnitORGroupIdAndUserId(long groupId, long userId);

	@Finder("findUnitPermissionPermissionsForUseUsersByUnitId")
	abstract List<UnitPermission> findPermissionsForUseUsersByUnitId(long id);

	@Finder("findUnitPermissionByUnitId")
	abstract List<UnitPermission> findUnitPermissionByUnitId(long unitId);

	
}
