package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.State;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for extension of {@link State}
 */
public abstract class StateDAO extends BaseDAO<State> {

	/**
	 * Create instance
	 * @param entityManager Entity manager to use
	 * @return State dao implementation
	 */
	static StateDAO newInstance(EntityManager entityManager) {
		// StateDAO is abstract, so newInstance must hand back a concrete subclass bound to this
		// entity manager. findStates carries its query only as the @Finder name.
		return newInstance(StateDAO.class, State.class, entityManager);
	}
	
	/**
	 * Find all states of specific state model
	 * @param stateModelId ID of state model
	 * @return List of states with state model id
	 */
	@Finder("State.findByStateModelId")
	abstract List<State> findStates(int stateModelId);

}
