/*
 * Remote EJB home for InfomanSetupFacade: clients find it by the names below, narrow it to this
 * type, then call create.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InfomanSetupFacadeHome extends EJBHome {

    /**
     * InfomanSetupFacadeUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InfomanSetupFacade";
    public static final String JNDI_NAME = "InfomanSetupFacade";

    /**
     * Throws CreateException when creation fails and RemoteException when the remote call fails.
     */
    public InfomanSetupFacade create() throws CreateException, RemoteException;
}
