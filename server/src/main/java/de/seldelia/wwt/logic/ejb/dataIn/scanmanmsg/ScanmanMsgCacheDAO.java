/*
 * Declares the queries for ScanmanMsgCache entities. The class is abstract, so newInstance hands
 * the DAO class, the entity class and an EntityManager to BaseDAO's factory, which must supply the
 * bodies of the abstract methods. Each method names its query in @Finder and binds arguments by
 * the names given in @Parameter. Most of them filter by unit, unit group or event type, combined
 * with a since/until range.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ScanmanMsgCacheDAO extends BaseDAO<ScanmanMsgCache>
{
    /**
     * Callers get the DAO only through this factory method, passing the EntityManager it should
     * run its queries with.
     */
    static ScanmanMsgCacheDAO newInstance( EntityManager em )
    {
      return newInstance(ScanmanMsgCacheDAO.class, ScanmanMsgCache.class, em);
    }

    @Finder("findScanmanMsgCacheAllByTime")
    abstract List<ScanmanMsgCache> findAllByTime( long since, long until ) ;
    
    @Finder("findScanmanMsgCacheByUnitTime")
    abstract List <ScanmanMsgCache> findByUnitTime(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
    @Finder("findScanmanMsgCacheByUnit")
    abstract List <ScanmanMsgCache> findByUnit(long unitId);
    @Finder("findScanmanMsgCacheByTypeTime")
    abstract List <ScanmanMsgCache> findByTypeTime(@Parameter("type") int eventTypeId, @Parameter("since") long since, @Parameter("until") long until);
    @Finder("findScanmanMsgCacheByUnitTypeTime")
    abstract List <ScanmanMsgCache> findByUnitTypeTime(@Parameter("type") int eventTypeId, @Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
    @Finder("findScanmanMsgCacheByUnitGroupId")
    abstract List <ScanmanMsgCache> findByUnitGroupId(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
    @Finder("findScanmanMsgCacheAll")
    abstract List <ScanmanMsgCache> findScanmanMsgCacheAll( );
    @Finder("findScanmanMsgCacheByUnit")
    abstract List <ScanmanMsgCache> findScanmanMsgCacheByUnit( long unitId );
    /**
     * The group id is bound under the parameter name unitId, so the query's placeholder must be
     * named unitId, not unitGroupId.
     */
    @Finder("findScanmanMsgCacheByUnitGroup")
    abstract List <ScanmanMsgCache> findScanmanMsgCacheByUnitGroup( @Parameter("unitId") long unitGroupId );
  
}
