/*
 * Caches state models for one unit, keyed by model id, so repeated requests reuse a model and its
 * loaded state instead of repeating the facade lookup.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;

import java.util.HashMap;

public abstract class StateModelProxy extends StateModelFactory {

	private HashMap stateModels = new HashMap();

	private long unitId;

	protected StateModelProxy(long unitId) {
		this.unitId = unitId;
	}

	public long getUnitId() {
		return this.unitId;
	}

	public void remove(int stateModelId, long unitId) {
		this.stateModels.remove(Integer.valueOf(stateModelId));
	}

	public void removeAll() {
		this.stateModels = new HashMap();
	}

	protected StateModel getStateModel(int stateModelId)
			throws StateModelNotFoundException {

		// The first request for an id builds the model through the parent factory with this
		// proxy's unit id and stores it under the boxed id.
		StateModel stateModel = (StateModel) this.stateModels.get(stateModelId);

		if (stateModel == null) {
			stateModel = super.getStateModel(stateModelId, this.unitId);
			this.stateModels.put(stateModelId, stateModel);
		}

		return stateModel;

	}

}
