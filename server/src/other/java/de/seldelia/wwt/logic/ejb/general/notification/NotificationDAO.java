package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * <p>
 * DAO for administration for NotificationValues
 * 
 */
abstract class NotificationDAO extends BaseDAO<Notification> {
	/**
	 * @param entityManager
	 * @return a new NotificationDAO instance
	 */
	static NotificationDAO newInstance(EntityManager entityManager) {
		// Package-private factory; the facade bean builds one per bean instance in its
		// @PostConstruct method.
		return newInstance(NotificationDAO.class, Notification.class, entityManager);
	}

	/**
	 * @return All NotificationValues in the database
	 */
	@Finder("findNotificationAll")
	abstract List<Notification> findAll();
}
