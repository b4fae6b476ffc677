/*
 * Base factory bound to one model id, which State and StateModel check against their own; the
 * default getState rejects every id until a subclass overrides it.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public abstract class StateFactory {
	
	private int stateModelId;
	
	protected StateFactory(int stateModelId) {
		this.stateModelId = stateModelId;
	}
	
	public State getState(int stateId) throws StateUnknownInModelException {
		throw new StateUnknownInModelException(this.getStateModelId(), stateId);
	}

	public int getStateModelId() {
		return this.stateModelId;
	}
}
