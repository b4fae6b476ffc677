/*
 * Contract for building a reply datagram: clear, set the event id and the responses, then call
 * getPayload for the bytes to send.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.eventbase.EventResponse;

import java.io.IOException;
import java.util.List;

public interface ResponsePayloadFormat {

    void clear();

    void setEventId(long eventId);

    void setEventResponses(List<EventResponse> eventResponses);

    /**
     * Returns the formated responses
     *
     */
    byte[] getPayload() throws IOException;
}
