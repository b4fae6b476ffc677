/*
 * Remote interface for reading state events and history: events per unit, model and event id,
 * optionally with a previous event id, all cached events in one list, and a single history value
 * looked up by its key. Each call may throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryPK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;

public interface StateOutFacade extends javax.ejb.EJBObject {

	public java.util.Set getUnitEvents(long unitId, long stateModelId, long eventId)
			throws NoStateFoundException, java.rmi.RemoteException;

	public java.util.Set getUnitEvents(long unitId, long stateModelId, long eventId, long previousEventId)
			throws NoStateFoundException, java.rmi.RemoteException;

	public java.util.ArrayList getAllUnitEventsFromCacheSortedByPreviousPk()
			throws java.rmi.RemoteException;

	public StateHistoryValue getStateHistoryValue(StateHistoryPK pk)
			throws java.rmi.RemoteException;

}
