package de.seldelia.idm.core.gui.util;

/**
 * Provides functionality for validation of user inputs.
 * Also includes events to notify listeners if either the validation changed
 * or there was another type of change which is relevant for the component's
 * content (like empty input field).
 */
public interface Validatable
{
    /**
     * Adds a listener that will get notified in the case the component's
     * validation or notification changed. A listener is supposed to evaluate
     * the notification message and might decide to update the GUI accordingly.
     * @see #checkValidation()
     * @see #fireValidationChanged()
     * @see #fireNotificationChanged() 
     * @see #getNotificationMessage() 
     */
    public void addValidationListener(ValidationListener listener);
    
    /**
     * Returns true if validation succeeded, false otherwise.
     * This should be done whenever a change in input made by the user is
     * significant.
     * 
     * @return boolean value indicating validation status
     */
    public boolean checkValidation();

    /**
     * Fires if there is a significant change in input made by the user.
     * Once all listeners are notified an attempt to validation should be done.
     * 
     * @see #checkValidation()
     */
    public void fireValidationChanged();
    
    /**
     * Fires notification event if the component's notification message changed
     * to be again evaluated by its listeners.
     * 
     * @see #fireValidationChanged() 
     * @see #checkValidation() 
     * @see #getNotificationMessage() 
     */
    public void fireNotificationChanged();

    /**
     * Removes previously added listener.
     * 
     * @param listener instance of listener to remove
     */
    public void removeValidationListener(ValidationListener listener);

    /**
     * Returns a NotificationMessage instance containing information about the
     * necessary user action. E.g., if a mandatory field has no input the message
     * could be "The name of the profile cannot be empty".
     * 
     * @see de.seldelia.idm.core.gui.util.NotificationMessage
     * @return NotificationMessage instance
     */
    public NotificationMessage getNotificationMessage();
}
