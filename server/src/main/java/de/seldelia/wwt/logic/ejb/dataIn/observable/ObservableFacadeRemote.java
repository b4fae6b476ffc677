package de.seldelia.wwt.logic.ejb.dataIn.observable;

import java.io.Serializable;

import javax.ejb.Remote;

/**
 * Remote interface for fetching observer
 *
 */
@Remote
public interface ObservableFacadeRemote
{
	/**
	 * JNDI name to connect to the RTS from remote client
	 */
	String JNDI_NAME = "rts/ObservableFacade/remote";

	/**
	 * Push Observer message for detected unit changes
	 *
	 * @param obj
	 *            Object to push/send
	 * @param kindOfEvent
	 *            Type of the event
	 */
	void notifyClients(final Serializable obj, final String kindOfEvent);
}
