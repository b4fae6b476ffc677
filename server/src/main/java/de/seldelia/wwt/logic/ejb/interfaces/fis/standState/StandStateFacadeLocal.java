/*
 * Declares the local enterprise bean contract for stand states. Setters mark a stand occupied or
 * planned from a begin time, with an inbound and an outbound flight, and return a cache value.
 * Finders read either the current-state cache or the history records, filtered by stand, state
 * model, state or time range. Helpers compare two flights against a cache entry and turn cache
 * entities into values. Most operations come in pairs, one taking a stand name and one taking a
 * Stand entity.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.ejb.Local;

/**
 * Only a local view is declared, so callers must run in the same application, and arguments such
 * as FISFlight are passed by reference rather than copied.
 */
@Local
public interface StandStateFacadeLocal {
	/**
	 * Concatenates to "wwt/StandStateFacade/local", the name callers use to look up this view.
	 */
	public static final String JNDI_NAME = "wwt" + "/" + "StandStateFacade" + "/local";

	/**
	 * Every time argument in this interface, such as beginTime here, is a long.
	 */
	public StandStateCacheValue setOccupied(String standName, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	public StandStateCacheValue setOccupied(Stand stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	/**
	 * The stand-name counterpart of the Stand overload documented just below.
	 */
	public StandStateCacheValue setOccupiedInNewTx(String standName, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	/**
	 * Runs in a new transaction, independent of the caller's.
	 */
	public StandStateCacheValue setOccupiedInNewTx(Stand stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	public StandStateCacheValue setPlanned(String standName, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	public StandStateCacheValue setPlanned(Stand stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	public StandStateCacheValue setPlannedInNewTx(String standName, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	public StandStateCacheValue setPlannedInNewTx(Stand stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight);

	/**
	 * Throws UnknownStandStateException when no cache row or more than one cache row exists for
	 * the stand.
	 */
	public boolean isStandOccupied(String standName) throws UnknownStandStateException;

	/**
	 * Declares the same checked exception as isStandOccupied, so callers must handle an unknown
	 * stand state here as well.
	 */
	public boolean isStandPlanned(String standName) throws UnknownStandStateException;

	public List<StandStateCache> findAllStandStatesCache();

	public List<StandStateCache> findAllStandStatesWithFlight();

	/**
	 * stateId narrows the time-range query to a single state, and the next method takes the same
	 * three arguments.
	 */
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, int stateId);

	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights(long beginTime, long endTime, int stateId);

	/**
	 * Parameter order is beginTime first, then endTime; the bean passes them to the DAO in this
	 * order.
	 */
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights(long beginTime, long endTime);

	public List<StandStateCache> findStandStatesForStandCache(String standName);

	public List<StandStateCache> findStandStatesForStandCache(Stand stand);

	public List<StandStateCache> findStandStatesForStandAndStateModelCache(String standName, int stateModelId);

	public List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId);

	public StandStateHistory findStandStateHistoryById(long id);

	public StandStateHistory findLatestStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId);

	public StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(String standName, int stateModelId);

	/**
	 * Returns the second of exactly two history rows, otherwise null.
	 */
	public StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId);

	public List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String standName, int stateModelId, long timestamp);

	public List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(Stand stand, int stateModelId, long timestamp);

	/**
	 * True only for the same flight on the same parking stand with a positive block time that
	 * differs from the cache's begin time.
	 */
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCache standState);

	/**
	 * Overload for callers that hold a StandStateCacheValue instead of the StandStateCache entity.
	 */
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCacheValue standState);

	/**
	 * Produces the value type that the setters and findStandStateCacheValuesForStand return, so
	 * callers holding entities from the cache finders can work with the same type.
	 */
	public StandStateCacheValue convertToValue(StandStateCache standStateCache);

	public List<StandStateCacheValue> findStandStateCacheValuesForStand(String standName);

	public List<StandStateCacheValue> findStandStateCacheValuesForStand(Stand stand);
}
