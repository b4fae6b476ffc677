package de.seldelia.wwt.logic.ejb.general.area.exception;

/**
 * Lookup by unit id. getArea() is always null. The two-argument form is not an error; the
 * three-argument form always is.
 */
public class NoAreaFoundException extends AreaException {
	/** serial version identifier to indicate version compatibility */
	private static final long serialVersionUID = -7765657431158743790L;
	
	/**
	 * Construct a NoAreaFoundException exception with a human readable message
	 * 
	 * @param unitId the affected unit id
	 * @param message text message to give a hint to the reason for the exception.
	 * @param exp the original exception to wrap
	 */
	public NoAreaFoundException(final long unitId, final String message, final Exception exp) {
		super(unitId, message, exp);
	}
	
	/**
	 * Construct a NoAreaFoundException exception with a human readable message.
	 * 
	 * @param unitId the affected unit id
	 * @param message text message to give a hint to the reason for the exception.
	 */
	public NoAreaFoundException(final long unitId, final String message) {
		super(unitId, message);
	}

}
