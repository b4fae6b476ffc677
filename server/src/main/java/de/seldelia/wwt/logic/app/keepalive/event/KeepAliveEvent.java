/*
 * Bean for one keepalive of a unit: its id, the time the unit created the keepalive and the time
 * it was received. Callers fill it through the setters after the no-argument constructor, so any
 * field left unset stays 0.
 */
package de.seldelia.wwt.logic.app.keepalive.event;

import java.io.Serializable;

/**
 * Serializable keepalive of one unit: when the unit created it and when the server received it.
 */
public class KeepAliveEvent implements Serializable {

    private static final long serialVersionUID = 1L;
    private long unitId;
    private long receiveTimestamp;
    private long createTimestamp;

    public KeepAliveEvent() {
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getReceiveTimestamp() {
        return receiveTimestamp;
    }

    public void setReceiveTimestamp(long receiveTimestamp) {
        this.receiveTimestamp = receiveTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation and puts each field on its own line after the
        // class name.
        String result = KeepAliveEvent.class.getName() + " (\n";
        result = result + "unitId: '" + unitId + "' \n";
        result = result + "receiveTimestamp: '" + receiveTimestamp + "' \n";
        result = result + "createTimestamp: '" + createTimestamp + "' \n";

        return result;
    }
}
