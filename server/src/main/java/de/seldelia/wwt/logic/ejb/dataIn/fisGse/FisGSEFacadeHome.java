package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the FisGSEFacade.
 */
public interface FisGSEFacadeHome extends EJBHome
{
    /** Lookup name of component environment */
    String COMP_NAME = "java:comp/env/ejb/FisGSEFacade";

    /** JNDI name of EJB. */
    String JNDI_NAME = "FisGSEFacade";

    /**
     * Creates a remote facade. The container may throw CreateException or RemoteException.
     */
    FisGSEFacade create() throws CreateException, RemoteException;
}
