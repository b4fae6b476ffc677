/*
 * Concrete GeoException whose constructors pass straight through: those taking an exception set
 * the error flag, the unit-id-and-message one leaves it false.
 */
package de.seldelia.wwt.logic.ejb.general.geo.exception;

public class GeoWriteException extends GeoException {

	public GeoWriteException(final long unitId, final String message, final Exception ex) {
		super(unitId, message, ex);
	}

	public GeoWriteException(final String message, final Exception ex) {
		super(message, ex);
	}

	public GeoWriteException(final long unitId, final String message) {
		super(unitId, message);
	}

}
