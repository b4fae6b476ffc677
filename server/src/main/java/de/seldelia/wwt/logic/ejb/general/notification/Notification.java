package de.seldelia.wwt.logic.ejb.general.notification;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * This is the userInterface of the Notification.The methods of this finder are
 * those methods you can use on the real object.
 */
public interface Notification extends EJBObject {
    /**
     *
     * Set the field id with parameter id
     */
    public void setId(long id)
            throws RemoteException;
    /**
     *
     * Get the valueClass NotificationValue.
     */
    public NotificationValue getNotificationValue()
            throws RemoteException;
    /**
     *
     * Update the notification with the information of the fields of the
     * valueClass newNotificationValue which areused in this entity object.
     */
    public void setNotificationValue(NotificationValue newNotificationValue)
            throws RemoteException;
}
