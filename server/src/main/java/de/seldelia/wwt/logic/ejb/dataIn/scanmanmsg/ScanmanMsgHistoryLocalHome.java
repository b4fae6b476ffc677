package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is an Home Interface for ScanmanMsgHistory.
 * <p>This bean represents a scanmanMsg element.</p>
 * <p>This Bean does either represent an telegram sent to gateway for a unit or scanmanmessages from gateway.</p>
 * <p>It can be distinguished by the type from msgtype enum.</p>
 *
 */
public interface ScanmanMsgHistoryLocalHome
extends EJBLocalHome {

    /**
     * Used by ScanmanMsgHistoryUtil.getLocalHome. It differs from the remote home's name, so the
     * two homes are bound separately.
     */
    static final String COMP_NAME="java:comp/env/ejb/ScanmanMsgHistoryLocal";
    static final String JNDI_NAME="ScanmanMsgHistoryLocal";

    /**
     * Local calls run in the same JVM, so no method here declares RemoteException.
     */
    public ScanmanMsgHistoryLocal create(ScanmanMsgHistoryValue value)
        throws CreateException;

    public Collection findAll()
        throws FinderException;

    public Collection findAllByTime(long begin, long end)
        throws FinderException;

    public Collection findAllByTimeAndType(long begin, long end, int type)
        throws FinderException;

    public Collection findByUnit(long unitId, long begin, long end)
        throws FinderException;

    public Collection findByUnitId(long unitId)
        throws FinderException;

    public Collection findByType(int type, long begin, long end)
        throws FinderException;

    public Collection findByTypeAndUnit(int type, long unitId, long begin, long end)
        throws FinderException;

    /**
     * Returns one entity. With no match, the container throws ObjectNotFoundException.
     */
    public ScanmanMsgHistoryLocal findByTypeUnitAndCreateTime(int type, long unitId, long createTime)
        throws FinderException;

    public Collection findByUnitGroupId(long unitGrpId, long begin, long end)
        throws FinderException;

    public Collection findByUnitGroupIdAndType(long unitGrpId, long begin, long end, int type)
        throws FinderException;

    public ScanmanMsgHistoryLocal findByPrimaryKey(ScanmanMsgHistoryPK pk)
        throws FinderException;

    public void reorganizeSequence();

    /**
     * Returns the timestamp of the last message of the given type for the unit.
     * @param type     one of the types from the msgType enum
     * @param unitId   the unitId of the unit involved.
     * @return long timestamp
     */
    public long getLastTimestamp(int type, long unitId);

}
