package de.seldelia.wwt.logic.ejb.general.notification;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home interface for NotificationAdministrationFacade. This class is implemented by the
 * EJB Server's implementation-classes.
 */
public interface NotificationAdministrationFacadeHome extends EJBHome {
    /**
     * The Util class looks up COMP_NAME, which is resolved through the component's java:comp/env;
     * JNDI_NAME is the bare name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/NotificationAdministrationFacade";
    public static final String JNDI_NAME = "NotificationAdministrationFacade";

    /**
     * Returns a remote facade reference for use by callers.
     */
    public NotificationAdministrationFacade create()
            throws CreateException, RemoteException;

}
