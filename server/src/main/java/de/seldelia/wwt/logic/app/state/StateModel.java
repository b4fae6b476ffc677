/*
 * Tracks one unit's current state within one state model and records changes through a remote
 * current-state facade looked up over JNDI. The constructor loads the unit's stored record to
 * restore the state and the persistent and dontValidate flags. changeState moves to the event's
 * state, runs leave and enter hooks until the state settles, then writes the result to the facade
 * and returns its wrapper tagged for history and cache. doPersistent writes the current state when
 * the model is not persistent.
 */
package de.seldelia.wwt.logic.app.state;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.app.state.exception.ChangeNotAllowedException;
import de.seldelia.wwt.logic.app.state.exception.InternalStateModelException;
import de.seldelia.wwt.logic.app.state.exception.StateUnknownInModelException;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeRemote;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class StateModel {

	private static final Log log = LogFactory.getLog(StateModel.class);

	private boolean dontValidate;

	private boolean persistent;

	private int stateModelId;

	private long unitId;

	private State state;

	private StateFactory stateFactory;

	private CurrentStateFacadeRemote currentState;

	protected StateModel(int stateModelId, StateFactory stateFactory,
			long unitId) {
		this.stateModelId = stateModelId;
		this.stateFactory = stateFactory;
		this.unitId = unitId;

		if (stateFactory == null) {
			throw new IllegalArgumentException(
					"parameter stateFactory cannot be null");
		}

		if (this.stateFactory.getStateModelId() != this.stateModelId) {
			throw new IllegalArgumentException(
					"StateModel Factory doesn't fit to stateModel");

		}

		// A failed lookup is logged and ends construction with its cause attached.
		try {
			InitialContext ctx = new InitialContext();
			this.currentState = (CurrentStateFacadeRemote) ctx
					.lookup("rts/CurrentStateFacade/remote");
		} catch (Exception ex) {
			log.error("runs into", ex);
			throw new IllegalStateException(
					"lookup of CurrentStateFacade failed", ex);
		}
		if (log.isDebugEnabled()) {
			log.debug("retrieve unit's current state for stateModel: "
					+ this.getStateModelId());
		}
		// Reading the stored record needs the facade, so this must come after the lookup.
		CurrentStateFacadeStruct current = this.getCurrentState(unitId);

		// No stored record: the model starts without a state, and the first changeState takes the
		// event's state as the initial one.
		if (current == null) {
			this.persistent = false;
			this.dontValidate = false;
			this.state = null;
		} else {
			this.persistent = current.isPersistent();
			this.dontValidate = current.isDontValidateNext();

			try {
				// If the factory does not know the stored id, the error is only logged and the
				// state stays null.
				state = this.stateFactory.getState(current.getStateId());
			} catch (StateUnknownInModelException ex) {
				log.error("can't instanciate the the current State", ex);
			}
		}

	}

	public CurrentStateFacadeStruct getCurrentState(long unitId) {
		return this.getCurrentState(unitId, this.stateModelId);
	}

	/**
	 * Null until a state has been restored in the constructor or set by the first changeState.
	 */
	public Integer getCurrentStateId() {
		return (this.state == null ? null : this.state.getStateId());
	}

	public boolean isDontValidate() {
		return this.dontValidate;
	}

	public boolean isPersistent() {
		return this.persistent;
	}

	public int getStateModelId() {
		return this.stateModelId;
	}

	public long getUnitId() {
		return this.unitId;
	}

	public abstract int[] getPossibleStates();

	public SerializableEventWrapper changeState(StateEvent stateEvent)
			throws ChangeNotAllowedException, InternalStateModelException {

		// oldState is kept so the code can tell whether the event actually changed the state.
		State oldState = this.state;
		if (this.state == null) {
			// first time StateModel is called. so the first State in the
			// stateEvent is the firstState
			try {
				this.state = this.stateFactory.getState(stateEvent.getStateId());
			} catch (StateUnknownInModelException e) {
				log.error("runs into", e);
				throw new ChangeNotAllowedException(
						this.stateModelId,
						stateEvent, null);
			}
		} else {
			this.state = this.state.changeState(stateEvent, this.dontValidate);
		}

		StateEvent myStateEvent = stateEvent;
		SerializableEventWrapper wrapper = null;
		// An event addressed to another model is re-issued under this model's id with the state
		// reached here, keeping the event's times and remark.
		if (this.stateModelId != stateEvent.getStateModelId()) {
			myStateEvent = new StateEvent(stateEvent.getUnitId(),
					this.stateModelId, this.state.getStateId(),
					stateEvent.getTimestamp(), stateEvent.getReceiveTime(),stateEvent.getRemark());
		}

		// Equal means the same class and ids. Unchanged and not persistent: the state is still
		// written to the facade; unchanged and persistent: nothing is written and null is
		// returned.
		boolean stateIsEqual = this.state.equals(oldState); 
		if (stateIsEqual && !this.persistent) {
			try {
				wrapper = this.currentState.changeState(myStateEvent);
			} catch (Exception ex) {
				log.error("runs into: ", ex);
				throw new ChangeNotAllowedException(myStateEvent.getStateModelId(), 
						stateEvent.getStateId(), this.state.getStateId());
			}
		} else if (!stateIsEqual) {
			/*
			 * if State is changed we are going to the leaves and enters of
			 * oldState and actual state.
			 */
			int loopCounter = 0;
			final int MAX_LOOP = 100;
			// Each pass leaves the previous state and enters the current one; the loop ends once
			// enter returns a state equal to the one just entered. On a first event oldState is
			// null, so no leave runs.
			while (!this.state.equals(oldState) && (loopCounter <= MAX_LOOP)) {
				if (oldState != null) {
					oldState.leave(myStateEvent);
				}

				oldState = this.state;
				this.state = this.state.enter(myStateEvent);

				// The loop continues while the counter is at most MAX_LOOP, so up to 101 passes
				// run before it is cut off.
				++loopCounter;
			}
			/*
			 * Avoid a never ending loop. break after maxLoops
			 */
			if (loopCounter > MAX_LOOP) {
				log.error("changeState() never Ending Loop? check stateModel: "
						+ this.getName() + " State.enter(). stateEvent ->"
						+ myStateEvent);
			}

			// After a normal exit the ids match; they differ only when the cap stopped the loop,
			// and then the event is rewritten to carry the state actually reached.
			if (this.state.getStateId() != oldState.getStateId()) {
				myStateEvent = new StateEvent(myStateEvent.getUnitId(),
						myStateEvent.getStateModelId(), this.state.getStateId(),
						myStateEvent.getTimestamp(),
						myStateEvent.getReceiveTime(),myStateEvent.getRemark());
			}
			try {
				wrapper = this.currentState.changeState(myStateEvent);
			} catch (Exception ex) {
				log.error("runs into", ex);
				throw new ChangeNotAllowedException(myStateEvent.getStateModelId(), 
						myStateEvent.getStateId(), this.state.getStateId());
			}

		}
		// The wrapper is still null here when the state was unchanged on a persistent model.
		if (wrapper != null) {
			wrapper.set_typeOfEvent("StateEventHistoryAndCache");
		}
		return wrapper;
	}

	public void doPersistent(long unitId, long timestamp)
			throws InternalStateModelException {

		// The event uses the one timestamp as both occurrence and receive time. A current state
		// must exist, otherwise getStateId throws a NullPointerException.
		if (!this.persistent) {
			StateEvent evt = new StateEvent(unitId, this.stateModelId,
					(this.state.getStateId()), timestamp, timestamp, null);
			try {
				this.currentState.changeState(evt);
			} catch (Exception ex) {
				throw new InternalStateModelException(evt.getStateModelId(),
						evt.getStateId(), evt, "Cant't persist StateModel");
			}

		}

	}

	protected abstract String getName();

	protected State getCurrentState() {
		return this.state;
	}

	/**
	 * Lets subclasses read the stored record of any model id for any unit.
	 */
	protected CurrentStateFacadeStruct getCurrentState(long unitId,
			int otherStateModelId) {
		return this.currentState.getCurrentState(unitId, otherStateModelId);
	}

	protected StateFactory getStateFactory() {
		return this.stateFactory;
	}

	public String toString() {
		return this.getName() + ", id: " + this.getStateModelId();
	}

}
