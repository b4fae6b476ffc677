package de.seldelia.wwt.logic.ejb.general.geofencing.exception;

/**
 * thrown when no unit group could be found matching to a search criteria
 *
 */
public class GeofUnitGroupNotFoundException extends GeofUnitException {

    /**
     * the serial version UID
     */
    private static final long serialVersionUID = -1961698893218496821L;

    /**
     * Full-control constructor. The message is used exactly as given, and unitId is only stored
     * for getUnitId.
     */
    public GeofUnitGroupNotFoundException(long unitId, String msg) {
	super(unitId, msg);
    }

    /**
     * @param unitId
     */
    public GeofUnitGroupNotFoundException(final long unitId) {
	// Default message built from the unit id. For example, id 42 gives "No GeofUnit found for
	// unitId:42".
	this(unitId, "No GeofUnit found for unitId:" + unitId);
    }

    /**
     * @param unitId
     * @param ex
     */
    public GeofUnitGroupNotFoundException(long unitId, Exception ex) {
	// The message is built by the superclass from unitId and the message of ex, so ex must not be
	// null.
	super(unitId, ex);
    }
}
