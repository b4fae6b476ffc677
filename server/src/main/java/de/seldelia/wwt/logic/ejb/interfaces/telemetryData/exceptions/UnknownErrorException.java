package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Thrown when parsing a telegram fails for a reason other than the XML itself; carries only the
 * message text of the cause.
 */
public class UnknownErrorException extends Exception {

	public UnknownErrorException() {

	}

	public UnknownErrorException(String msg) {
		super(msg);
	}
}
