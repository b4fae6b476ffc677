package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;

import java.util.NoSuchElementException;
import java.util.Properties;

import javax.ejb.Local;

/**
 * EventFacadeLocal: Local interface of EventFacadeBean
 */
@Local
public interface EventFacadeLocal {
	/** JNDI name for binding in this interface */
	String JNDI_NAME = "rts/EventFacade/local";

	/**
	 * @param msg message with the changed configuration value
	 */
	void onConfigurationParameterChanged(final ConfigurationParameterChangedMessage msg);

	/**
	 * Handles Infomant incoming events.
	 *
	 * @param event infomant event.
	 * @return response to infomant corresponding to event.
	 * @throws NoSuchElementException Exception is thrown if property not found
	 */
	EventResponse handleEvent(final Properties event) throws NoSuchElementException;

	/**
	 * @param event infomant event.
	 * @param eventInfo event info
	 * @return response to infomant corresponding to event.
	 * @throws NoSuchElementException Exception is thrown if property not found
	 */
	EventResponse handleEvent(Properties event, EventInfo eventInfo) throws NoSuchElementException;

	/**
	 * Handles Infomant incoming events in a new transaction.
	 *
	 * @param event infomant event.
	 * @return response to infomant corresponding to event.
	 */
	EventResponse handleEventInNewTx(final Properties event);

	/**
	 * Resets callback request for unit
	 *
	 * @param event Request from Infomant
	 */
	void resetCallback(Properties event);
}
