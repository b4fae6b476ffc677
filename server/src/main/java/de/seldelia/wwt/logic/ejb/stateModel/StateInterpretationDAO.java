package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.StateInterpretation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for {@link StateInterpretation}s.
 */
public abstract class StateInterpretationDAO extends BaseDAO<StateInterpretation> {
    
    /** See {@link BaseDAO#newInstance(Class, Class, EntityManager)} */
    static StateInterpretationDAO newInstance(EntityManager entityManager) {
        // The first argument must be this DAO's own class, because the factory instantiates it.
        return StateInterpretationDAO.newInstance(StateInterpretationDAO.class, StateInterpretation.class, entityManager);
    }

    @Finder("StateInterpretation.findAll")
    abstract List<StateInterpretation> findAll();
}
