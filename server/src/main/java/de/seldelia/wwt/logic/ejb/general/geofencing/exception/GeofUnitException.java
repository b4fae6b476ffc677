/*
 * Abstract checked exception that keeps the id of the unit a failure concerns. Subclasses give
 * either a ready message or a cause whose message is folded into a not-found text.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing.exception;

/**
 * superclass for GeofUnit exceptions
 *
 */
public abstract class GeofUnitException extends Exception {

    /**
     * the serial version UID
     */
    private static final long serialVersionUID = 2812271599942626879L;

    private long unitId;

    protected GeofUnitException(long unitId, Exception ex) {
	// Only the cause's message text is kept, not the cause itself; a null message is concatenated
	// as "null".
	this(unitId, "No Unit found for unitId:" + unitId + " " + ex.getMessage());
    }

    protected GeofUnitException(long unitId, String msg) {
	super(msg);
	this.unitId = unitId;
    }

    /**
     * @return the unitId
     */
    public long getUnitId() {
	return unitId;
    }

}
