package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for KeepAliveCache Entity
 */
abstract class KeepAliveCacheDAO extends BaseDAO<KeepAliveCache> {

    /**
     * new instance for dependency injection
     * @param entityManager current entity manager
     * @return new instance
     */
    static KeepAliveCacheDAO newInstance(EntityManager entityManager) {
        // The instance comes from BaseDAO.newInstance, which is given both the DAO type and the
        // entity type. The cast throws ClassCastException if the returned object is not a
        // KeepAliveCacheDAO.
        return (KeepAliveCacheDAO) newInstance(KeepAliveCacheDAO.class, KeepAliveCache.class, entityManager);
    }

    /**
     * all KeepAliveCache Elements
     *
     * @return all KeepAliveCache Elements
     */
    @Finder("findKeepAliveCacheAll")
    abstract List<KeepAliveCache> findAll();

    /**
     * Get KeepAliveCache by unitId
     *
     * @param unitId unitId
     * @return KeepAliveCache or null if nothing was found
     */
    @Finder("findKeepAliveCacheByUnitId")
    abstract KeepAliveCache findByUnitId(long unitId);

    /**
     * Get KeepAliveCache by unitGroupId
     *
     * @param unitGroupId unitGroupId
     * @return matching KeepAliveCache
     */
    @Finder("findKeepAliveCacheByUnitGroupId")
    abstract List<KeepAliveCache> findByUnitGroupId(long unitGroupId);
}
