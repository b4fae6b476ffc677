/*
 * Remote view of the notification bean, with the same two notifyClients overloads as the local
 * view.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Remote;

@Remote
public interface ObservableFacadeRemote
{
	public static final String JNDI_NAME = "rts/ObservableFacade/remote";
	
	public void notifyClients(String msg, String kindOfEvent);
	
	public void notifyClients(SerializableEventWrapper wrapper, String kindOfEvent);
}
