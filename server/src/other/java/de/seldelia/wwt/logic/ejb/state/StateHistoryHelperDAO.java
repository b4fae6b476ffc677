/*
 * Data access object for StateHistoryHelper rows with no finders of its own. newInstance binds it
 * to the caller's EntityManager, leaving only what BaseDAO provides.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.state.StateHistoryHelper;

import javax.persistence.EntityManager;

/**
 * DAO for {@link StateHistoryHelper} data
 */
abstract class StateHistoryHelperDAO extends BaseDAO<StateHistoryHelper> {

    static StateHistoryHelperDAO newInstance(final EntityManager em) {
        return (StateHistoryHelperDAO)newInstance(StateHistoryHelperDAO.class, StateHistoryHelper.class, em);
    }
}
