/*
 * Local view of the object server bean, offering the allocation request without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.ejb.EJBLocalObject;

public interface GSRealTimeObjectServerConnectorFacadeLocal extends EJBLocalObject
{
	public String readDataFromGSRealTimeSystem() throws UnknownHostException, IOException;
}
