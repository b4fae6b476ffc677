/*
 * Local counterpart of KeepAliveOutFacade, offering the same period query without remote
 * exceptions.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

import java.util.Set;

public interface KeepAliveOutFacadeLocal extends javax.ejb.EJBLocalObject
{
	public Set  getKeepAliveMessages(long basicUnitId, long requestedBeginTime, long requestedEndTime);
	
}
