/*
 * Converts the entity's container-managed fields to and from NotificationValue, while the field
 * accessors stay abstract for the container. Reading builds a value from the id, name and colour;
 * writing copies only name and colour, leaving the id as set at creation.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Bean implementation class for Enterprise Bean: Notification
 */
public abstract class NotificationCMP extends NotificationBean implements EntityBean {
    private NotificationValue NotificationValue = null;

    public NotificationCMP() {
    }

    /**
     * Returns the valueClass
     */
    @Override
    public NotificationValue getNotificationValue() {
        // Built anew on each call, so callers get a snapshot that does not alias the entity's
        // state.
        NotificationValue = new NotificationValue();
        try {
            NotificationValue.setId(getId());
            NotificationValue.setDefaultName(getDefaultName());
            NotificationValue.setRgbColor(getRgbColor());
        } catch (Exception e) {
            throw new EJBException(e);
        }

        return NotificationValue;
    }

    /**
     * Set all keys from complex valueholder. But DO NOT set primary key, relations, or
     * collections.
     */
    @Override
    public void setNotificationValue(NotificationValue valueHolder) {
        // A null valueHolder raises NullPointerException here, which the catch below wraps in
        // EJBException like any other failure.
        try {
            this.setDefaultName(valueHolder.getDefaultName());
            this.setRgbColor(valueHolder.getRgbColor());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    @Override
    public abstract long getId();
    @Override
    public abstract void setId(long newValue);

    @Override
    public abstract String getDefaultName();
    @Override
    public abstract void setDefaultName(String newflag);

    @Override
    public abstract String getRgbColor();
    @Override
    public abstract void setRgbColor(String newflag);

}
