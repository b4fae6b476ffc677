package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.eventbase.EventResponse;

import java.util.NoSuchElementException;
import java.util.Properties;

import javax.ejb.Remote;

/**
 * Remote view with the same methods as EventFacadeLocal. Callers look it up under JNDI_NAME, which
 * must stay in step with the remote binding declared on EventFacadeBean.
 */
@Remote
public interface EventFacadeRemote {
	String JNDI_NAME = "rts/EventFacade/remote";

	/**
	 * Event handling method.
	 *
	 * @param _event The event that shall be handled. Event handlers may change
	 *               the properties of the _event.
	 * @return The response of the event handling
	 * @throws NoSuchElementException error during handling of the event
	 */
	public EventResponse handleEvent(Properties _event) throws NoSuchElementException;

	/**
	 * Event handling method.
	 *
	 * @param _event The event that shall be handled. Event handlers may change
	 *               the properties of the _event.
	 * @param _eventInfo Object with event related informations.
	 * @return The response of the event handling
	 * @throws NoSuchElementException error during handling of the event
	 */
	public EventResponse handleEvent(Properties _event, EventInfo _eventInfo) throws NoSuchElementException;

	/**
	 * Event handling method in a new TX.
	 * 
	 * Event is handled in a new transaction.
	 *
	 * @param _event The event that shall be handled. Event handlers may change
	 *               the properties of the _event.
	 * @return The response of the event handling
	 */
	public EventResponse handleEventInNewTx(Properties _event);

	/**
	 * Resets the callback flag of all units contained in the event.
	 * 
	 * @param _event Event containing the unit ids
	 */
	public void resetCallback(Properties _event);

}
