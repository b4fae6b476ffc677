package de.seldelia.wwt.logic.app.unit.exception.admin;

import de.seldelia.wwt.logic.app.unit.exception.UnitException;

/**
 * Exception class if a unit can't be deleted.
 * 
 *
 */
public class UnitDeleteException extends UnitException {

	public UnitDeleteException(long unitId, String message) {
		super(unitId, message);
	}

	public UnitDeleteException(long unitId, Exception ex) {
		// The message is the parent's "No Unit found" text plus the cause's message.
		super(unitId, ex);
	}
}
