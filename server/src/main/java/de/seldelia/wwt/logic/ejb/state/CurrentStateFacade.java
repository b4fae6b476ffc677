/*
 * Remote EJB business interface for current-state data, obtained through
 * CurrentStateFacadeHome.create(), so every method can fail with RemoteException. Reads are per
 * unit and state model or for a whole unit, and changeState takes a StateEvent and returns a
 * serializable event wrapper.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.util.Collection;

public interface CurrentStateFacade extends javax.ejb.EJBObject {

	/**
	 * Single-model read, declaring NoStateFoundException when the implementation finds no state
	 * for the unit and model pair.
	 */
	public CurrentStateFacadeStruct getCurrentState(long unitId, long stateModelId)
			throws NoStateFoundException, java.rmi.RemoteException;

	/**
	 * Whole-unit variant: results come back in a map keyed by Long, with
	 * StatesForUnitNotFoundException declared for a unit without states.
	 */
	public java.util.Map<Long, CurrentStateFacadeStruct> getCurrentState(long unitId) throws StatesForUnitNotFoundException, java.rmi.RemoteException;

	public Collection getStructs(Collection unitIds) throws java.rmi.RemoteException;
	
	public SerializableEventWrapper changeState(StateEvent event) throws ImplicitRollbackException, java.rmi.RemoteException;
	
	public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel) throws java.rmi.RemoteException;

}
