/*
 * DAO through which the update bean persists scheduled InfomanUpdate entities. In addition to what
 * it inherits, it declares finders for updates by configuration checksum, for planned updates and
 * for active updates.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;

import java.util.List;

import javax.persistence.EntityManager;

abstract class ScheduledInfomanUpdateDAO extends BaseDAO<InfomanUpdate> {

	// Helper Section
	static ScheduledInfomanUpdateDAO newInstance(EntityManager em) {
		return (ScheduledInfomanUpdateDAO) newInstance(ScheduledInfomanUpdateDAO.class,
				InfomanUpdate.class, em);
	}
	// Finder Section

	@Finder(value = "findUpdateByConfigurationChecksum")
	abstract List<InfomanUpdate> findUpdateByConfigurationChecksum(long unitId,
			String checksum, String confName);

	@Finder(value = "findInfomanUpdatePlanedUpdates")
	abstract List<InfomanUpdate> findPlanedUpdates(long unitId);

	/**
	 * The caller supplies currentTime instead of it being read inside the finder.
	 */
	@Finder(value = "findInfomanUpdateActiveUpdates")
	abstract List<InfomanUpdate> findActiveUpdates(long unitId,
			long currentTime);

}
