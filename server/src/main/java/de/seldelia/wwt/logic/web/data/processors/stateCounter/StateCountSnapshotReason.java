package de.seldelia.wwt.logic.web.data.processors.stateCounter;

/**
 * Enumeration used for the StateCountEvaluatorBase callback functions to obtain the boundary checkpoint
 * information of the process.
 */
public enum StateCountSnapshotReason {
	/**
	 * Callback is called upon a state begin.
	 */
	STATE_BEGIN,
	
	/**
	 * Callback is called upon an interval boundary.
	 */
	INTERVAL_BOUNDARY
}
