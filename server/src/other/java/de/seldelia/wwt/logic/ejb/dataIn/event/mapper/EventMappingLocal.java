package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;

/**
 * Interface for the local ejb binding
 */
@Local
public interface EventMappingLocal {
    /** The JNDI name. */
    public static final String JNDI_NAME = "rts/EventMapping/local";
    
    /**
     * processes an incoming event - calls the mappers.
     * 
     * @param unitIds The unit ids of the units to which belong the scripts to execute.
     * @param parsedEventParameters The event parameters - parsed out of the original event parameters.
     * @param eventMetaInfo The meta information of the event.
     * @return handles raw EFM events and return 0, 1, ... n efm responces
     * @throws DeviceTemporarilyBlockedException
     */
    public List<EventResponse> handleRawEvent(List<Long> unitIds, Map<String, Object> parsedEventParameters, Map<String, Object> eventMetaInfo) throws DeviceTemporarilyBlockedException;

    /**
     * processes an incoming event. The event should be normalized to EFM to be processed
     * correctly.
     * 
     * Warning: the incoming event-Properties are used for further processing. Do not
     * mix in parameters used by the asset management but provided by the device otherwise.
     * 
     * @param event Incoming parsed event object.
     * @param eventMetaInfo The event meta info.
     * 
     * @return The event response.
     */
    public EventResponse processEFMevent(Properties event, Map<String, Object> eventMetaInfo);
}
