package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.ejb.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote view of the current-state facade, kept method for method in step with
 * CurrentStateFacadeLocal. Arguments and results cross the remote boundary by value, so
 * StateEvent, StateCache, StateHistory, CurrentStateFacadeStruct and SerializableEventWrapper must
 * all be serializable. A change a remote caller makes to a returned entity does not reach the
 * server.
 */
@Remote
public interface CurrentStateFacadeRemote {
	/**
	 * JNDI name of this facade.
	 */
	public static final String JNDI_NAME = "rts/CurrentStateFacade/remote";
	
	/**
	 * Retrieves current state object from cache by given unit id and state
	 * model.
	 * 
	 * @param unitId
	 *            ID of the unit to find the current state for.
	 * @param stateModelId
	 *            ID of the state model to find the current state for.
	 * @return {@link CurrentStateFacadeStruct} containing the state data fulfilling the
	 *         given criteria.
	 */
	public CurrentStateFacadeStruct getCurrentState(long unitId, int stateModelId);
	
	/**
	 * Retrieves a map object containing the {@link CurrentStateFacadeStruct} object for 
	 * each state model to the given unit id.
	 * @param unitId	ID of the unit the states to retrieve for.
	 * @return {@link Map} Map object containing one {@link CurrentStateFacadeStruct}
	 * object for each state model to the given unit.
	 * @throws StatesForUnitNotFoundException	If there was no state model found for the given unit.
	 */
	public Map<Integer, CurrentStateFacadeStruct> getCurrentState(long unitId) throws StatesForUnitNotFoundException;
	
	/**
	 * Delegate method to {@link #changeState}. Executes the call in a new Transaction.
	 * @param stateEvent Event to change state upon.
	 * @return {@link SerializableEventWrapper} containing the history items to be sent to all clients.
	 */
	public SerializableEventWrapper changeStateInNewTX(StateEvent stateEvent) throws ImplicitRollbackException;
	
	/**
	 * Creates new cache entry for current state and all state history helper
	 * entries. If cache entry exists already, it will be updated to reflect
	 * current state and state history helper entries are created accordingly.
	 * 
	 * @param stateEvent
	 *            Event to change state upon.
	 * @return {@link SerializableEventWrapper} containing the history items to be sent to all clients.
	 */
	public SerializableEventWrapper changeState(StateEvent stateEvent) throws ImplicitRollbackException;
	
	/**
	 * Removes the cache entries of the given unit model.
	 * 
	 * @param unitModel Unit model to remove the cache entries for.
	 */
	public void deleteCache(UnitModel unitModel);
	
	/**
	 * Creates a new {@link StateCache} database entry.
	 * @param stateCache {@link StateCache} to create.
	 */
	public void createNewStateCacheEntry(StateCache stateCache);
	
	/**
	 * Removes the cache entry for a given unit id and a state model id.
	 * 
	 * @param unitId Id of the unit the cache entry is for. 
	 * @param stateModelId Id of the state model the cache entry is for.
	 */
	public void removeCacheEntry(long unitId, int stateModelId);
	
	/**
	 * Retrieves a {@link StateCache} filtered by the given id values.
	 * 
	 * @param unitId
	 *            			Id of unit to search for.
	 * @param stateModelId
	 *           			Id of state model to search for.
	 */
	public StateCache getCacheEntry(long unitId, int stateModelId);
	
	/**
	 * Retrieves a list of cache entries by the given state and state model IDs.
	 * @param stateModelId Id of the state model.
	 * @param stateId Id of the state.
	 * @return List of cache entries.
	 */
	public List<StateCache> findAllByStateModelId(int stateModelId, Integer stateId);
	
	/**
	 * Retrieves a list of {@link StateHistory}s filtered by the given criteria.
	 * @param rkey Key of the rotation area to search for.
	 * @param stateModelId Id of the state model to search for.
	 * @param stateId Id of the state to search for.
	 * @return List of {@link StateHistory}s fulfilling the given criteria.
	 */
	public List<StateHistory> findHistoryByRotationAssignment(String rkey, int stateModelId, int stateId);
	
	/**
	 * Retrieves a list of {@link StateCache}s filtered by the given criteria.
	 * @param rkey Key of the rotation area to search for.
	 * @param stateModelId Id of the state model to search for.
	 * @param stateId Id of the state to search for.
	 * @return List of {@link StateCache}s fulfilling the given criteria.
	 */
	public List<StateCache> findCacheByRotationAssignment(String rkey, int stateModelId, int stateId);
	
	/**
	 * Retrieves a list of current states of all units contained within the passed unit group id for the passed state model id.
	 * @param unitGroupId Unit group id to retrieve the current state for.
	 * @param stateModelId State model id to retrieve the current state for.
	 * @param stateId State id to retrieve the current state for.
	 * @return List of units of the given unit group.
	 */
	public List<StateCache> findByUnitGroupIdStateModelId(long unitGroupId, int stateModelId, Integer stateId);
	
	/**
	 * Retrieves a list of current states of the passed unit id for the passed state model id.
	 * @param unitId Unit id to retrieve the current state for.
	 * @param stateModelId State model id to retrieve the current state for.
	 * @param stateId State id to retrieve the current state for.
	 * @return List of current states of the given unit.
	 */
	public List<StateCache> findByUnitModelId(long unitId, int stateModelId, Integer stateId);
	
	/**
	 * Retrieves a list of current states from all state models of the passed unit id.
	 * @return List of state models for the passed unit id.
	 */
	public List<StateCache> findByUnitId(long unitId);
	
	/**
	 * Retrieves a list of current states from all state models of the passed unitGroup id.
	 * @return List of state models for the passed unitGroup id.
	 */
	public List<StateCache> findByUnitGroupId(long unitGroupId);
	
	/**
	 * The composite-key overload, which returns a cache entry. The long overload below returns a
	 * history row, so remote callers choose between them by argument type.
	 */
	public StateCache findByPrimaryKey(StateCache.PK pk);
	
	/**
	 * Returns a StateHistory looked up by its id. A long argument lands here rather than on the PK
	 * overload.
	 */
	public StateHistory findByPrimaryKey(long historyId);
	
	
	/**
	 * No filter parameter, so the whole list travels to the remote caller in one result.
	 */
	public List<StateCache> findAllCurrentStateCaches();
	
	/**
	 * Scoped by unit id only, not by a unit and state model pair as removeCacheEntry is.
	 */
	public void removeCurrentStateCacheFromUnit(long unitId);
	
	/**
	 * Returns a boolean per state model id, so a remote caller does not need to transfer the
	 * entries.
	 */
	public boolean isStateModelDataInCache(int stateModelId);
	
	/**
	 * Takes a state id without a state model id.
	 */
	public boolean isStateDataInCache(int stateId);
	
	
	
}
