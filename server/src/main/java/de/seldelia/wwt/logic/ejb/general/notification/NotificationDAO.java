/*
 * Abstract data access object for Notification entities; its instances come from
 * BaseDAO.newInstance, and findAll is tied by @Finder to findNotificationAll.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.notification.Notification;

import java.util.List;

import javax.persistence.EntityManager;

/******************
 * @brief Data Access Object for getting all notifications.
 *
 */
abstract class NotificationDAO extends BaseDAO<Notification> {

    static NotificationDAO newInstance(EntityManager entityManager) {
        return BaseDAO.newInstance(NotificationDAO.class, Notification.class, entityManager);
    }

    /******************
     * Finds out all existing notifications.
     */
    @Finder("findNotificationAll")
    abstract List<Notification> findAll();
}
