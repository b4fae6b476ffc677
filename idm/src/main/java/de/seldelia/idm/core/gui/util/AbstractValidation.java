/*
 * Keeps the ValidationListener list for Validatable subclasses and calls each registered listener,
 * in registration order, whenever a subclass fires a notification or validation change.
 */
package de.seldelia.idm.core.gui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of the {@link Validatable} interface. Provides methods for attaching, firing and removing
 * {@link ValidationListener}s.
 *
 */
public abstract class AbstractValidation implements Validatable {

    /**
     * Every access here locks this list itself, so subclasses that touch it directly should lock
     * it the same way.
     */
    protected final List<ValidationListener> listeners = new ArrayList<>();

    @Override
    public void addValidationListener(ValidationListener l) {
        // Adding the same listener twice registers it twice, and it is then called twice per
        // event.
        synchronized (listeners) {
            this.listeners.add(l);
        }
    }

    @Override
    public void fireNotificationChanged() {
        synchronized (listeners) {
            // Callbacks run while the lock is held, so a listener must not add or remove listeners
            // from inside its callback.
            for (ValidationListener l : listeners) {
                l.notificationChanged();
            }
        }
    }

    @Override
    public void fireValidationChanged() {
        synchronized (listeners) {
            for (ValidationListener l : listeners) {
                l.validationChanged();
            }
        }
    }

    @Override
    public void removeValidationListener(ValidationListener l) {
        synchronized (listeners) {
            this.listeners.remove(l);
        }
    }

}
