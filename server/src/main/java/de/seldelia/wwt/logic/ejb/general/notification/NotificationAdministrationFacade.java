/*
 * Remote business interface through which clients list, fetch, save, update and delete
 * notifications, each passed as a NotificationValue, and read notify rule parameters by rule name
 * and key. Every method can throw RemoteException because calls go through the EJB remote object.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.wwt.logic.web.common.ParameterDetails;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBObject;

public interface NotificationAdministrationFacade extends EJBObject {
    
    public List<NotificationValue> getAllNotifications() throws RemoteException;
    
    public NotificationValue getNotificationById(long notificationId) throws RemoteException;
    
    /**
     * Saving declares DuplicateKeyException, so callers must be ready for an id that already
     * exists.
     */
    public boolean saveNotification(NotificationValue notificationValue) throws DuplicateKeyException, RemoteException;
    
    public boolean updateNotification(NotificationValue notificationValue) throws RemoteException;
    
    public boolean deleteNotification(long id) throws RemoteException;
    
    String getNotifyRuleParameterValue(String ruleName, String key) throws RemoteException;
    
    ParameterDetails getNotifyParameterDetails(String ruleName, String key) throws RemoteException;
    
}
