package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions;

/**
 * Checked exception whose constructors only pass message and cause on to Exception. It adds no
 * state of its own, so callers must catch or declare it.
 */
public class BusinessLogicInterruptedException extends Exception {

	/**
	 * Constructs a <code>BusinessLogicInterruptedException</code> with no detail
	 * message.
	 */
	public BusinessLogicInterruptedException() {
		super();
	}

	/**
	 * Constructs a <code>BusinessLogicInterruptedException</code> with the detail
	 * message specified.
	 * 
	 * @param msg detail message explaining the exception
	 */
	public BusinessLogicInterruptedException(String msg) {
		super(msg);
	}

	/**
	 * Constructs a <code>BusinessLogicInterruptedException</code> with the detail
	 * message and exception reason.
	 * 
	 * @param msg detail message explaining the exception
	 * @param t   throwable causing this exception
	 */
	public BusinessLogicInterruptedException(String msg, Throwable t) {
		super(msg, t);
	}

	/**
	 * Constructs a <code>BusinessLogicInterruptedException</code> with the reason
	 * specified.
	 * 
	 * @param t throwable causing this exception
	 */
	public BusinessLogicInterruptedException(Throwable t) {
		super(t);
	}
}
