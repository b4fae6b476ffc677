/*
 * Declares the lookups for UseCache entries by unit, use user and unit group. BaseDAO's factory
 * supplies the bodies of the abstract finders.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.UseCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for entity UseCache. 
 */
abstract class UseCacheDAO extends BaseDAO<UseCache>
{
	static UseCacheDAO newInstance(EntityManager em)
	{
		return newInstance(UseCacheDAO.class, UseCache.class, em);
	}

	@Finder(value = "findUseCacheAll")
	abstract List<UseCache> findAll();
	/**
	 * Returns a single entry rather than a list; UseFacadeBean.getUserIdForUnit and findByUnitId
	 * read the unit's use user from it.
	 */
	@Finder(value = "findUseCacheByUnitId")
	abstract UseCache findByUnitId(long unitId);
	@Finder(value = "findUseCacheByUserId")
	abstract List<UseCache> findByUserId(long useUserId);
	@Finder(value = "findUseCacheByUnitIdAndUseUserId")
	abstract UseCache findByUnitIdAndUseUserId(long unitId, long useUserId);
	@Finder(value = "findUseCacheByUnitGroupId")
	abstract List<UseCache> findByUnitGroupId(long unitGroupID);
	@Finder(value = "findUseCacheByUnitGroupIdAndUseUserId")
	abstract List<UseCache> findByUnitGroupIdAndUseUserId(long unitID, long useUserId);
}
