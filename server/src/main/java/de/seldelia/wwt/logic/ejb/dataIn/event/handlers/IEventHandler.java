package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Interface EventHandler.
 * 
 * Must be implemented by handlers for various event types.
 * 
 */
public interface IEventHandler {

    /**
     * Handle event.
     *
     * @param event the Properties object representation of the originating event object
     * @param eventResponse the event response object used to pass messages to the Unit
     * @param eventInfo information about the event, including the IDs of the units processed within it
     * @param eventWrappers list collecting the event wrappers produced while handling the event
     * @return SUCCESS if the queue item can be deleted, ERROR if it should be kept
     */
    public EventResult handleEvent(Properties event,
                                   EventResponse eventResponse,
                                   EventInfo eventInfo,
                                   ArrayList<SerializableEventWrapper> eventWrappers);

    /**
     * Places to initialize bean references or other values that have to be
     * shared between multiple event types.
     */
    public void initialize();
}
