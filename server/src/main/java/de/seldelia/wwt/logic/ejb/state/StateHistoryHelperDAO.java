/*
 * Looks up StateHistoryHelper rows by history id through one abstract finder; instances come from
 * newInstance with an EntityManager.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.state.StateHistoryHelper;

import java.util.List;

import javax.persistence.EntityManager;

abstract class StateHistoryHelperDAO extends BaseDAO<StateHistoryHelper> {

	/**
	 * Same factory pattern as StateHistoryDAO.
	 */
	static StateHistoryHelperDAO newInstance(EntityManager entityManager) {
		return newInstance(StateHistoryHelperDAO.class, StateHistoryHelper.class, entityManager);
	}

	@Finder("StateHistoryHelper.findByHistoryId")
	abstract List<StateHistoryHelper> findByHistoryId(long historyId);
}
