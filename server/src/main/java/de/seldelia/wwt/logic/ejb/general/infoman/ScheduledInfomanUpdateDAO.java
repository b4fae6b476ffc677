/*
 * Provides data access for InfomanUpdate entities through three finders, each taking a unit id and
 * bound to its own named query.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ScheduledInfomanUpdateDAO extends BaseDAO<InfomanUpdate> {
	static ScheduledInfomanUpdateDAO newInstance(EntityManager entityManager) {
		return newInstance(ScheduledInfomanUpdateDAO.class, InfomanUpdate.class, entityManager);
	}

	@Finder(value = "findUpdateByConfigurationChecksum")
	abstract List<InfomanUpdate> findUpdateByConfigurationChecksum(long unitId, String lastConfigurationChecksum,
			String lastPossibleReportChecksum);

	@Finder(value = "findInfomanUpdatePlanedUpdates")
	abstract List<InfomanUpdate> findPlanedUpdates(long unitId);

	@Finder(value = "findInfomanUpdateActiveUpdates")
	abstract List<InfomanUpdate> findActiveUpdates(long unitId, long timeoutAge);

}
