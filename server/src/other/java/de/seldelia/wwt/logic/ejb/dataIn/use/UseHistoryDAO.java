package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.use.UseHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Interface for DAO of UseHistory
 * 
 */
abstract class UseHistoryDAO extends BaseDAO<UseHistory> {

	/**
	 * empty constructor
	 */
	UseHistoryDAO() {
	}

	/**
	 * Initializes the DAO
	 * 
	 * @param entityManager entity manager to use for database access
	 */
	static UseHistoryDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so the instance comes from BaseDAO.newInstance, given this DAO
		// class, the entity class and the entity manager.
		return newInstance(UseHistoryDAO.class, UseHistory.class, entityManager);
	}

	/**
	 * Finds all entries of history by unit between two given points in time
	 * 
	 * @param since start of event
	 * @param until end of event
	 * @param unitId ID of unit to find
	 * @return history entries of the requested unit
	 */
	@Finder(value = "findUseHistoryByUnit")
	abstract List<UseHistory> findUseHistoryByUnit(@Parameter(value = "since") long since, @Parameter(value = "until") long until, @Parameter(value = "unitId") long unitId);

	@Finder(value = "findUseHistoryByUnitIdOrderByBegin")
	abstract List<UseHistory> findUseHistoryByUnitIdOrderByBegin(@Parameter(value = "unitId") long unitId, @Parameter(value = "since") long since,
			@Parameter(value = "until") long until);

	@Finder(value = "findUseHistoryByUnitGroupIdOrderByUnitAndBegin")
	abstract List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin(@Parameter(value = "unitGroupId") long unitGroupId,
			@Parameter(value = "since") long since, @Parameter(value = "until") long until);

	@Finder(value = "findUseHistoryAllByTimeOrderByUnitAndBegin")
	abstract List<UseHistory> findUseHistoryByTimeOrderByUnitAndBegin(long since, long until);

}
