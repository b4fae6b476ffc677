/*
 * DAO for setup history entries. Its abstract finders are bound by annotation to named queries,
 * and each @Parameter name ties an argument to a query parameter.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanSetupHistoryDAO extends BaseDAO<InfomanSetupHistory> {

	// Helper Section
	static InfomanSetupHistoryDAO newInstance(EntityManager em) {
		return (InfomanSetupHistoryDAO) newInstance(InfomanSetupHistoryDAO.class,
				InfomanSetupHistory.class, em);
	}
	// Finder Section

	@Finder(value = "findInfomanSetupHistoryByUnit")
	abstract List<InfomanSetupHistory> findByUnit(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);
	
	/**
	 * Takes no since or until bounds, unlike findByUnit above.
	 */
	@Finder(value = "findByUnitId")
	abstract List<InfomanSetupHistory> findByUnitId(@Parameter("unitId") long unitId);
}
