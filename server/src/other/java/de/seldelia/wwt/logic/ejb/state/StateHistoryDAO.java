/*
 * Data access object for state history rows, created through newInstance with the caller's
 * EntityManager and bound method by method through @Finder to named queries. Lookups go by unit,
 * state model, rotation key, time window, begin time or end time, and one finder returns the
 * largest history id. StateOutFacadeBean uses the period, max-id and primary-key lookups as well
 * as the inherited raw query method.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.state.StateHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class StateHistoryDAO extends BaseDAO<StateHistory> {

    static StateHistoryDAO newInstance(final EntityManager em) {
        return (StateHistoryDAO) newInstance(StateHistoryDAO.class, StateHistory.class, em);
    }

    /**
     * Unlike findByUnitPeriod, this time window is also limited to one state model.
     */
    @Finder("findStateHistoryByUnitStateModelBetween")
    abstract List<StateHistory> findByUnitStateModel(
        @Parameter("unitId") long unitId,
        @Parameter("stateModelId") int stateModelId,
        @Parameter("since") long since,
        @Parameter("until") long until);

    @Finder("findStateHistoryByUnitSorted")
    abstract List<StateHistory> findByUnitSorted(long unitId);

    @Finder("findStateHistoryByUnitPeriod")
    abstract List<StateHistory> findByUnitPeriod(
            @Parameter("unitId") long unitId,
            @Parameter("since") long since,
            @Parameter("until") long until);

    @Finder("findStateHistoryByUnitStateModelSorted")
    abstract List<StateHistory> findByUnitStateModelSorted(long unitId, int stateModelId);

    @Finder("findStateHistoryByRotationAssignment")
    abstract List<StateHistory> findByRotationAssignment(
            @Parameter("rkey") String rkey,
            @Parameter("stateModelId") int stateModelId,
            @Parameter("stateId") int stateId);

    /**
     * Single-time finders: this one is keyed by a begin time, the next by an end time, each for
     * one unit and one state model.
     */
    @Finder("findByUnitStateModelBeginTime")
    abstract List<StateHistory> findByUnitStateModelBeginTime(
            @Parameter("unitId") long unitId,
            @Parameter("stateModelId") int stateModelId,
            @Parameter("beginTime") long beginTime);

    @Finder("findByUnitStateModelEndTime")
    abstract List<StateHistory> findByUnitStateModelEndTime(
            @Parameter("unitId") long unitId,
            @Parameter("stateModelId") int stateModelId,
            @Parameter("endTime") long endTime);

    /**
     * Declared with a primitive long return, unlike the list-returning finders.
     */
    @Finder("getMaxStateHistoryId")
    abstract long getMaxStateHistoryId();
}
