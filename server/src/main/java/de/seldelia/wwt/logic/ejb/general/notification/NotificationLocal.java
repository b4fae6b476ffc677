package de.seldelia.wwt.logic.ejb.general.notification;

import javax.ejb.EJBLocalObject;

/**
 * This is the local interface of the Notification. The methods of this finder are
 * those methods you can use on the real object.
 */
public interface NotificationLocal extends EJBLocalObject {
    /**
     *
     * Set the field id with parameter newValue
     */
    public void setId(long newValue);
    /**
     *
     * Get the valueClass NotificationValue.
     */
    public NotificationValue getNotificationValue();
    /**
     *
     * Update the notification with the information of the fields of the
     * valueClass NotificationValue which are used in this entity object.
     */
    public void setNotificationValue(NotificationValue newNotificationValue);

}
