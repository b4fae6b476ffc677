/*
 * Provides data access for InfomanSetupHistory entities through two finders. One takes since and
 * until bounds besides the unit id, and the other takes only the unit id.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanSetupHistoryDAO extends BaseDAO<InfomanSetupHistory> {
	static InfomanSetupHistoryDAO newInstance(EntityManager entityManager) {
		return newInstance(InfomanSetupHistoryDAO.class, InfomanSetupHistory.class, entityManager);
	}

	@Finder(value = "findInfomanSetupHistoryByUnit")
	abstract List<InfomanSetupHistory> findByUnit(@Parameter("unitId") long unitId, @Parameter("since") long since,
			@Parameter("until") long until);

	@Finder(value = "findByUnitId")
	abstract List<InfomanSetupHistory> findByUnitId(@Parameter("unitId") long unitId);

}
