package de.seldelia.wwt.logic.ejb.general.notification;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home interface for NotificationAdministrationFacade.
 * This class is implemented by the EJB Server's implementation-classes.
 */
public interface NotificationAdministrationFacadeLocalHome extends EJBLocalHome {
    /**
     * NotificationAdministrationFacadeUtil.getLocalHome looks up COMP_NAME, not JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/NotificationAdministrationFacadeLocal";
    public static final String JNDI_NAME = "NotificationAdministrationFacadeLocal";

    /**
     * The local view is not remote, so create declares no RemoteException.
     */
    public NotificationAdministrationFacadeLocal create()
            throws CreateException;

}
