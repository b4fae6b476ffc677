/*
 * Data access object for the stand state cache entity. The class is abstract, so newInstance has
 * BaseDAO return an implementation bound to the given EntityManager. Each abstract method names,
 * through @Finder, the finder it is tied to.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.StandStateCache;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class StandStateCacheDAO extends BaseDAO<StandStateCache> {

	public static StandStateCacheDAO newInstance(final EntityManager entityManager) {
		return newInstance(StandStateCacheDAO.class, StandStateCache.class, entityManager);
	}

	/**
	 * These finders are package-private, so only classes in this package can call them, such as
	 * the stand state facade bean.
	 */
	@Finder("findAllStandStateCache")
	abstract List<StandStateCache> findAllStandStates();
	
	@Finder("findAllStandStateCacheWithFlight")
	abstract List<StandStateCache> findAllStandStatesWithFlight();
	
	@Finder("findStandStateCacheForStand")
	abstract List<StandStateCache> findStandStatesForStand(String stand);
	
	@Finder("findStandStateCacheForStandAndStateModel")
	abstract List<StandStateCache> findStandStatesForStandAndStateModel(String stand, long stateModelId);

}
