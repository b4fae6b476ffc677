/*
 * Checked exception that carries an error type plus the ids of the unit and state model involved.
 * The public three-argument constructor derives its message from the type, so only
 * STATE_MODEL_IN_USE gets its own text and any other type falls back to the unknown-type message.
 */
package de.seldelia.wwt.logic.ejb.state.exception;

public class StateModelInitException extends Exception {

	public static final int STATE_MODEL_IN_USE = 0;

	private static final String MSG_STATE_MODEL_IN_USE = "Can't initialize statemodel. It's in use.";
	private static final String MSG_UNKNOWN_ERROR_TYPE = "Unkown error typ";
	private int errorTyp;
	private long unitId;
	private long stateModelId;

	/**
	 * Sets errorTyp to a value other than STATE_MODEL_IN_USE and leaves both ids at 0.
	 */
	public StateModelInitException() {
		super(MSG_UNKNOWN_ERROR_TYPE);
		this.errorTyp = -1;
	}

	/**
	 * Passes the message and type to the protected constructor, then stores the ids; for example,
	 * type 5 yields the unknown-type message.
	 */
	public StateModelInitException(int errorTyp, long unitId, long stateModelId) {
		this(getErrorMessage(errorTyp), errorTyp);
		this.unitId = unitId;
		this.stateModelId = stateModelId;
	}

	protected StateModelInitException(String msg, int errorTyp) {
		super(msg);
		this.errorTyp = errorTyp;
	}

	public int getErrorType() {
		return errorTyp;
	}

	private static String getErrorMessage(int errorTyp) {
		if (errorTyp == STATE_MODEL_IN_USE) {
			return MSG_STATE_MODEL_IN_USE;
		}
		return MSG_UNKNOWN_ERROR_TYPE;
	}

	public long getUnitId() {
		return unitId;
	}

	public long getStateModelId() {
		return stateModelId;
	}
}
