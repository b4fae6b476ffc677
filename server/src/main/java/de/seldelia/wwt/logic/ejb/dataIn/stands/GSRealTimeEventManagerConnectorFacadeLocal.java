/*
 * Local view of the event manager bean, with the same two calls minus RemoteException;
 * startEventManager must run before getNextEvents.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.ejb.EJBLocalObject;

public interface GSRealTimeEventManagerConnectorFacadeLocal extends EJBLocalObject
{
	public void startEventManager() throws UnknownHostException, IOException;
	public String getNextEvents();
}
