package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.Remote;

/**
 * Remote view of the same bean; its JNDI name differs from the local one only in the suffix.
 */
@Remote
public interface TelemetryDataMessageSenderRemote {

	/** the unique name of the implementation of this service. */
	public static final String JNDI_NAME = "rts/TelemetryDataMessageSender/remote";

	/** sends a text message to the queue. */
	public void sendTextMessage(String pMessage);

	/** removes all messages from the queue. */
	public void removeAllMessages();

}
