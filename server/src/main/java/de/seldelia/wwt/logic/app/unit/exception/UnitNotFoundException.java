package de.seldelia.wwt.logic.app.unit.exception;

/**
 * Exception class for unit finder. Can be thrown, if no unit is found for the incoming unitId or unitName.
 *
 */
public class UnitNotFoundException extends UnitException {

	public UnitNotFoundException(long unitId, String msg) {
		super(unitId, msg);
	}

	public UnitNotFoundException(long unitId) {
		this(unitId, "No Unit found for unitId:" + unitId);
	}

	/**
	 * The cause's message is appended to the default not-found text.
	 */
	public UnitNotFoundException(long unitId, Exception ex) {
		super(unitId, ex);
	}

	/**
	 * unitId stays 0 here, so read getUnitName instead.
	 */
	public UnitNotFoundException(String unitName) {
		super(unitName, "No Unit found with name:" + unitName);
	}
}
