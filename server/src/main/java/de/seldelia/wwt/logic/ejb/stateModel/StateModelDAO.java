package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for {@link StateModel}s.
 */
public abstract class StateModelDAO extends BaseDAO<StateModel> {

    /** See {@link BaseDAO#newInstance(Class, Class, EntityManager)} */
    static StateModelDAO newInstance(EntityManager entityManager) {
        // StateModelDAO.class must come first, since that class is the one instantiated.
        return StateModelDAO.newInstance(StateModelDAO.class, StateModel.class, entityManager);
    }

    /**
     * Find all {@link StateModel}s.
     */
    @Finder("StateModel.findAll")
    abstract List<StateModel> findAll();

    /**
     * Find all {@link StateModel}s and making sure {@link State}s are fetched too.
     */
    @Finder("StateModel.findAllIncludingStates")
    abstract List<StateModel> findAllIncludingStates();

    /**
     * Find all active {@link StateModel}s.
     */
    @Finder("StateModel.findActive")
    abstract List<StateModel> findActive();

    /**
     * Find all active {@link StateModel}s and making sure {@link State}s are fetched too.
     */
    @Finder("StateModel.findActiveIncludingStates")
    abstract List<StateModel> findActiveIncludingStates();
}
