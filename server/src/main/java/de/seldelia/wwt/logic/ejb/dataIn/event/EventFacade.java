/*
 * Remote EJB component interface for event handling: every method may throw RemoteException, and
 * handleEvent also declares NoSuchElementException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.rmi.RemoteException;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.ejb.EJBObject;

public interface EventFacade extends EJBObject {

	// Event handlers.
	EventResponse handleEvent(Properties eventData) throws NoSuchElementException, RemoteException;
	/**
	 * Takes the same Properties form as handleEvent but returns no response.
	 */
	void resetCallback(Properties eventData) throws RemoteException;

	
	// Helpers.
	SerializableEventWrapper generateGeoEvent(GeoStruct geoStruct) throws RemoteException;

}
