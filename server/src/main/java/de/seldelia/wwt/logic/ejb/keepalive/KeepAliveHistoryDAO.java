package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data Access Object for dealing with the requested entity: KeepAliveHistory.
 */
abstract class KeepAliveHistoryDAO extends BaseDAO<KeepAliveHistory> {

	/**
	 * Factory method for creating a new DataAccessObject for interacting with the requested entity: KeepAliveHistory.
	 * @param entityManager the entity manager for persisting the data
	 * @return an instance of this DAO 
	 */
	static KeepAliveHistoryDAO newInstance(EntityManager entityManager) {
		// findByUnitAndPeriod binds its arguments by the @Parameter names, whereas findAllByPeriod
		// declares none.
		return newInstance(KeepAliveHistoryDAO.class, KeepAliveHistory.class, entityManager);
	}

	/**
	 * Returns the history entries of the given unit within the given period.
	 */
	@Finder("findKeepAliveHistoryByUnitAndPeriod")
	abstract List<KeepAliveHistory>findByUnitAndPeriod(@Parameter("unitId") long unitId, @Parameter("beginTime") long beginTime, @Parameter("endTime") long endTime);

	/**
	 * Returns the history entries of the units in the given unit group within the given period.
	 */
	@Finder("findKeepAliveHistoryByUnitGroupAndPeriod")
	abstract List<KeepAliveHistory> findByUnitGroupAndPeriod(@Parameter("unitGroupId") long unitGroupId, @Parameter("beginTime") long beginTime, @Parameter("endTime") long endTime);

	/**
	 * Returns all history entries within the given period.
	 */
	@Finder("findKeepAliveHistoryAllByPeriod")
	abstract List<KeepAliveHistory> findAllByPeriod(long beginTime, long endTime);

}
