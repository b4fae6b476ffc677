/*
 * Detects repeated datagrams per unit by keeping one FilterEntry per unit id with the last event
 * id, its receive time and its stored responses. A worker calls isDoubleTransmitted first. After
 * handling, it stores the responses with setEventResponses or drops the entry with reset. For a
 * late repeat it fetches the stored responses with getEventResponses. The map is guarded by its
 * own lock and each entry by a lock on itself, so units contend only during the map lookup.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.eventbase.EventResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Filter {
    private static final Log log = LogFactory.getLog(Filter.class);

    /**
     * Return codes of isDoubleTransmitted.
     */
    public final static int NO_DOUBLE_TRANSMISSION = 0;
    public final static int DOUBLE_TRANSMISSION_PREVENT_ANSWER = 1;
    public final static int DOUBLE_TRANSMISSION_SEND_ANSWER = 2;

    /**
     * Keyed by unit id, so only the latest event of each unit is remembered.
     */
    private final Map<Long, FilterEntry> lastEvents = new HashMap<Long, FilterEntry>();

    /**
     * Window in milliseconds during which a repeat gets no answer.
     */
    private static final int DELAY_BETWEEN_DOUBLE_ACK_TRANSMISSION = 5000;

    public void clear() {
        synchronized (lastEvents) {
            lastEvents.clear();
        }
    }

    /**
     * Example for unit 7 and event 42: the first packet returns 0. A repeat 2 s later returns 1. A
     * repeat 6 s after the last receive returns 2 and restarts the window, so a further repeat
     * within 5 s returns 1 again. A different event id returns 0.
     */
    public int isDoubleTransmitted(long eventId, long unitId) {
        FilterEntry entry;
        synchronized (lastEvents) {
            entry = lastEvents.get(unitId);
            if (entry == null) {
                entry = new FilterEntry(unitId);
                entry.setLastEventId(eventId);
                entry.setReceiveTime(System.currentTimeMillis());
                lastEvents.put(unitId, entry);
                return NO_DOUBLE_TRANSMISSION;
            }
        }

        synchronized (entry) {
            long now = System.currentTimeMillis();
            if (entry.getLastEventId() != eventId) {
                entry.setLastEventId(eventId);
                // Drops the previous event's responses so getEventResponses returns null until the
                // new event's responses are stored.
                entry.setLastEventResponses(null);
                entry.setReceiveTime(now);
                return NO_DOUBLE_TRANSMISSION;
            }
            if (now - entry.getReceiveTime() < DELAY_BETWEEN_DOUBLE_ACK_TRANSMISSION) {
                if (log.isTraceEnabled()) {
                    log.trace("double transmission of eventId: " + eventId + " unitId: " + unitId
                            + " within " + DELAY_BETWEEN_DOUBLE_ACK_TRANSMISSION + " ms");
                }
                return DOUBLE_TRANSMISSION_PREVENT_ANSWER;
            }
            entry.setReceiveTime(now);
            return DOUBLE_TRANSMISSION_SEND_ANSWER;
        }
    }

    /**
     * Ignored if the entry is gone or has moved on to another event id, so late results never
     * overwrite a newer event's state.
     */
    public void setEventResponses(long unitId, long eventId, List<EventResponse> eventResponses) {
        FilterEntry entry;
        synchronized (lastEvents) {
            entry = lastEvents.get(unitId);
        }
        if (entry == null) {
            return;
        }
        synchronized (entry) {
            if (entry.getLastEventId() == eventId) {
                entry.setLastEventResponses(eventResponses);
            }
        }
    }

    public List<EventResponse> getEventResponses(long unitId, long eventId) {
        FilterEntry entry;
        synchronized (lastEvents) {
            entry = lastEvents.get(unitId);
        }
        if (entry == null) {
            // Callers must have created the entry through isDoubleTransmitted.
            throw new IllegalStateException("no filter entry found for unitId: " + unitId
                    + ". Call isDoubleTransmitted() first.");
        }

        synchronized (entry) {
            // is request already processet
            // if entities lastEventId is different from param -> entity currently in use
            if (entry.getLastEventId() == eventId) {
                return entry.getLastEventResponses();
            }

            return null;
        }
    }

    /**
     * The next packet from this unit, even with the same event id, is then treated as new.
     */
    public void reset(long unitId) {
        synchronized (lastEvents) {
            lastEvents.remove(unitId);
        }
    }



}
