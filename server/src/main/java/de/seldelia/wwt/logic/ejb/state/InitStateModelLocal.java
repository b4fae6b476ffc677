/*
 * Local view of the state-model initializer, offering the same three operations as the remote
 * interface but without RemoteException, for callers inside the same container.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;
import de.seldelia.wwt.logic.ejb.state.exception.StateModelInitException;

public interface InitStateModelLocal extends javax.ejb.EJBLocalObject {

	public void initializeAllStateModels(long unitId);

	public void initialize(long unitId, long stateModelId)
			throws StateModelInitException, StateModelNotFoundException;

	public void forceInitialize(long unitId, long stateModelId)
			throws StateModelNotFoundException;

}
