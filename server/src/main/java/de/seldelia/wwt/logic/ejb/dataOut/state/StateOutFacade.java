package de.seldelia.wwt.logic.ejb.dataOut.state;

import de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryPK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface for EJB-Component <i>StateOut</i>.
 */
/*! 
	\brief Facade bean of DataOut subsystem, which provides Outward Interface to read data of units in a given time period concerning UnitsEvents (state changes).
	UnitsEvents are being taken partly from Cache (
	CurrentStateCache
	), partly from
	StateHistory
	database table.
	The Cache data and database data may overlap. This is not considered as an error.
	@ingroup group_logicEjbDataOut
*/
public interface StateOutFacade extends EJBObject {

	
	/**
	 * Provides Data of UnitsState.
	 * UnitsEvents are being taken partly from Cache (
	 * CurrentStateCache
	 * ), partly from
	 * StateHistory
	 * database table.
	 * 
	 * @param unitId
	 *            id of unit concerning state information
	 * @param requestedBeginTime
	 *            begin of by requested interval
	 * @param requestedEndTime
	 *            end of by requested interval
	 * @return a Set of state stamps, with size >= 0
	 * @throws NoStateFoundException
	 *             when no data was found
	 */
	public Set getUnitEvents(long unitId,long requestedBeginTime, long requestedEndTime) throws NoStateFoundException, RemoteException;
	
	
	/**
	 * Provides Data of UnitsState.
	 * UnitsEvents are being taken partly from Cache (
	 * CurrentStateCache
	 * ), partly from
	 * StateHistory
	 * database table.
	 * 
	 * @param unitId
	 *            id of unit concerning state information
	 * @param stateModelMap
	 *            id of state model which applies to information
	 * @param requestedBeginTime
	 *            begin of by requested interval
	 * @param requestedEndTime
	 *            end of by requested interval
	 * @return a Set of state stamps, with size >= 0
	 * @throws NoStateFoundException
	 *             when no data was found
	 */
	public Set getUnitEvents(long unitId, long stateModelMap, long requestedBeginTime, long requestedEndTime)	throws NoStateFoundException, RemoteException; 
	
	/**
	 * Gets all data in form of <code>ArrayList</code> from
	 * <code>CurrentStateCache</code>,
	 * sorted ascending by PKs, so that related stamps are listed nearby.
	 * 
	 * @return <code>ArrayList</code> containing
	 *         <code>CurrentStateCacheValues</code>
	 *         sorted ascending by primary key
	 */
	public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk() throws RemoteException;
	/**
	 * Extracts Field-value-object from State History EntityBeans.
	 * 
	 * @param stateHistoryPK
	 *            identifies a EJB in State History table
	 * @return corresponding Field-value-object's representation
	 */
	public StateHistoryValue getStateHistoryValue(StateHistoryPK stateHistoryPK) throws RemoteException;	
	
	}
