package de.seldelia.wwt.logic.ejb.general.area.exception;

/**
 * Root exception for use unit exceptions. All specialized exceptions have a unit id or an area. 
 * All exceptions wrap exceptions of a lower level with the same reference of a higher level.
 * All of these specialized exceptions are not fatal, which means that it is acceptable to expect
 * the thrown use unit id or use service id in the real world but a correct system configuration 
 * should not throw this kind of exceptions.<br />
 * These exceptions are for location based lookup of unit ids.
 * 
 */
abstract public class AreaException extends Exception {
	/** serial version identifier to indicate version compatibility */
	private static final long serialVersionUID = -2862851746273927528L;
	/** external exception reference for the exception stack. Can be null*/
	private Exception ex;
	/** the affected area */
	private String area;
	/** the affected unit id */
	private long unitId;
	/** flag shows whether the exception is an error or just an additional information */
	private boolean error;
	

	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param unitId the affected unit id
	 * @param message text message to give a hint to the reason for the exception.
	 */
	public AreaException(final long unitId, final String message) {
		// Without a wrapped exception the instance counts as missing data: isError() returns
		// false. The area stays null.
		this(unitId, message, null, false);
	}
	
	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param unitId the affected unit id
	 * @param message text message to give a hint to the reason for the exception.
	 * @param ex the original exception to wrap
	 */
	public AreaException(final long unitId, final String message, final Exception ex) {
		// A wrapped exception always marks the instance as an error, even when ex is null.
		this(unitId, message,  ex, true);
	}
	
	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param unitId the affected unit id
	 * @param message text message to give a hint to the reason for the exception.
	 * @param ex the original exception to wrap
	 * @param isError true if the exception is wrong data rather than missing data
	 */
	public AreaException(final long unitId, final String message, final Exception ex, final boolean isError) {
		// Only the message reaches Exception, so getCause() stays null. The wrapped exception is
		// reachable only through getNested().
		super(message);
		// The area is left null on this path. Callers tell the two kinds apart by getArea() being
		// null.
		this.unitId = unitId;
		this.ex = ex;
		this.error = isError;
	}
	
	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param area the affected area
	 * @param message text message to give a hint to the reason for the exception.
	 */
	public AreaException(final String area, final String message) {
		// Without a wrapped exception the instance counts as missing data. getUnitId() returns 0
		// on every area-based path.
		this(area, message, null, false);
	}
	
	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param area the affected area
	 * @param message text message to give a hint to the reason for the exception.
	 * @param ex the original exception to wrap
	 */
	public AreaException(final String area, final String message, final Exception ex) {
		// A wrapped exception always marks the instance as an error, even when ex is null.
		this(area, message,  ex, true);
	}
	
	/**
	 * Construct a AreaException exception with a human readable message
	 * 
	 * @param area the affected area
	 * @param message text message to give a hint to the reason for the exception.
	 * @param ex the original exception to wrap
	 * @param isError true if the exception is wrong data rather than missing data
	 */
	public AreaException(final String area, final String message, final Exception ex, final boolean isError) {
		// The unit id is left at 0 here. Like the unit id constructor, the cause is not chained to
		// Exception.
		super(message);
		this.area = area;
		this.ex = ex;
		this.error = isError;
	}

	/**
	 * Returns the area of the exception.
	 * @return the area of the exception or null if not applicable.
	 */
	public String getArea() {
		return area;
	}

	/**
	 * Returns whether this exception is an error or just an additional information.
	 * @return true if this exception is an error, otherwise it is just an additional information.
	 */
	public boolean isError() {
		return error;
	}
	
	/**
	 * Returns the nested exception of this exception.
	 * @return nested exception or null if no exception is nested.
	 */
	public Exception getNested() {
		return ex;
	}
	
	/**
	 * Returns 0 when the exception was built with an area instead of a unit id.
	 */
	public long getUnitId() {
		return unitId;
	}

}
