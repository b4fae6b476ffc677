package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote EJB home interface for class <code>AdminInfomanSetupFacade</code>.
 */
public interface AdminInfomanSetupFacadeHome extends EJBHome {

    /**
     * Name in the component's environment used to reference the remote home
     * interface of the EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AdminInfomanSetupFacade";

    /**
     * JNDI name used to Narrow (PortableRemoteObject) the home stub on the
     * client.
     */
    public static final String JNDI_NAME = "AdminInfomanSetupFacade";

    /**
     * Creates and returns a reference to the remote object.
     * 
     * @return the Remote object 
     * @throws CreateException indicates an error
     * @throws RemoteException (required from EJB specification)
     */
    public AdminInfomanSetupFacade create() throws CreateException, RemoteException;
}
