package de.seldelia.wwt.logic.app.state.exception;

/**
 * Exception class if no state model is found for a stateModelId.
 */
public class StateModelNotFoundException extends StateModelException {

	public StateModelNotFoundException(long stateModelId) {
		super("Can't find a StateModel for stateModelId(" + stateModelId + ")", stateModelId);
	}

	/**
	 * The id is still stored when a custom message replaces the default text.
	 */
	public StateModelNotFoundException(long stateModelId, String message) {
		super(message, stateModelId);
	}
}
