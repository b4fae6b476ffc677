/*
 * Abstract base for state exceptions, adding the id of the state involved to the model id.
 */
package de.seldelia.wwt.logic.app.state.exception;

public abstract class StateException extends StateModelException {

	private long stateId;

	public StateException(long stateModelId, long stateId, String message) {
		super(message, stateModelId);
		this.stateId = stateId;
	}

	public long getStateId() {
		return stateId;
	}
}
