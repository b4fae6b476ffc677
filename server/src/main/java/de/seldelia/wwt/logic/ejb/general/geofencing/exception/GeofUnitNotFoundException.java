package de.seldelia.wwt.logic.ejb.general.geofencing.exception;

/**
 * thrown when no unit could be found matching to a search criteria for geofPolygons
 *
 */
public class GeofUnitNotFoundException extends GeofUnitException {

    /**
     * the serial version UID
     */
    private static final long serialVersionUID = 4632281792084119576L;

    /**
     * Full-control constructor. The message is used exactly as given, and unitId is only stored
     * for getUnitId.
     */
    public GeofUnitNotFoundException(long unitId, String msg) {
	super(unitId, msg);
    }

    /**
     * @param unitId
     */
    public GeofUnitNotFoundException(final long unitId) {
	// Default message built from the unit id. For example, id 42 gives "No GeofUnit found for
	// unitId:42".
	this(unitId, "No GeofUnit found for unitId:" + unitId);
    }

    /**
     * @param unitId
     * @param ex
     */
    public GeofUnitNotFoundException(long unitId, Exception ex) {
	// The message is built by the superclass from unitId and the message of ex, so ex must not be
	// null.
	super(unitId, ex);
    }

}
