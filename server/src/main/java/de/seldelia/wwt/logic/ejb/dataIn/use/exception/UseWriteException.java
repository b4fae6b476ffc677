/*
 * UseException subtype for a unit; the constructor taking a nested exception marks it as an error.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.exception;

public class UseWriteException extends UseException {

	public UseWriteException(long unitId, String message, Exception ex) {
		super(unitId, message, ex);
	}

	public UseWriteException(long unitId, String message) {
		super(unitId, message);
	}
}
