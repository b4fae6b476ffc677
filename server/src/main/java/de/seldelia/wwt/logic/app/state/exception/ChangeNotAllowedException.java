/*
 * Exception for a refused state change that adds the target state id to the model and current
 * state ids kept by its parents.
 */
package de.seldelia.wwt.logic.app.state.exception;

import de.seldelia.wwt.logic.app.state.event.StateEvent;

public class ChangeNotAllowedException extends StateException {

	private StateEvent event;

	private long newStateId;

	public ChangeNotAllowedException(long oldStateId, StateEvent event, String message) {
		// The event's state id becomes newStateId, while oldStateId is passed on as the inherited
		// current state id.
		this(event.getStateModelId(), event.getStateId(), oldStateId, message);
		this.event = event;
	}

	public ChangeNotAllowedException(long stateModelId, long newStateId, long stateId) {
		this(stateModelId, newStateId, stateId, "Can't change into new state");
	}

	public ChangeNotAllowedException(long stateModelId, long newStateId, long stateId, String message) {
		super(stateModelId, stateId, message);
		this.newStateId = newStateId;
	}

	public long getNewStateId() {
		return newStateId;
	}
}
