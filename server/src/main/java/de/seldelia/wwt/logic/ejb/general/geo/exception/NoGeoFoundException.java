/*
 * Concrete GeoException with two pass-through constructors: with a nested exception it is flagged
 * as an error, without one it is not.
 */
package de.seldelia.wwt.logic.ejb.general.geo.exception;

public class NoGeoFoundException extends GeoException {

    public NoGeoFoundException(final long unitId, final String message, final Exception ex) {
        super(unitId, message, ex);
    }

    public NoGeoFoundException(final long unitId, final String message) {
        super(unitId, message);
    }

}
