/*
 * Abstract entity bean for a notification whose id, default name and RGB colour live in abstract
 * accessors that the container implements. Creation takes a NotificationValue, sets the id and
 * then hands the rest to setNotificationValue, which NotificationCMP supplies.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: Notification
 */
public abstract class NotificationBean extends BaseEntityBean implements EntityBean {
    private static final Log logger =
            LogFactory.getLog(NotificationBean.class);
    /**
     * Create method for default entity.
     */
    public NotificationPK ejbCreate(NotificationValue objectRef) throws CreateException {

        // The id goes first because NotificationCMP's setNotificationValue copies only the name
        // and colour.
        this.setId(objectRef.getId());
        this.setNotificationValue(objectRef);

        // Returns null, as CMP create methods do; the container builds the key from the id field.
        return null;
    }

    /**
     * PostCreate method for default entity.
     */
    public void ejbPostCreate(NotificationValue objectRef) throws CreateException {
    }

    public abstract long getId();

    public abstract void setId(long newValue);

    public abstract NotificationValue getNotificationValue();
    public abstract void setNotificationValue(NotificationValue newflag);

    public abstract String getDefaultName();
    public abstract void setDefaultName(String newflag);

    public abstract String getRgbColor();
    public abstract void setRgbColor(String newflag);

}
