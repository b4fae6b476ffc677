/*
 * Abstract checked base exception for units, identified by numeric id or by name; the one not set
 * stays 0 or null.
 */
package de.seldelia.wwt.logic.app.unit.exception;

/**
 * Exception class for all unit exceptions.
 * 
 */
public abstract class UnitException extends Exception {

	private long unitId;

	private String unitName;

	protected UnitException(long unitId, Exception ex) {
		// Each caller gets a not-found text with the cause's message appended; the cause itself is
		// not stored.
		this(unitId, "No Unit found for unitId:" + unitId + " " + ex.getMessage());
	}

	protected UnitException(long unitId, String message) {
		super(message);
		this.unitId = unitId;
	}

	protected UnitException(String unitName, String message) {
		super(message);
		this.unitName = unitName;
	}

	public long getUnitId() {
		return unitId;
	}

	public String getUnitName() {
		return unitName;
	}
}
