/*
 * Contract for decoding one received datagram: call parse with the first length bytes, then read
 * the event id, unit id and event property sets from the getters.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

public interface RequestPayloadFormat {

    long getEventId();

    long getUnitId();

    List<Properties> getEvents();

    void parse(byte[] payload, int length) throws IOException;
}
