/*
 * Contract for scripted state models. Each reports its state model id and may return a generated
 * event, or null, per message or timer tick.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

public interface ServerDrivenStateModel {

	public int getStateModelId();
	
	public GeneratedStateEvent onMessage(SerializableEventWrapper wrapper, CurrentStateFacadeLocal stateFacade);
	public GeneratedStateEvent onTimeTrigger(long unitId, long lastEventTimestamp, CurrentStateFacadeLocal stateFacade);
}
