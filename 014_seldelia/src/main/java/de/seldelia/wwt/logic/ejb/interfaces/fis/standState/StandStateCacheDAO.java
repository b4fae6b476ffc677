package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract. The queries live in the class the inherited newInstance builds for StandStateCacheDAO
 * and StandStateCache.
 */
abstract public class StandStateCacheDAO extends MultiTenantBaseDAO<StandStateCache> {

	public static StandStateCacheDAO newInstance(EntityManager entityManager) {
		return (StandStateCacheDAO) newInstance(StandStateCacheDAO.class, StandStateCache.class, entityManager);
	}

	abstract List<StandStateCache> findAllStandStates();

	abstract List<StandStateCache> findAllStandStatesWithFlight();

	abstract List<StandStateCache> findStandStatesForStandId(long standId);

	/**
	 * Narrows the per-stand lookup to entries of one state model.
	 */
	abstract List<StandStateCache> findStandStatesForStandIdAndStateModel(long standId, int stateModel);

}
