package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Remote;

/**
 * Remote interface for event mapping
 * 
 */
@Remote
public interface EventMappingRemote {
    /**
     * Constant for JNDI lookups
     */
    public static final String JNDI_NAME = "rts/EventMapping/remote";

    /**
     * Script hook for event mapping
     * 
     * @param event Raw event data to build the EFM event properties from
     * @param eventMetaInfo Meta information of the event (remote address etc.)
     * @param unitIds List of the unit ids the event belongs to
     * @return List of EventResponses for all EFM events created
     * @throws DeviceTemporarilyBlockedException will be thrown to inform the EFM about blocking the device events
     */
    public List<EventResponse> handleRawEvent(List<Long> unitIds, Map<String, Object> event, Map<String, Object> eventMetaInfo)
        throws DeviceTemporarilyBlockedException;

    /**
     * precompile all scripts
     */
    void preCompile();

    /**
     * Process an event given as properties (following standard EFM format)
     * 
     * @param event Event data in EFM format
     * @param eventMetaInfo Event meta information like information about the event origin
     * @return EventResponse for the processed event
     */
    EventResponse processEFMevent(Properties event, Map<String, Object> eventMetaInfo);
}
