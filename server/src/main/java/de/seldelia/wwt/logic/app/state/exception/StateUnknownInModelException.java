/*
 * Signals a state id that does not belong to the given model, naming both ids in the message.
 */
package de.seldelia.wwt.logic.app.state.exception;

public class StateUnknownInModelException extends StateException {

	public StateUnknownInModelException(long stateModelId, long stateId) {
		super(stateModelId, stateId, " stateId " + stateId + " does not fit stateModelId " + stateModelId);
	}
}
