package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UnitPermissionDAO extends BaseDAO<UnitPermission> {

	/**
	 * @param em, passed entity manager to be used. Should not be null.
	 * @return
	 */
  	static UnitPermissionDAO newInstance(EntityManager em) {
		return newInstance(UnitPermissionDAO.class, UnitPermission.class, em);
	}

	/**
	 *@param unitOrGroupId
	 * @return all unitPermission Entries for the specified UnitID or GroupID
	 */
	@Finder("findUnitPermissionByUnitIdOrGroupId")
	abstract List<UnitPermission> findByUnitIdOrGroupId(long unitOrGroupId);

	/**
	 * Returns all unitPermission Entries for a given Unit-Id or Group-Id used by one User	
	 * @param unitOrGroupId
	 * @param userId
	 * @return
	 */
	@Finder("findUnitPermissionByUnitORGroupIdAndUserId")
	abstract List<UnitPermission> findByUnitORGroupIdAndUserId(long unitOrGroupId, long userId);
	
	/**
	 * Returns all permissions which are connected to a UseUser for the given unit ID
	 */
	@Finder("findUnitPermissionPermissionsForUseUsersByUnitId")
	abstract List<UnitPermission> findPermissionsForUseUsersByUnitId(long unitID);
	
	/**
	 * Returns all permissions that apply to the given unit.
	 * 
	 * @param unitId is one unit ID that should appear in all returned permissions
	 * @return A list of all permissions, independent of assignee or category.
	 */
	@Finder("findUnitPermissionByUnitId")
	abstract List<UnitPermission> findUnitPermissionByUnitId(long unitId);
}
