/*
 * Concrete UseException; passing a nested exception marks it as an error, omitting it does not.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.exception;

public class NoUseFoundException extends UseException {

	public NoUseFoundException(long unitId, String message, Exception ex) {
		super(unitId, message, ex);
	}

	public NoUseFoundException(long unitId, String message) {
		super(unitId, message);
	}
}
