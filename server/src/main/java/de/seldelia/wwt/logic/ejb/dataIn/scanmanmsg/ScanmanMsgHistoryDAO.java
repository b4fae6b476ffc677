/*
 * Declares the queries for ScanmanMsgHistory entities, built the same way as the cache DAO.
 * newInstance passes the abstract class, the entity class and an EntityManager to BaseDAO's
 * factory, and each abstract method names its query in @Finder. The finders select history rows by
 * time range, event type, unit or unit group.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ScanmanMsgHistoryDAO extends BaseDAO<ScanmanMsgHistory>
{
    static ScanmanMsgHistoryDAO newInstance( EntityManager em )
    {
      return newInstance(ScanmanMsgHistoryDAO.class, ScanmanMsgHistory.class, em);
    }

    @Finder("findScanmanMsgHistoryAllByTime")
    abstract List<ScanmanMsgHistory> findAllByTime( long since, long until ) ;
    @Finder("findScanmanMsgHistoryAllByTimeAndType")
    abstract List <ScanmanMsgHistory> findAllByTimeAndType( @Parameter("since") long since, @Parameter("until") long until, @Parameter("type") int type );
    @Finder("findScanmanMsgHistoryByUnit")
    abstract List <ScanmanMsgHistory> findByUnit(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
    /**
     * Unlike findByUnit, this finder takes only the unit id and applies no since/until range.
     */
    @Finder("findScanmanMsgHistoryByUnitId")
    abstract List <ScanmanMsgHistory> findByUnitId(long unitId);
    @Finder("findScanmanMsgHistoryByTypeAndUnit")
    abstract List <ScanmanMsgHistory> findByTypeAndUnit(@Parameter("type") int type, @Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
    @Finder("findScanmanMsgHistoryByUnitGroupId")
    abstract List <ScanmanMsgHistory> findByUnitGroupId(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
}
