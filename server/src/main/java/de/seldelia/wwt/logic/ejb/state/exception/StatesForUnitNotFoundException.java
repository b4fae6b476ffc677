/*
 * Unit-level state exception; only the constructor taking an exception sets the error flag.
 */
package de.seldelia.wwt.logic.ejb.state.exception;

public class StatesForUnitNotFoundException extends StateException {

	public StatesForUnitNotFoundException(long unitId, String message,
			Exception ex) {
		super(unitId, message, ex);
	}

	public StatesForUnitNotFoundException(long unitId, String message) {
		super(unitId, message);
	}

}
