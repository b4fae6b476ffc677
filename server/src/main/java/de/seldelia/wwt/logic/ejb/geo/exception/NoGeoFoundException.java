/*
 * Concrete GeoException; the constructor without a nested exception leaves the error flag false.
 */
package de.seldelia.wwt.logic.ejb.geo.exception;

public class NoGeoFoundException extends GeoException {

	public NoGeoFoundException(long unitId, String message, Exception ex) {
		super(unitId, message, ex);
	}

	public NoGeoFoundException(long unitId, String message) {
		super(unitId, message);
	}

}
