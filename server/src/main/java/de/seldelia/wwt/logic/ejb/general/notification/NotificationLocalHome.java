package de.seldelia.wwt.logic.ejb.general.notification;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is the local home interface for Notification. This class is implemented by the EJB
 * Server's implementation-classes.
 */
public interface NotificationLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/NotificationLocal";
    public static final String JNDI_NAME = "NotificationLocal";

    /**
     * The id of objRef becomes the primary key; see NotificationBean.ejbCreate.
     */
    public NotificationLocal create(NotificationValue objRef)
            throws CreateException;

    /**
     * Returns a raw Collection of NotificationLocal references.
     */
    public Collection findAll() throws FinderException;

    public NotificationLocal findByPrimaryKey(NotificationPK primKey)
            throws FinderException;

}
