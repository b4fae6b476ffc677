/*
 * Abstract checked exception base carrying a unit id, an optional nested exception and an error
 * flag, all set once and read through getters.
 */
package de.seldelia.wwt.logic.ejb.general.geo.exception;

public abstract class GeoException extends Exception {
	
	private long unitId = 0;
	private Exception ex;
	private boolean error;
	
	public GeoException(final long unitId, final String message) {
		this(unitId, message, null, false);
	}

	public GeoException(final long unitId, final String message, final Exception ex) {
		this(unitId, message, ex, true);
	}
	
	public GeoException(final String message, final Exception ex) {
		this(0, message, ex, true);
	}
	
	/**
	 * Other constructors end here: with an exception, error is true; with only unit id and
	 * message, it is false; without a unit id, 0 is used.
	 */
	public GeoException(final long unitId, final String message, final Exception ex, final boolean error) {
		super(message);
		this.unitId = unitId;
		this.ex = ex;
		this.error = error;
	}

	public long getUnitId() {
		return this.unitId;
	}
	
	public Exception getNested(){
		return this.ex;
	}
	
	public boolean isError(){
		return error;
	}

}
