/*
 * Builds a GenericStateModel for any id, with a GenericStateFactory of the same id so the model's
 * id check passes.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;

public class StateModelFactory {
	
	
	public StateModel getStateModel(int stateModelId,long unitId) throws StateModelNotFoundException {
		return new GenericStateModel(stateModelId,new GenericStateFactory(stateModelId), unitId);
	}
}
