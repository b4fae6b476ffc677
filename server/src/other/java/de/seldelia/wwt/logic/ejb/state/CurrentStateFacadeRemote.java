/*
 * Remote EJB view of the current-state facade. It covers reading a unit's current state per state
 * model, changing state through a StateEvent, and creating, reading, searching and removing
 * current-state cache rows. It also offers history lookups by rotation assignment and by primary
 * key. Its methods and signatures match the local view of the same facade.
 */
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

@Remote
@SuppressWarnings("JavaDoc")
public interface CurrentStateFacadeRemote {

    String JNDI_NAME = "rts/CurrentStateFacade/remote";

    /**
     * Returns the state of one unit in one state model, packed into the serializable
     * CurrentStateFacadeStruct.
     */
    CurrentStateFacadeStruct getCurrentState(long unitId, int stateModelId);

    Map<Integer, CurrentStateFacadeStruct> getCurrentState(long unitId) throws StatesForUnitNotFoundException;

    SerializableEventWrapper changeState(StateEvent event) throws ImplicitRollbackException;

    void deleteCache(UnitModel unitModel);

    void createNewStateCacheEntry(StateCache stateCacheNew);

    void removeCacheEntry(long unitId, int stateModelId);

    StateCache getCacheEntry(long unitId, int stateModelId);

    /**
     * stateId is a boxed Integer while stateModelId is an int, so only the state filter can be
     * passed as null; the same pattern recurs in the unit-group and unit-model finders below.
     */
    List<StateCache> findAllByStateModelId(int stateModelId, Integer stateId);

    List<StateHistory> findHistoryByRotationAssignment(String rkey, int stateModelId, int stateId);

    List<StateCache> findCacheByRotationAssignment(String rkey, int stateModelId, int stateId);

    List<StateCache> findByUnitGroupIdStateModelId(long unitGroupId, int stateModelId, Integer stateId);

    List<StateCache> findByUnitModelId(long unitModelId, int stateModelId, Integer stateId);

    List<StateCache> findByUnitId(long unitId);

    List<StateCache> findByUnitGroupId(long unitGroupId);

    /**
     * findByPrimaryKey is overloaded by key type: a StateCache.PK selects a cache row, a plain
     * long selects a history row.
     */
    StateCache findByPrimaryKey(StateCache.PK pk);

    StateHistory findByPrimaryKey(long pk);

    List<StateCache> findAllCurrentStateCaches();

    void removeCurrentStateCacheFromUnit(long unitId);

    boolean isStateModelDataInCache(int stateModelId);

    boolean isStateDataInCache(int stateId);
}
