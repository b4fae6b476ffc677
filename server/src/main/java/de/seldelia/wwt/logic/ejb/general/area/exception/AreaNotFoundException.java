package de.seldelia.wwt.logic.ejb.general.area.exception;

/**
 * Lookup by area. getUnitId() is always 0. The two-argument form is not an error; the
 * three-argument form always is.
 */
public class AreaNotFoundException extends AreaException {
	/** serial version identifier to indicate version compatibility */
	private static final long serialVersionUID = 4234523719281211502L;
	
	/**
	 * Construct a AreaNotFoundException exception with a human readable message
	 * 
	 * @param area the affected area
	 * @param message text message to give a hint to the reason for the exception.
	 * @param exp the original exception to wrap
	 */
	public AreaNotFoundException(final String area, final String message, final Exception exp) {
		super(area, message, exp);
	}
	
	/**
	 * Construct a AreaNotFoundException exception with a human readable message.
	 * 
	 * @param area the affected area
	 * @param message text message to give a hint to the reason for the exception.
	 */
	public AreaNotFoundException(final String area, final String message) {
		super(area, message);
	}
}
