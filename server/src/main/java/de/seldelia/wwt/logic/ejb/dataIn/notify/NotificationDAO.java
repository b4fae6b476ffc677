/*
 * Creates the DAO for Notification entities by handing BaseDAO.newInstance this class, the entity
 * class and an entity manager.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.notification.Notification;

import javax.persistence.EntityManager;

abstract class NotificationDAO extends BaseDAO<Notification> {

	static NotificationDAO newInstance(EntityManager entityManager) {
		return newInstance(
				NotificationDAO.class,
				Notification.class,
				entityManager);
	}

}
