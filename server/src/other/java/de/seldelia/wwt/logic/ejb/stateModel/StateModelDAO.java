package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for extension of {@link StateModel} 
 */
public abstract class StateModelDAO extends BaseDAO<StateModel> {

	/**
	 * Create instance
	 * @param entityManager Entity manager to use
	 * @return StateModel dao implementation
	 */
	static StateModelDAO newInstance(EntityManager entityManager) {
		// The returned instance is a concrete subclass bound to this entity manager. Each pair of
		// finders differs only in its named query, and only the IncludingStates variants return
		// models with their states.
		return newInstance(StateModelDAO.class, StateModel.class, entityManager);
	}
	
	/**
	 * Find all state models
	 * @return List of found state models (no states included)
	 */
	@Finder("StateModel.findAll")
	abstract List<StateModel> findAll();
	
	/**
	 * Find all state models
	 * @return List of found state models (with states included)
	 */
	@Finder("StateModel.findAllIncludingStates")
	abstract List<StateModel> findAllIncludingStates();
	
	/**
	 * Find all active state models
	 * @return List of found state models (no states included)
	 */
	@Finder("StateModel.findActive")
	abstract List<StateModel> findActive();
	
	/**
	 * Find all active state models
	 * @return List of found state models (with states included)
	 */
	@Finder("StateModel.findActiveIncludingStates")
	abstract List<StateModel> findActiveIncludingStates();
}
