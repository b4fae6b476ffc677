package de.seldelia.wwt.logic.ejb.general.notification;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * This is the home interface for Notification. This class is implemented by the EJB
 * Server's implementation-classes.
 */
public interface NotificationHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/Notification";
    public static final String JNDI_NAME = "Notification";

    public Notification create(NotificationValue objectRef)
            throws CreateException, RemoteException;

    /**
     * Returns a raw Collection; its elements must be cast to Notification by the caller.
     */
    public Collection findAll() throws FinderException, RemoteException;

    /**
     * Throws FinderException when no entity has that key.
     */
    public Notification findByPrimaryKey(NotificationPK primKey)
            throws FinderException, RemoteException;

}
