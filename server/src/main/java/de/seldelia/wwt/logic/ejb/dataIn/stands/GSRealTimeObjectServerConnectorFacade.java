/*
 * Remote interface of the object server bean, whose one call requests all published allocations
 * and returns the server's reply.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface GSRealTimeObjectServerConnectorFacade extends EJBObject
{
	public String readDataFromGSRealTimeSystem() throws UnknownHostException, IOException, RemoteException;
}
