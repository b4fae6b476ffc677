package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote business interface of the observable session bean. Every call may fail with
 * RemoteException, in addition to any bean-level error.
 */
public interface ObservableFacade extends EJBObject
{
	 
	/**
	 * Notifies clients about new events
	 * @param eventName		the name of the event
	 * @param jsonEvent		a JSON string which provides additional event data
	 */
	public void notifyClients(String eventName, String jsonEvent) throws RemoteException;
	
	/**
	 * Notifies clients about new events
	 * @param event		a serializable wrapper around the event
	 * @param jsonEvent	a JSON string which provides additional event data
	 */
	public void notifyClients(SerializableEventWrapper event, String jsonEvent) throws RemoteException;
}
