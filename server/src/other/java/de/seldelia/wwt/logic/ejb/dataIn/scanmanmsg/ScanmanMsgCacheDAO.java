/*
 * Abstract, package-private DAO for the cache table: every finder here is abstract and names a
 * query through @Finder, and arguments marked @Parameter are tied to the query parameter of that
 * name. The static factory hands this class, the entity class and an entity manager to the base
 * factory, which supplies the working instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for the scanman message cache table
 */
abstract class ScanmanMsgCacheDAO extends BaseDAO<ScanmanMsgCache> {
    /**
     * Create instance of DAO implementation
     * @param entityManager
     * @return
     */
    static ScanmanMsgCacheDAO newInstance(EntityManager entityManager) {
        // The cast narrows the base factory's result to this DAO type.
        return (ScanmanMsgCacheDAO) 
            newInstance(ScanmanMsgCacheDAO.class, ScanmanMsgCache.class, entityManager);
    }

    @Finder("findScanmanMsgCacheAllByTime")
    abstract List<ScanmanMsgCache> findAllByTime(long since, long until);

    @Finder("findScanmanMsgCacheByUnitTime")
    abstract List<ScanmanMsgCache> findByUnitTime(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

    /**
     * Names the same query as findScanmanMsgCacheByUnit below and takes the same single argument.
     */
    @Finder("findScanmanMsgCacheByUnit")
    abstract List<ScanmanMsgCache> findByUnit(long unitId);

    @Finder("findScanmanMsgCacheByTypeTime")
    abstract List<ScanmanMsgCache> findByTypeTime(@Parameter("type") int type, @Parameter("since") long since, @Parameter("until") long until);

    /**
     * Argument order is type, unit id, since, until, matching the facade's call.
     */
    @Finder("findScanmanMsgCacheByUnitTypeTime")
    abstract List<ScanmanMsgCache> findByUnitTypeTime(@Parameter("type") int type, @Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

    /**
     * Called by the facade with a unit group id, bound here under the name unitId.
     */
    @Finder("findScanmanMsgCacheByUnitGroupId")
    abstract List<ScanmanMsgCache> findByUnitGroupId(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

    @Finder("findScanmanMsgCacheAll")
    abstract List<ScanmanMsgCache> findScanmanMsgCacheAll();

    @Finder("findScanmanMsgCacheByUnit")
    abstract List<ScanmanMsgCache> findScanmanMsgCacheByUnit(long unitId);

    @Finder("findScanmanMsgCacheByUnitGroup")
    abstract List<ScanmanMsgCache> findScanmanMsgCacheByUnitGroup(long unitGroupId);

}
