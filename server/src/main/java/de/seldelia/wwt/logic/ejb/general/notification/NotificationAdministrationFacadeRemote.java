package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.logic.web.common.ParameterDetails;

import java.util.List;

import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

/**
 * <p>
 * Remote facade for administration of Notifications (Warnings)
 * 
 */
@Remote
public interface NotificationAdministrationFacadeRemote {
	/** JNDI name to bind the session bean */
	public static final String JNDI_NAME = "rts/NotificationAdministrationFacade/remote";

	/**
	 * @return all Notifications
	 */
	List<Notification> getAllNotifications();

	/**
	 * Returns the Notification with the given ID.
	 * 
	 * @param id
	 *            the id of the Notification to return
	 * @return The Notification with the given ID
	 */
	Notification getNotificationById(long id);

	/**
	 * Saves the given new Notification.
	 * 
	 * @param value
	 *            the Notification to save
	 * @return true if the Notification was saved successfully
	 * @throws DuplicateKeyException
	 *             if the id was already used
	 */
	boolean saveNotification(Notification value) throws DuplicateKeyException;

	/**
	 * Updates the given Notification.
	 * 
	 * @param value
	 *            the Notification to update
	 * @return true if the Notification could be updated this time
	 */
	boolean updateNotification(Notification value);

	/**
	 * Deletes an notification. 
	 * @param notificationId
	 */
	boolean deleteNotification(long notificationId);
	
	/**
	 * get the name of the object which belongs to a parameter-key and a parameter-value
	 * 
	 * @param key
	 * @param parameter
	 * @return the name for this Parameter
	 */
	String getNotifyRuleParameterValue(String key, String parameter);

	/**
	 * get the ParameterDetails for this notify-rule-parameter
	 * 
	 * @param key
	 * @param initValue
	 * 			this is the init-parameter for this parameter, all other parameters are also required
	 * @return the ParameterDetails for this Parameter
	 */
	ParameterDetails getNotifyParameterDetails(String key, String initValue);

}
