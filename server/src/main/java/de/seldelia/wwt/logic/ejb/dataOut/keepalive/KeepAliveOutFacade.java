/*
 * Remote interface returning a unit's keep-alive stamps between a begin and an end time.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

import java.util.Set;

public interface KeepAliveOutFacade extends javax.ejb.EJBObject
{
	public Set  getKeepAliveMessages(long basicUnitId, long requestedBeginTime, long requestedEndTime)  throws java.rmi.RemoteException;
}
