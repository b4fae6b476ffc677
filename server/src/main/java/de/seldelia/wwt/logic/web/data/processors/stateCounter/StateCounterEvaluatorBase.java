package de.seldelia.wwt.logic.web.data.processors.stateCounter;

import de.seldelia.wwt.datamodel.stateModel.State;

import java.util.Collection;
import java.util.List;

/**
 * Abstract base class for StateCounter evaluators.
 * States are processed in the order of their begin times. Evaluators are fed with StateCountSnapshot
 * objects upon state begin times and upon interval boundaries.
 * The consecutive update order is:
 * -update evaluators' available state list
 * -preProcess
 * -subsequential calls for processSnapshot() with StateCountSnapshotReason.STATE_BEGIN or
 *  StateCountSnapshotReason.INTERVAL_BOUNDARY
 * -postProcess
 */
public abstract class StateCounterEvaluatorBase {
	/**
	 * Null until setAvailableStates is called. Subclasses read it in preProcess and later.
	 */
	protected List<State> availableStates;
	
	/**
	 * Updates the evaluator's list for available states.
	 */
	public void setAvailableStates(List<State> availableStates) {
		// The list is stored as given. StateCounterProcessor passes the same list to every
		// evaluator.
		this.availableStates = availableStates;
	};
	
	/**
	 * Template method to enable preparing functions after the setup of the available states.
	 */
	public void preProcess() {}
	
	/**
	 * Function to turn around with a current StateCountSnapshot.
	 * The supplied StateCountSnapshot objects are reused by the processor, so they have to be copied to be buffered.
	 * @param snapshot The passed StateCountSnapshot objects
	 * @param reason The StateCountSnapshotReason as a reason of the evaluation.
	 */
	public abstract void processSnapshot(final Collection<StateCountSnapshot> snapshot, final StateCountSnapshotReason reason);
	
	/**
	 * Template method to enable closing functions after the evaluation.
	 */
	public void postProcess(int unitCount) {}
}
