/*
 * Builds the reply datagram: the 8-byte big-endian event id followed by each EventResponse encoded
 * by ResponseEncoder. Consecutive encodings are separated by a newline and byte 27. Callers clear,
 * set the id and responses, and then call getPayload; the fields carry state between these calls,
 * so an instance builds one payload at a time.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.eventbase.codec.ResponseEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ASCIIResponsePayloadFormat implements ResponsePayloadFormat {

    /**
     * Written only between two encoded responses, never after the last one.
     */
    private static final byte[] responsePrefix = { '\n', 27 };
    private long eventId;
    private List<EventResponse> eventResponses;

    @Override
    public void clear() {
        eventId = 0;
        eventResponses = null;
    }

    @Override
    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setEventResponses(List<EventResponse> eventResponses) {
        this.eventResponses = eventResponses;
    }

    /**
     * Writes the high byte first; ByteArrayOutputStream.write keeps only the low 8 bits. For
     * example, 258 becomes 00 00 00 00 00 00 01 02, which mirrors the request's parseLong.
     */
    protected void addLong(ByteArrayOutputStream out, long value) {
        out.write((int) (value >>> 56));
        out.write((int) (value >>> 48));
        out.write((int) (value >>> 40));
        out.write((int) (value >>> 32));
        out.write((int) (value >>> 24));
        out.write((int) (value >>> 16));
        out.write((int) (value >>> 8));
        out.write((int) (value));
    }

    @Override
    public byte[] getPayload() throws IOException {
        // Responses must be set after clear. An empty list yields only the 8 id bytes.
        if (eventResponses == null) {
            throw new IllegalStateException("eventResponses is not set");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        addLong(out, eventId);
        Iterator<EventResponse> it = eventResponses.iterator();

        while (it.hasNext()) {
            EventResponse eventResponse = it.next();
            ResponseEncoder responseEncoder = ResponseEncoder.create(eventResponse);
            if (eventResponse.isUserACLChanged()) {
            }
            out.write(responseEncoder.encode());
            if (it.hasNext()) {
                out.write(responsePrefix);
            }
        }

        return out.toByteArray();
    }
}
