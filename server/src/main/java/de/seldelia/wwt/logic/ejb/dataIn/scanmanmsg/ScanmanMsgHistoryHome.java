package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * This is an Home Interface for ScanmanMsgHistory.
 * <p>This bean represents a scanmanMsgHistory.</p>
 * <p>This Bean does either represent an telegram sent to gateway for a unit or scanmanmessages from gateway.</p>
 * <p>It can be distinguished by the type from msgtype enum.</p>
 * <p>Most find ... methods take a time frame (begin, end).</p>
 *
 */
public interface ScanmanMsgHistoryHome
extends EJBHome
{

    /**
     * Name under the component's environment. ScanmanMsgHistoryUtil.getHome() looks the home up by
     * this name; getHome(environment) uses JNDI_NAME.
     */
    static final String COMP_NAME="java:comp/env/ejb/ScanmanMsgHistory";
    static final String JNDI_NAME="ScanmanMsgHistory";

    public ScanmanMsgHistory create(ScanmanMsgHistoryValue value)
    throws CreateException, RemoteException;

    public Collection findAll()
    throws FinderException, RemoteException;

    public Collection findAllByTime(long begin, long end)
        throws FinderException, RemoteException;

    /**
     * Unlike findByType, the type comes last here. Swapping the int and long arguments still
     * compiles, so check the order at each call.
     */
    public Collection findAllByTimeAndType(long begin, long end, int type)
        throws FinderException, RemoteException;

    public Collection findByUnit(long unitId, long begin, long end)
        throws FinderException, RemoteException;

    /**
     * This is the only unit finder without a time frame, so it returns every stored message of the
     * unit.
     */
    public Collection findByUnitId(long unitId)
        throws FinderException, RemoteException;

    public Collection findByType(int type, long begin, long end)
        throws FinderException, RemoteException;

    public Collection findByTypeAndUnit(int type, long unitId, long begin, long end)
        throws FinderException, RemoteException;

    /**
     * This is a single-object finder, so EJB containers throw ObjectNotFoundException, a
     * FinderException, when nothing matches.
     */
    public ScanmanMsgHistory findByTypeUnitAndCreateTime(int type, long unitId, long createTime)
        throws FinderException, RemoteException;

    public Collection findByUnitGroupId(long unitGrpId, long begin, long end)
        throws FinderException, RemoteException;

    public Collection findByUnitGroupIdAndType(long unitGrpId, long begin, long end, int type)
        throws FinderException, RemoteException;

    public ScanmanMsgHistory findByPrimaryKey(ScanmanMsgHistoryPK pk)
        throws FinderException, RemoteException;

    public void reorganizeSequence()
        throws RemoteException;

    /**
     * Returns the timestamp of the last message of the given type for the unit.
     * @param type     one of the types from the msgType enum
     * @param unitId   the unitId of the unit involved.
     * @return long timestamp
     */
    public long getLastTimestamp(int type, long unitId)
        throws RemoteException;

}
