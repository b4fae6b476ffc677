package de.seldelia.wwt.logic.ejb.keepalive.helper;

import javax.ejb.EJBLocalObject;

/** Local interface for KeepAliveHistoryHelper.
 * @see de.seldelia.wwt.logic.ejb.keepalive.helper.KeepAliveHistoryHelperBean
 */
public interface KeepAliveHistoryHelperLocal
   extends EJBLocalObject
{

    // <editor-fold defaultstate="" desc="generated code">

    long getDayStamp();

    /**
     * Same getters as the remote view, for callers in the same JVM, without RemoteException.
     */
    long getId();

    long getUnitId();

    long getGroupHistoryId();

    // </editor-fold>
}
