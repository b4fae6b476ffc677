package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.ejb.Remote;

/**
 * Facade for stand states for remote access.
 *
 */
@Remote
public interface StandStateFacadeRemote {

  /**
   * JNDI name for looking up this remote facade. Every update and lookup comes in two forms, one
   * taking the stand name and one taking a Stand, and the setters also come in an InNewTx form.
   * Callers pick the form; the pairs take the same parameters, so keep their signatures in step
   * when changing one. Every setter takes an arrival and a departure flight along with the message
   * time.
   */
  public static final String JNDI_NAME = "wwt/StandStateFacade/remote";

  /**
   * @param standName             name of the stand
   * @param isOccupied            true if the stand is occupied
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the persisted state for the stand and state model
   */
  StandStateCacheValue setOccupied(String standName, boolean isOccupied, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param stand                 the stand
   * @param isOccupied            true if the stand is occupied
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the persisted state for the stand and state model
   */
  StandStateCacheValue setOccupied(Stand stand, boolean isOccupied, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param standName             name of the stand
   * @param isOccupied            true if the stand is occupied
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the persisted state for the stand and state model
   */
  StandStateCacheValue setOccupiedInNewTx(String standName, boolean isOccupied, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param stand                 the stand
   * @param isOccupied            true if the stand is occupied
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the persisted state for the stand and state model
   */
  StandStateCacheValue setOccupiedInNewTx(Stand stand, boolean isOccupied, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param standName             name of the stand
   * @param isPlanned             true if the stand is planned
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the state for the stand and state model
   */
  StandStateCacheValue setPlanned(String standName, boolean isPlanned, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param stand                 the stand
   * @param isPlanned             true if the stand is planned
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the state for the stand and state model
   */
  StandStateCacheValue setPlanned(Stand stand, boolean isPlanned, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param standName             name of the stand
   * @param isPlanned             true if the stand is planned
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the state for the stand and state model
   */
  StandStateCacheValue setPlannedInNewTx(String standName, boolean isPlanned, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * @param stand                 the stand
   * @param isPlanned             true if the stand is planned
   * @param time                  the timestamp of the message
   * @param arrivalFlight         the arrival flight
   * @param departureFlight       the departure flight
   * @return the state for the stand and state model
   */
  StandStateCacheValue setPlannedInNewTx(Stand stand, boolean isPlanned, long time, FISFlight arrivalFlight, FISFlight departureFlight);

  /**
   * Finds if the stand is occupied.
   *
   * @param standName name of the stand
   * @return true if the stand is occupied
   *         false if the stand is not occupied or there is no assigned stand state model or there is no stand state for the stand
   * @throws UnknownStandStateException stand state is unknown and should be occupied according to the rules
   */
  boolean isStandOccupied(String standName) throws UnknownStandStateException;

  /**
   * Finds if the stand is planned.
   *
   * @param standName name of the stand
   * @return true if the stand is planned
   *         false if the stand is not planned or the stand is occupied or there is no assigned stand state model or there is no stand state for the stand
   * @throws UnknownStandStateException stand state is unknown and should be planned according to the rules
   */
  boolean isStandPlanned(String standName) throws UnknownStandStateException;

  /**
   * Finds all cached stand states.
   *
   * @return all stand states cache values
   */
  List<StandStateCache> findAllStandStatesCache();

  /**
   * Finds StandStateCache entries without Stand (i.e. assigned to no stand)
   * @return stand state cache entries assigned to no stand
   */
  List<StandStateCache> findAllStandStatesWithFlight();

  /**
   * Finds all stand states for time range and at least one flight.
   *
   * @param beginTime the begin of the time range
   * @param endTime the end of the time range
   * @param state state to search for
   * @return a list of StandStateHistory elements
   */
  List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, int state);

  /**
   * Finds stand states for time range, state and both flights.
   *
   * @param beginTime the begin of the time range
   * @param endTime the end of the time range
   * @param state state to search for
   * @return a list of StandStateHistory elements
   */
  List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights(long beginTime, long endTime, int state);

  /**
   * Finds stand states for time range and both flights.
   *
   * @param beginTime the begin of the time range
   * @param endTime the end of the time range
   * @return a list of StandStateHistory elements
   */
  List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights(long beginTime, long endTime);

  /**
   * Finds all stand states for the stand.
   *
   * @param standName name of the stand
   * @return a list of StandStateCache elements
   */
  List<StandStateCache> findStandStatesForStandCache(String standName);

  /**
   * Finds all stand states for the stand.
   *
   * @param stand the stand
   * @return a list of StandStateCache elements
   */
  List<StandStateCache> findStandStatesForStandCache(Stand stand);

  /**
   * Finds all stand states for the stand and stand state model.
   *
   * @param standName name of the stand
   * @param stateModelId the stand state model id
   * @return a list of StandStateCache elements
   */
  List<StandStateCache> findStandStatesForStandAndStateModelCache(String standName, int stateModelId);

  /**
   * Finds all stand states for the stand and stand state model.
   *
   * @param stand the stand
   * @param stateModelId the stand state model id
   * @return a list of StandStateCache elements
   */
  List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId);

  /**
   * Finds the stand state history for given id.
   *
   * @param id the id
   * @return a StandStateHistory element
   */
  StandStateHistory findStandStateHistoryById(long id);

  /**
   * Finds the latest stand state history for the stand and given stand state model.
   *
   * @param stand the stand
   * @param stateModelId the stand state model id
   * @return the latest StandStateHistory element
   */
  StandStateHistory findLatestStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId);

  /**
   * Finds the previous stand state history for the stand and given stand state model.
   *
   * @param standName name of the stand
   * @param stateModelId the stand state model id
   * @return the previous StandStateHistory element
   */
  StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(String standName, int stateModelId);

  /**
   * Finds the previous stand state history for the stand and given stand state model.
   *
   * @param stand the stand
   * @param stateModelId the stand state model id
   * @return the previous StandStateHistory element
   */
  StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId);

  /**
   * Finds all stand state history for the stand and stand state model that are not valid until given timestamp.
   *
   * @param standName name of the stand
   * @param stateModelId the stand state model id
   * @param timestamp the timestamp
   * @return the matching latest StandStateHistory elements
   */
  List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String standName, int stateModelId, long timestamp);

  /**
   * Finds all stand state history for the stand and stand state model that are not valid until given timestamp.
   *
   * @param stand the stand
   * @param stateModelId the stand state model id
   * @param timestamp the timestamp
   * @return the matching latest StandStateHistory elements
   */
  List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(Stand stand, int stateModelId, long timestamp);

  /**
   * Checks if update time is actual (not historical).
   *
   * @param arrivalFlight the arrival flight
   * @param departureFlight the departure flight
   * @param orig the stand state cache to check
   * @return true if update time is actual
   *         false if update time is not actual
   */
  boolean isUpdateForActualTime(FISFlight arrivalFlight, FISFlight departureFlight, StandStateCache orig);

  /**
   * Checks if update time is actual (not historical).
   *
   * @param arrivalFlight the arrival flight
   * @param departureFlight the departure flight
   * @param orig the stand state cache value to check
   * @return true if update time is actual
   *         false if update time is not actual
   */
  boolean isUpdateForActualTime(FISFlight arrivalFlight, FISFlight departureFlight, StandStateCacheValue orig);

  /**
   * Converts a StandStateCache entity into a DTO StandStateCacheValue.
   *
   * @param entity the entity to convert
   * @return the DTO version
   */
  StandStateCacheValue convertToValue(StandStateCache entity);

  /**
   * Finds all StandStateCache entries for the stand.
   *
   * @param standName name of the stand to search for
   *
   * @return the List of entries
   */
  List<StandStateCacheValue> findStandStateCacheValuesForStand(String standName);

  /**
   * Finds all StandStateCache entries for the stand.
   *
   * @param stand the stand to search for
   *
   * @return the List of entries
   */
  List<StandStateCacheValue> findStandStateCacheValuesForStand(Stand stand);
}
