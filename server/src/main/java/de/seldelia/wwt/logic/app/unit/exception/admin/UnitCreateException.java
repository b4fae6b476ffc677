package de.seldelia.wwt.logic.app.unit.exception.admin;

import de.seldelia.wwt.logic.app.unit.exception.UnitException;

/**
 * Exception class if a new unit can't be created.
 * 
 */
public class UnitCreateException extends UnitException {

	public UnitCreateException(long unitId, String message) {
		super(unitId, message);
	}

	public UnitCreateException(long unitId, Exception ex) {
		// The message is the parent's "No Unit found" text plus the cause's message.
		super(unitId, ex);
	}

}
