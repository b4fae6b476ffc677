package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data Access Object for dealing with the requested entity: KeepAliveCache.
 */
abstract class KeepAliveCacheDAO extends BaseDAO<KeepAliveCache> {

	/**
	 * Factory method for creating a new DataAccessObject for interacting with the requested entity: KeepAliveCache.
	 * @param entityManager the entity manager for persisting the data
	 * @return an instance of this DAO 
	 */
	static KeepAliveCacheDAO newInstance(EntityManager entityManager) {
		// The generic factory builds the DAO for the KeepAliveCache entity.
		return newInstance(KeepAliveCacheDAO.class, KeepAliveCache.class, entityManager);
	}

	/**
	 * Returns all entries
	 */
	@Finder("findKeepAliveCacheAll")
	abstract List<KeepAliveCache>findAll();

	/**
	 * Returns the cache entry of the given unit.
	 */
	@Finder("findKeepAliveCacheByUnitId")
	abstract KeepAliveCache findByUnitId(long unitId);

	/**
	 * Returns the cache entries of the units in the given unit group.
	 */
	@Finder("findKeepAliveCacheByUnitGroupId")
	abstract List<KeepAliveCache> findByUnitGroupId(long unitGroupId);

}
