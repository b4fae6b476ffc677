/*
 * Remote business interface for the telemetry data stocks, with the same set of calls for three
 * kinds: state, geo and notify data. Each kind can be requested by a name, by authId plus unitId,
 * or over a Timestamp range for one user. All methods return void, so the data does not come back
 * through the call's return value. The synchronize methods take an authId.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Timestamp;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

// Sessionbean for management of the telemetrydata stocks

public interface TelemetryDataStock extends EJBObject {
	
	//requests the State data
	void requestStateStock(String name) throws RemoteException;
	/**
	 * Same request as the String overload, keyed by authId and unitId.
	 */
	void requestStateStock(long authId, long unitId) throws RemoteException;
	/**
	 * from and to bound the period; the call can throw TooMuchDataException.
	 */
	void requestStatesForUnit(String userName, Timestamp from, Timestamp to) 
		throws TooMuchDataException, RemoteException;
	
	//requests the Geo data
	void requestGeoStock(String name) throws RemoteException;
	/**
	 * Geo counterpart of requestStateStock(authId, unitId).
	 */
	void requestGeoStock(long authId, long unitId) throws RemoteException;
	/**
	 * Geo counterpart of requestStatesForUnit, with the same TooMuchDataException.
	 */
	void requestGeosForUnit(String userName, Timestamp from, Timestamp to)
		throws TooMuchDataException, RemoteException;
	
	// requests the Notify data
	void requestNotifyStock(String name) throws RemoteException;
	void requestNotifyStock(long authId, long unitId) throws RemoteException;
	/**
	 * Takes a String like the other range requests, though it is named userId.
	 */
	void requestNotifiesForUnit(String userId, Timestamp from, Timestamp to)
		throws TooMuchDataException, RemoteException;
	
	// synchronizes the local stocks with server
	void synchronizeState(long authId) throws TOWhileSyncException, RemoteException;
	/**
	 * Each synchronize call can throw TOWhileSyncException.
	 */
	void synchronizeGeo(long authId) throws TOWhileSyncException, RemoteException;
	void synchronizeNotify(long authId) throws TOWhileSyncException, RemoteException;
}
