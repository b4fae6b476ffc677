package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.stateModel.State;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for {@link State}s.
 */
public abstract class StateDAO extends BaseDAO<State> {

    /** See {@link BaseDAO#newInstance(Class, Class, EntityManager)} */
    static StateDAO newInstance(EntityManager entityManager) {
        // The factory instantiates the class passed first, so it must stay StateDAO.class;
        // State.class gives the entity type.
        return StateDAO.newInstance(StateDAO.class, State.class, entityManager);
    }

    /**
     * Find all {@link State}s to a specified {@link StateModel}.
     * @param stateModelId ID of the {@link StateModel}
     * @return list of the states of the {@link StateModel}
     */
    @Finder("State.findByStateModelId")
    abstract List<State> findStates(int stateModelId);
}
