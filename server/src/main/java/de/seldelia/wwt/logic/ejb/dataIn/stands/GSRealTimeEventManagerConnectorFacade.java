/*
 * Remote client view of the event manager bean: startEventManager opens the socket, then each
 * getNextEvents call reads, acknowledges and classifies one event.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface GSRealTimeEventManagerConnectorFacade extends EJBObject
{
 public void startEventManager() throws UnknownHostException, IOException, RemoteException;
 public String getNextEvents() throws RemoteException;
}
