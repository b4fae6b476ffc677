/*
 * Data access object for current-state cache rows. Instances come only from newInstance, which
 * passes the DAO class, the entity class and an EntityManager to the BaseDAO factory. Each
 * abstract finder is bound by its @Finder annotation to a named query. These queries select cache
 * rows by unit, unit group, unit model, state model, state or rotation key.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.state.StateCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO class for fetching 'StateCache' data
 */
abstract class CurrentStateCacheDAO extends BaseDAO<StateCache> {

    /**
     * The caller supplies the EntityManager, so the DAO works inside that caller's persistence
     * context. The cast relies on the factory returning an instance of the class passed in.
     */
    static CurrentStateCacheDAO newInstance(final EntityManager em) {
        return (CurrentStateCacheDAO) newInstance(CurrentStateCacheDAO.class, StateCache.class, em);
    }

    @Finder("findCurrentStateCacheAll")
    abstract List<StateCache> findAll();

    /**
     * Returns list of states ordered by history id
     */
    @Finder("stateCache.findAllOrderByHistoryId")
    abstract List<StateCache> findAllOrderByHistoryId();

    @Finder("findCurrentStateCacheByUnitId")
    abstract List<StateCache> findByUnitId(long unitId);

    @Finder("findCurrentStateCacheByUnitGroupId")
    abstract List<StateCache> findByUnitGroupId(long unitGroupId);

    @Finder("findCurrentStateCacheByUnitGroupIdStateModelId")
    abstract List<StateCache> findByUnitGroupIdStateModelId(long unitGroupId, int stateModelId);

    @Finder("StateCache.findByUnitGroupIdStateModelIdStateId")
    abstract List<StateCache> findByUnitGroupIdStateModelIdAndStateId(long unitGroupId, int stateModelId, int stateId);

    @Finder("findCurrentStateCacheAllByStateModelId")
    abstract List<StateCache> findAllByStateModelId(int stateModelId);

    @Finder("StateCache.findAllByStateModelIdAndStateId")
    abstract List<StateCache> findAllByStateModelIdAndStateId(int stateModelId, int stateId);

    @Finder("findCurrentStateCacheByUnitModelId")
    abstract List<StateCache> findByUnitModelId(long unitModelId, int stateModelId);

    @Finder("findCurrentStateCacheByUnitModelIdAndStateId")
    abstract List<StateCache> findByUnitModelIdStateId(long unitModelId, int stateModelId, int stateId);

    @Finder("findCurrentStateCacheByRotationAssignment")
    abstract List<StateCache> findByRotationAssignment(
            @Parameter("rkey") String rkey,
            @Parameter("stateModelId") int stateModelId,
            @Parameter("stateId") int stateId);
}
