package de.seldelia.util.observable.exceptions;

/**
 * Exception signalling that no airport map unit is available.
 *
 */
public class NoAirportMapUnitException extends Exception {

	/**
	 * Default constructor, just to throw an empty exception.
	 */
	public NoAirportMapUnitException() {
	}

	/**
	 * Constructor to throw an exception with a String attached.
	 * @param message String
	 */
	public NoAirportMapUnitException(String message) {
		super(message);
	}

	/**
	 * Constructor to throw an exception with a throwable-type in.
	 * @param cause Throwable
	 */
	public NoAirportMapUnitException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor to throw an exception with a throwable-type and a String attached.
	 * @param message String
	 * @param cause Throwable
	 */
	public NoAirportMapUnitException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
