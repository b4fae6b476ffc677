/*
 * Factory that accepts any state id: getState builds a fresh GenericState bound to this factory
 * and its model id, and never throws.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;

public class GenericStateFactory extends StateFactory {
	protected GenericStateFactory(int stateModelId) {
		super(stateModelId);
	}
	
	public State getState(int stateId) throws StateUnknownInModelException {
		return new GenericState(stateId,getStateModelId(),this);
	}
}
