/*
 * Data access object for stand state history entities. A static factory builds an instance through
 * the BaseDAO factory from this class, the entity class and an EntityManager the caller supplies.
 * Each abstract finder carries a @Finder name that ties it to a query. The finders are
 * package-private, so only code in this package can call them.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * StandState Data Access Helper Class
 *
 */
public abstract class StandStateHistoryDAO extends BaseDAO<StandStateHistory> {

  /**
   * The EntityManager comes from the caller, and BaseDAO produces the concrete object, since this
   * class is abstract.
   */
  public static StandStateHistoryDAO newInstance(EntityManager entityManager) {
    return newInstance(StandStateHistoryDAO.class, StandStateHistory.class, entityManager);
  }

  @Finder("findStandStateHistoryMaxBeginTime")
  abstract long findStandStateHistoryMaxBeginTime(long now, long pastTime);

  @Finder("findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight")
  abstract List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(
      long beginTime, long endTime, int state);

  @Finder("findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights")
  abstract List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights(
      long beginTime, long endTime, int state);

  @Finder("findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights")
  abstract List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights(
      long beginTime, long endTime);

  @Finder("findStandStateHistoryForStandIdAndStateModelTimestamp")
  abstract List<StandStateHistory> findStandStateHistoryForStandIdAndStateModelTimestamp(
      long standId, int stateModelId, long timestamp);

  @Finder("findPreviousStandIdStateHistoryForStandIdAndStateModel")
  abstract List<StandStateHistory> findPreviousStandStateHistoryForStandIdAndStateModel(
        long standId, long stateModel);
}
