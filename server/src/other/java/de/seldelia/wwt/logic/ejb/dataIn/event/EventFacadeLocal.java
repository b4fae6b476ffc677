package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.eventbase.EventResponse;

import java.util.NoSuchElementException;
import java.util.Properties;

import javax.ejb.Local;

/**
 * Callers look this view up under JNDI_NAME. That name must stay in step with the bindings
 * declared on EventFacadeBean, and it shares the bean's implementation with the remote view.
 */
@Local
public interface EventFacadeLocal {
	String JNDI_NAME = "rts/EventFacade/local";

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
