package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.StateInterpretation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for extension of {@link StateInterpretation}
 */
public abstract class StateInterpretationDAO extends BaseDAO<StateInterpretation> {

	/**
	 * Create instance
	 * @param entityManager Entity manager to use
	 * @return StateInterpretation dao implementation
	 */
	static StateInterpretationDAO newInstance(EntityManager entityManager) {
		// The class is abstract, so the instance returned here is a concrete subclass using this
		// entity manager. findAll is backed only by the query named in @Finder.
		return newInstance(StateInterpretationDAO.class, StateInterpretation.class, entityManager);
	}
	
	/**
	 * Finds all available state interpretations
	 * @return List of found interpretations
	 */
	@Finder("StateInterpretation.findAll")
	abstract List<StateInterpretation> findAll();
}
