/*
 * Mutable per-unit record used by Filter: the last event id, its receive time in milliseconds and
 * the responses produced for it. It has no locking of its own; Filter holds the instance's lock
 * around every access.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import de.seldelia.eventbase.EventResponse;

import java.util.List;

public class FilterEntry {
    private final long unitId;
    private long lastEventId;
    private long receiveTime;
    /**
     * Null until responses are stored for lastEventId, and reset to null when a new event id
     * arrives.
     */
    private List<EventResponse> lastEventResponses;

    public List<EventResponse> getLastEventResponses() {
        return lastEventResponses;
    }

    public void setLastEventResponses(List<EventResponse> lastEventResponses) {
        this.lastEventResponses = lastEventResponses;
    }

    public FilterEntry(long unitId) {
        this.unitId = unitId;
    }

    public long getLastEventId() {
        return lastEventId;
    }

    public void setLastEventId(long lastEventId) {
        this.lastEventId = lastEventId;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
