package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * UnknownNotifyException trägt die MessageID der Notify-Nachricht, die nicht
 * zugeordnet werden konnte.
 */
public class UnknownNotifyException extends Exception {

	long notifyMessageID;

	/**
	 * Without an argument the message ID stays 0. No detail message is ever set.
	 */
	public UnknownNotifyException() {
	}

	public UnknownNotifyException(long messageID) {
		this.notifyMessageID = messageID;
	}
	
	public long getNotifyMessageID() {
		return this.notifyMessageID;
	}
	
	public void setNotifyMessageID(long messageID) {
		this.notifyMessageID = messageID;
	}
}
