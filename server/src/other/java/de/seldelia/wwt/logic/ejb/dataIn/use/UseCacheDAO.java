package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.UseCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Interface for DAO of UseCache
 * 
 * 
 */
abstract class UseCacheDAO extends BaseDAO<UseCache> {

	/**
	 * empty constructor
	 */
	UseCacheDAO() {
	}

	/**
	 * Initializes the DAO
	 * 
	 * @param entityManager entity manager to use for database access
	 */
	static UseCacheDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so the instance comes from BaseDAO.newInstance, given this DAO
		// class, the entity class and the entity manager. The abstract finders below carry the
		// names of the queries they run through @Finder.
		return newInstance(UseCacheDAO.class, UseCache.class, entityManager);
	}

	/**
	 * Finds all caches
	 * 
	 * @return all cache entries
	 */
	@Finder(value = "findUseCacheAll")
	abstract List<UseCache> findAll();

	/**
	 * Queries for cache entry for specific unit
	 * 
	 * @param unitId unit ID to get cache entry
	 * @return cache entry
	 */
	@Finder(value = "findUseCacheByUnitId")
	abstract UseCache findByUnitId(long unitId);

	/**
	 * Queries for cache entries for specific user
	 * 
	 * @param userId user ID to get cache entry
	 * @return cache entries
	 */
	@Finder(value = "findUseCacheByUserId")
	abstract List<UseCache> findByUserId(long userId);

	/**
	 * searches the cache entry for the given unitId which is owned by given user
	 * 
	 * @param unitId unitId to search for
	 * @param useUserId userId which has to own the cache entry
	 * @return the cache entry found or null
	 */
	@Finder(value = "findUseCacheByUnitIdAndUseUserId")
	abstract UseCache findByUnitIdAndUseUserId(long unitId, long useUserId);

	/**
	 * searches for cacheEntries for the given unitGroupId
	 * 
	 * @param unitGroupId unitGroupId to search for
	 * @return cache entries found or empty list
	 */
	@Finder(value = "findUseCacheByUnitGroupId")
	abstract List<UseCache> findByUnitGroupId(long unitGroupId);

	/**
	 * searches for cacheEntries for the given unitGroupId and given useUserId
	 * 
	 * @param unitGroupId unitGroupId to search for
	 * @param useUserId useUserId which engaged the cache entries
	 * @return cache entries found or empty list
	 */
	@Finder(value = "findUseCacheByUnitGroupIdAndUseUserId")
	abstract List<UseCache> findByUnitGroupIdAndUseUserId(long unitGroupId, long useUserId);

}
