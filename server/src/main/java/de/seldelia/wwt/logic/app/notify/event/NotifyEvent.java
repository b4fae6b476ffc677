/*
 * Serializable value object describing one notification for a unit: message identity and text, an
 * entry flag, and two times from which a delay is derived. Values are fixed by the full
 * constructor because the class has no setters. The no-arg constructor leaves every field at its
 * default: zeros, false and a null message.
 */
package de.seldelia.wwt.logic.app.notify.event;

import java.io.Serializable;

public class NotifyEvent implements Serializable {

    private static final long serialVersionUID = -1326391743425869549L;
    private long unitId;
    private long messageId;
    private String message;
    private boolean entry;
    private long timestamp;
    private long receiveTime;

    public NotifyEvent() {
    }

    public NotifyEvent(long unitId,
            long messageId,
            String message,
            boolean entry,
            long timestamp,
            long receiveTime) {
        this.unitId = unitId;
        this.messageId = messageId;
        this.message = message;
        this.entry = entry;
        this.timestamp = timestamp;
        this.receiveTime = receiveTime;
    }

    public boolean isEntry() {
        return entry;
    }

    /**
     * Subtracts the send time from the receive time, so timestamp 1000 and receiveTime 1250 give
     * 250; it goes negative when receiveTime is the smaller value.
     */
    public long getEventDelay() {
        return receiveTime - timestamp;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump by plain concatenation, one quoted "name: 'value'" line per
        // field; a null message prints as 'null'.
        String result = NotifyEvent.class.getName() + " (\n";
        result = result + "unitId: '" + unitId + "' \n";
        result = result + "messageId: '" + messageId + "' \n";
        result = result + "message: '" + message + "' \n";
        result = result + "entry: '" + entry + "' \n";
        result = result + "timestamp: '" + timestamp + "' \n";
        result = result + "receiveTime: '" + receiveTime + "' \n";

        return result;
    }
}
