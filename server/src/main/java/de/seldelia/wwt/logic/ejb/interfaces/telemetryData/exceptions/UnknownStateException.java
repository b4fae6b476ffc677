package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * UnknownStateException wird geworfen, wenn ein Stateobjekt gebraucht wird, es
 * aber nicht zu einer ID in der Datenbank gefunden wird.
 * 
 * 
 */
public class UnknownStateException extends Exception {

	/**
	 * The no-argument form leaves the detail message null.
	 */
	public UnknownStateException() {

	}

	public UnknownStateException(String msg) {
		super(msg);
	}
}
