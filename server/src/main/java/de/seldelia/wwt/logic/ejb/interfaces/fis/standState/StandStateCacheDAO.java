/*
 * DAO for StandStateCache rows whose finder methods are declared abstract and tied to named
 * queries through @Finder. The static factory passes this class, the entity type and the entity
 * manager to the MultiTenantBaseDAO factory, which supplies the concrete instance. The finders are
 * package-private, so only code in this package can call them.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

abstract public class StandStateCacheDAO extends MultiTenantBaseDAO<StandStateCache> {

	public static StandStateCacheDAO newInstance(EntityManager entityManager) {
		return newInstance(StandStateCacheDAO.class, StandStateCache.class, entityManager);
	}

	@Finder(value = "findAllStandStateCache", tenant = false)
	abstract List<StandStateCache> findAllStandStates();

	/**
	 * Unlike the other three finders, this one does not set tenant = false and keeps the
	 * annotation's default.
	 */
	@Finder("findAllStandStateCacheWithFlight")
	abstract List<StandStateCache> findAllStandStatesWithFlight();

	@Finder(value = "findStandStateCacheForStandId", tenant = false)
	abstract List<StandStateCache> findStandStatesForStandId(long standId);

	@Finder(value = "findStandStateCacheForStandIdAndStateModel", tenant = false)
	abstract List<StandStateCache> findStandStatesForStandIdAndStateModel(long standId, int stateModel);

}
