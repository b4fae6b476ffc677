/*
 * Abstract checked base exception for state model errors, storing the id of the affected model
 * beside the message.
 */
package de.seldelia.wwt.logic.app.state.exception;

public abstract class StateModelException extends Exception {

	private long stateModelId;

	public StateModelException(String message, long stateModelId) {
		super(message);
		this.stateModelId = stateModelId;
	}

	public long getStateModelId() {
		return stateModelId;
	}
}
