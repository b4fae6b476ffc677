package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.Local;

/**
 * Local view of TelemetryDataMessageSenderBean, which writes to queue/telemetryDataOutQueue.
 */
@Local
public interface TelemetryDataMessageSenderLocal {

	/** the unique name of the implementation of this service. */
	public static final String JNDI_NAME = "rts/TelemetryDataMessageSender/local";

	/** sends a text message to the queue. */
	public void sendTextMessage(String pMessage);

	/** removes all messages from the queue. */
	public void removeAllMessages();
}
