/*
 * Abstract checked exception base that records the affected unit id, an optional nested exception
 * and an error flag.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.exception;

public abstract class UseException extends Exception {

	private long unitId;
	
	private Exception ex;
	
	private boolean error;
	
	public UseException(long unitId, String message) {
		this(unitId, message, null, false);
	}

	/**
	 * Giving a nested exception always sets the error flag to true; it is kept for getNested, not
	 * passed to Exception as cause.
	 */
	public UseException(long unitId, String message, Exception ex) {
		this(unitId, message, ex, true);
	}
	
	public UseException(long unitId, String message, Exception ex, boolean error) {
		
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
