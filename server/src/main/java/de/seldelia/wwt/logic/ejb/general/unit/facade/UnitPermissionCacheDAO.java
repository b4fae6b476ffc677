package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermissionCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Public, unlike the other DAOs, but newInstance is package-private, so only this package can
 * create one.
 */
public abstract class UnitPermissionCacheDAO extends BaseDAO<UnitPermissionCache> {

	/** Create new DAO instance */
	static UnitPermissionCacheDAO newInstance(EntityManager entityManager) {
		return newInstance(UnitPermissionCacheDAO.class, UnitPermissionCache.class, entityManager);
	}

	@Finder("findUnitPermissionCacheByUnitID")
	abstract List<UnitPermissionCache> findUnitPermissionCacheByUnitID(long unitID);

	/**
	 * Finds the UnitPermissionCache of a unit with the given key.
	 * 
	 * @param unitId
	 * @param key
	 */
	@Finder("findUnitPermissionCacheByUnitIdAndKey")
	abstract UnitPermissionCache findUnitPermissionCacheByUnitIdAndKey(long unitId, String key);

}
