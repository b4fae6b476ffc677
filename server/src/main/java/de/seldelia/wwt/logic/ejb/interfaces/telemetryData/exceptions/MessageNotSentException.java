package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Exception wird geworfen, wenn Events wieder erschickt werden sollen
 *
 */
public class MessageNotSentException extends Exception {
	/**
	 * Constructors forward message and cause to Exception unchanged; no extra state.
	 */
	public MessageNotSentException() {
	}

	public MessageNotSentException(String msg) {
		super(msg);
	}

	public MessageNotSentException(Throwable t) {
		super(t);
	}

	public MessageNotSentException(String msg, Throwable t) {
		super(msg, t);
	}
}
