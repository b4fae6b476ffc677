package de.seldelia.idm.core.gui.util;

/**
 * Provides way to inform listeners attached to component which implements
 * {@link de.seldelia.idm.core.gui.util.Validatable} about either validation has 
 * failed, validation is ok or the notification changed.
 * Also a way to update GUI message to inform the user about what has to be done
 * to reach validity.
 */
public interface ValidationListener {
    /**
     * Notifies listener about the change of validation after content (user input)
     * of a component which implements {@link de.seldelia.idm.core.gui.util.Validatable}. 
     * 
     * @see de.seldelia.idm.core.gui.util.Validatable#addValidationListener(de.seldelia.idm.core.gui.util.ValidationListener) 
     */
    public void validationChanged();
    
    /**
     * Notifies listener about the fact that a specific event depending on the
     * component's inner state happened. It could be for instance an empty input
     * field. This notifications should be used to display to the user what to
     * do.
     * 
     * @see de.seldelia.idm.core.gui.util.Validatable#addValidationListener(de.seldelia.idm.core.gui.util.ValidationListener)
     */
    public void notificationChanged();
}
