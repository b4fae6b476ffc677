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

import javax.ejb.Local;

/**
 * Local view of the facade. Its methods mirror CurrentStateFacadeRemote, so change both together.
 */
@Local
@SuppressWarnings("JavaDoc")
public interface CurrentStateFacadeLocal {

    /**
     * Lookup name of the local view. The remote view differs only in the final segment.
     */
    String JNDI_NAME = "rts/CurrentStateFacade/local";

    /**
     * Returns the entry for one state model. The overload below covers every model of the unit and
     * declares StatesForUnitNotFoundException.
     */
    public CurrentStateFacadeStruct getCurrentState(long unitId, int stateModelId);

    public Map<Integer, CurrentStateFacadeStruct> getCurrentState(long unitId) throws StatesForUnitNotFoundException;

    public SerializableEventWrapper changeState(StateEvent event) throws ImplicitRollbackException;

    public void deleteCache(UnitModel unitModel);

    void createNewStateCacheEntry(StateCache StateCacheNew);

    void removeCacheEntry(long unitId, int stateModelId);

    public StateCache getCacheEntry(long unitId, int stateModelId);

    /**
     * stateId is boxed, so callers may pass null here and in the other finders taking an Integer
     * stateId.
     */
    List<StateCache> findAllByStateModelId(int stateModelId, Integer stateId);

    List<StateHistory> findHistoryByRotationAssignment(String rkey, int stateModelId, int stateId);

    List<StateCache> findCacheByRotationAssignment(String rkey, int stateModelId, int stateId);

    /**
     * Eine Liste aller Statecaches, bei denen die Unit in der durch unitGroupId angegebenen Unitgroup enthalten ist
     * und die Statemodel-ID auf das angegebene StateModel zeigt.
     */
    List<StateCache> findByUnitGroupIdStateModelId(long unitGroupId, int stateModelId, Integer stateId);

    /**
     * Liefert alle Statecaches, bei denen die gesuchte UnitModel ID in der Unitgruppe enthalten ist
     * und die gesuchte StateModel ID gesetzt ist
     */
    List<StateCache> findByUnitModelId(long unitModelId, int stateModelId, Integer stateId);

    /**
     * Liefert alle Statecaches, die sich auf die gesuchte Unit ID beziehen, egal welches StateModel
     */
    List<StateCache> findByUnitId(long unitId);

    /**
     * Liefert alle Statecaches, bei denen die gesuchte Unitgroup ID enthalten ist.
     */
    List<StateCache> findByUnitGroupId(long unitGroupId);

    /**
     * Overloaded by argument type: the composite StateCache.PK yields a cache entry, a plain long
     * yields a history row.
     */
    public StateCache findByPrimaryKey(StateCache.PK pk);

    public StateHistory findByPrimaryKey(long pk);

    public List<StateCache> findAllCurrentStateCaches();

    void removeCurrentStateCacheFromUnit(long unitId);

    boolean isStateModelDataInCache(int stateModelId);

    boolean isStateDataInCache(int stateId);
}
