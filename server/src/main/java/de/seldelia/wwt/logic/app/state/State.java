/*
 * Base for one state of a state model, identified by a state id plus the model id. Each state
 * keeps its model's factory and uses it in changeState to build the successor an event names;
 * StateModel then calls leave and enter around the change. Equality and hashing rest only on the
 * two ids and the exact class, so separately built instances of one state compare equal.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.app.state.exception.ChangeNotAllowedException;
import de.seldelia.wwt.logic.app.state.exception.InternalStateModelException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class State {

	private static final transient Log log = LogFactory.getLog(State.class);

	private int stateId;

	private int stateModelId;

	private StateFactory stateFactory;

	protected State(int stateId, int stateModelId, StateFactory stateFactory) {
		this.stateId = stateId;
		this.stateModelId = stateModelId;
		this.stateFactory = stateFactory;

		if (this.stateFactory == null) {
			throw new IllegalArgumentException(
					"parameter stateFactory cannot be null");
		}

		// Both checks ensure that the factory serves this same model, since changeState asks it
		// for successors.
		if (this.stateFactory.getStateModelId() != this.stateModelId) {
			throw new IllegalArgumentException(
					"StateModel Factory doesn't fit to stateModel");
		}
	}

	public abstract String getName();

	public int getStateId() {
		return this.stateId;
	}

	public State changeState(StateEvent stateEvent, boolean dontValidate)
			throws ChangeNotAllowedException, InternalStateModelException {

		// An event for another model is refused; a matching one yields whatever the factory builds
		// for its state id, and any factory failure is wrapped in InternalStateModelException.
		if (this.stateModelId == stateEvent.getStateModelId()) {
			try {
				return this.stateFactory.getState(stateEvent.getStateId());
			} catch (Exception ex) {

				throw new InternalStateModelException(this.stateModelId,
						this.stateId, stateEvent,
						"I can't instanciate the new state", ex);
			}
		}

		throw new InternalStateModelException(this.stateModelId, this.stateId,
				stateEvent, "No Implementation for this Event");

	}

	/**
	 * Returning this means no further automatic transition; returning another state makes
	 * StateModel's loop leave this one and enter that one.
	 */
	public State enter(long unitId) {
		return this;
	}
	
	public State enter(StateEvent event) {
		return this;
	}

	/**
	 * With stateId 2 and stateModelId 5 the result is 31*(31+2)+5 = 1028.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ this.stateId;
		result = prime * result
				+ this.stateModelId;
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final State other = (State) obj;
		
		if (this.stateId != other.stateId)
			return false;
		
		if (this.stateModelId != other.stateModelId)
			return false;
		return true;
	}

	 public void leave(long unitId) {
	 
	 }
	 
	 public void leave(StateEvent event) {
		 
	 }

	protected StateFactory getStateFactory() {
		return this.stateFactory;
	}

	protected long getStateModelId() {
		return this.stateModelId;
	}

	public String toString() {
		return this.getName() + ", id: " + this.getStateId();
	}

}
