package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * UnknownStateModelException wird geworfen, wenn ein StateModel gebraucht wird, es
 * aber nicht gefunden wird.
 */
public class UnknownStateModelException extends Exception {

	/**
	 * The no-argument form leaves the detail message null.
	 */
	public UnknownStateModelException() {

	}

	public UnknownStateModelException(String msg) {
		super(msg);
	}
}
