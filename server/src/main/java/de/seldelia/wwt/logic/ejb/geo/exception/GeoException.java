/*
 * Abstract base for geo exceptions that holds a unit id (0 if none is given), a nested exception
 * and an error flag. Constructors that take a nested exception set the flag true; the
 * unit-id-and-message one sets it false.
 */
package de.seldelia.wwt.logic.ejb.geo.exception;

public abstract class GeoException extends Exception {

	private long unitId = 0;
	private Exception ex;
	private boolean error;

	public GeoException(long unitId, String message) {
		this(unitId, message, null, false);
	}

	public GeoException(long unitId, String message, Exception ex) {
		this(unitId, message, ex, true);
	}

	public GeoException(String message, Exception ex) {
		this(0, message, ex, true);
	}

	public GeoException(long unitId, String message, Exception ex, boolean error) {
		super(message);
		this.unitId = unitId;
		this.ex = ex;
		this.error = error;
	}

	public long getUnitId() {
		return unitId;
	}

	public Exception getNested() {
		return ex;
	}

	public boolean isError() {
		return error;
	}
}
