package de.seldelia.wwt.logic.ejb.dataIn.observable;

import java.io.Serializable;

import javax.ejb.Local;

/**
 * Local interface for fetching observer
 *
 */
@Local
public interface ObservableFacadeLocal
{
	/**
	 * JNDI name to connect to the RTS from local client
	 */
	String JNDI_NAME = "rts/ObservableFacade/local";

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
