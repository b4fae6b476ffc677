/*
 * Exception for internal state model failures; both constructors fold the triggering event's
 * toString into the message, and the second adds the cause's toString, so the cause appears only
 * as text.
 */
package de.seldelia.wwt.logic.app.state.exception;

import de.seldelia.wwt.logic.app.state.event.StateEvent;

public class InternalStateModelException extends StateException {

	public InternalStateModelException(long stateModelId, long currentStateId, StateEvent changeStateEvent,
			String message) {
		super(stateModelId, currentStateId, message + " " + changeStateEvent);
	}

	public InternalStateModelException(long stateModelId, long currentStateId, StateEvent changeStateEvent,
			String message, Exception ex) {
		super(stateModelId, currentStateId, message + " " + changeStateEvent + " ex: " + ex);
	}
}
