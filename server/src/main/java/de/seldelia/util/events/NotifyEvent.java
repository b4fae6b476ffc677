package de.seldelia.util.events;

import java.io.Serializable;

/**
 * NotifyEvent
 * holds a notification
 * 
 */
public class NotifyEvent implements Serializable {
	private static final long serialVersionUID = -1326391743425869549L;

	private boolean entry;
	private long messageId;
	private long receiveTime;
	private long timestamp;
	private long unitId;
	private String message;

	/**
	 * Leaves all numbers at 0, entry false and message null.
	 */
	public NotifyEvent() {
	}

	/**
	 * Saves a notification.
	 * 
	 * @param unitId
	 * @param messageId
	 * @param message
	 * @param entry
	 * @param timestamp
	 * @param receiveTime
	 */
	public NotifyEvent(long unitId, long messageId, String message, boolean entry,
			long timestamp, long receiveTime) {
		// Parameter order differs from field order: unitId, messageId, message, entry, timestamp,
		// receiveTime.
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
	 * Returns the diff of delivery and receive time.
	 * 
	 * @return long delay in ms
	 */
	public long getEventDelay() {
		// Timestamp 1000 and receiveTime 1250 give 250; the result is negative when receiveTime is
		// earlier.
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
		String dump = NotifyEvent.class.getName() + " (\n";
		dump += "unitId: '" + unitId + "' \n";
		dump += "messageId: '" + messageId + "' \n";
		dump += "message: '" + message + "' \n";
		dump += "entry: '" + entry + "' \n";
		dump += "timestamp: '" + timestamp + "' \n";
		dump += "receiveTime: '" + receiveTime + "' \n";

		return dump;
	}
}
