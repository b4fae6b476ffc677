package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Interface providing DAO functionality for message logging 
 */
abstract class ScanmanMsgHistoryDAO extends BaseDAO<ScanmanMsgHistory> {
    /**
     * Create instance of DAO implementation
     * @param entityManager
     * @return
     */
    static ScanmanMsgHistoryDAO newInstance(EntityManager entityManager) {
        // The generic factory returns the base type, so the result is cast. Finders that take
        // several values name them with @Parameter, and callers must keep those names matching the
        // named queries. findByUnitGroupId binds a group id under the name unitId.
        // findAllByTimeAndType takes type last, whereas findByTypeAndUnit takes it first.
        return (ScanmanMsgHistoryDAO) newInstance(ScanmanMsgHistoryDAO.class, ScanmanMsgHistory.class, entityManager);
    }

    /**
     * Find all log entries within a time interval
     * @param since 	begin of time interval in milliseconds since 1.1.1970 UTC
     * @param until		end of time interval
     * @return all messages with timestamps within the interval
     */
    @Finder("findScanmanMsgHistoryAllByTime")
    abstract List<ScanmanMsgHistory> findAllByTime(long since, long until);

    /**
     * Find all log entries within a time interval
     * with a specified type
     * @param since 			begin of time interval in milliseconds since 1.1.1970 UTC
     * @param until			end of time interval
     * @param type			message type
     * @return all messages with timestamps within the interval
     */
    @Finder("findScanmanMsgHistoryAllByTimeAndType")
    abstract List<ScanmanMsgHistory> findAllByTimeAndType(@Parameter("since") long since, @Parameter("until") long until, @Parameter("type") int type);

    /**
     * Find all log entries within a time interval for a specified unit
     * @param unitId		Unit id 
     * @param since 		begin of time interval in milliseconds since 1.1.1970 UTC
     * @param until		end of time interval
     * @return all messages with timestamps within the interval
     */
    @Finder("findScanmanMsgHistoryByUnit")
    abstract List<ScanmanMsgHistory> findByUnit(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

    /**
     * Find all log entries for a specified unit id
     * @param unitId		Unit id 
     * @return all messages of the unit
     */
    @Finder("findScanmanMsgHistoryByUnitId")
    abstract List<ScanmanMsgHistory> findByUnitId(long unitId);

    /**
     * Find all log entries for a specified unit and a specific type
     * @param type			message type
     * @param unitId			Unit id
     * @param since 			begin of time interval in milliseconds since 1.1.1970 UTC
     * @param until			end of time interval
     * @return all messages with timestamps within the interval and a specific type
     */
    @Finder("findScanmanMsgHistoryByTypeAndUnit")
    abstract List<ScanmanMsgHistory> findByTypeAndUnit(@Parameter("type") int type, @Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

    /**
     * Find all log entries within a time interval for a specified unit group
     * @param unitId		Unit group id 
     * @param since 		begin of time interval in milliseconds since 1.1.1970 UTC
     * @param until		end of time interval
     * @return all messages with timestamps within the interval
     */
    @Finder("findScanmanMsgHistoryByUnitGroupId")
    abstract List<ScanmanMsgHistory> findByUnitGroupId(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
}
