/*
 * Creates the DAO for NotifyHistoryHelper entities through BaseDAO.newInstance with this class,
 * the entity class and an entity manager.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.notify.NotifyHistoryHelper;

import javax.persistence.EntityManager;

abstract class NotifyHistoryHelperDAO extends BaseDAO<NotifyHistoryHelper> {

	static NotifyHistoryHelperDAO newInstance(EntityManager entityManager) {
		return newInstance(
				NotifyHistoryHelperDAO.class,
				NotifyHistoryHelper.class,
				entityManager);
	}

}
