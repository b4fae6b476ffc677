/*
 * Remote interface of the state-model initializer: it sets up current-state cache entries for all
 * models of a unit, for one model, or forcibly for one model, and every call may throw
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;
import de.seldelia.wwt.logic.ejb.state.exception.StateModelInitException;

public interface InitStateModel extends javax.ejb.EJBObject {

	public void initializeAllStateModels(long unitId) throws java.rmi.RemoteException;

	public void initialize(long unitId, long stateModelId)
			throws StateModelInitException, StateModelNotFoundException, java.rmi.RemoteException;

	public void forceInitialize(long unitId, long stateModelId)
			throws StateModelNotFoundException, java.rmi.RemoteException;

}
