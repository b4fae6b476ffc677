package de.seldelia.wwt.logic.app.unit.exception.admin;

import de.seldelia.wwt.logic.app.unit.exception.UnitException;

/**
 * Exception class if a unit data can't be updated.
 *
 */
public class UnitUpdateException extends UnitException {

	public UnitUpdateException(long unitId, String message) {
		super(unitId, message);
	}

	public UnitUpdateException(long unitId, Exception ex) {
		// The message is the parent's "No Unit found" text plus the cause's message.
		super(unitId, ex);
	}

}
