/*
 * Remote business interface for registering with the telemetry data service under an authId and a
 * from/to pair, removing that registration, and asking whether one exists.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface TelemetryDataRegistration extends EJBObject {

	/**
	 * May throw TOWhileSyncException besides RemoteException.
	 */
	public void register(long authId, long from, long to) throws TOWhileSyncException, RemoteException;
	
	public void unregister() throws RemoteException;
	
	public boolean isRegistered() throws RemoteException;
}
