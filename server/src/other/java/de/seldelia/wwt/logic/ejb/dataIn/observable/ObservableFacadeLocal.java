/*
 * Local view of the notification bean: two overloads that send a string or a wrapped event tagged
 * with an event kind.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Local;

@Local
public interface ObservableFacadeLocal
{
	public static final String JNDI_NAME = "rts/ObservableFacade/local";
	
	public void notifyClients(String msg, String kindOfEvent);
	
	public void notifyClients(SerializableEventWrapper wrapper, String kindOfEvent);
}
