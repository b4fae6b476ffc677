/*
 * Data access object for stand state history entities. BaseDAO.newInstance returns the
 * implementation of this abstract class, bound to the given EntityManager, and each abstract
 * method is tied to a finder through @Finder.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class StandStateHistoryDAO extends BaseDAO<StandStateHistory> {

	public static StandStateHistoryDAO newInstance(final EntityManager entityManager) {
		return newInstance(StandStateHistoryDAO.class, StandStateHistory.class, entityManager);
	}
	
	@Finder("findStandStateHistoryMaxBeginTime")
	abstract long findStandStateHistoryMaxBeginTime(String stand, long stateModelId);

	/**
	 * Package-private; callers reach it through the facade method of the same name, which passes
	 * its arguments straight through.
	 */
	@Finder("findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight")
	abstract List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, long stateId);

	/**
	 * The facade's findStandStateHistoryForStandAndStateModelTimestamp delegates directly here.
	 */
	@Finder("findStandStateHistoryForStandAndStateModelTimestamp")
	abstract List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String stand, long stateModelId, long timestamp);

}
