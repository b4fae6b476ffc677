/*
 * Concrete GeoException whose constructors only delegate to it. Only the unit-id-and-message one
 * leaves the error flag false.
 */
package de.seldelia.wwt.logic.ejb.geo.exception;

public class GeoWriteException extends GeoException {


	public GeoWriteException(long unitId, String message, Exception ex) {
		super(unitId, message, ex);
	}

	public GeoWriteException(String message, Exception ex) {
		super(message, ex);
	}

	public GeoWriteException(long unitId, String message) {
		super(unitId, message);
	}
}
