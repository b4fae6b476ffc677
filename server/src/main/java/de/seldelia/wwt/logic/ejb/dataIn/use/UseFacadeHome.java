/*
 * Home interface that clients use to create UseFacade session instances; it publishes the
 * environment name and the global JNDI name under which it is found.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface for the UseFacade remote EJB.
 */
public interface UseFacadeHome extends EJBHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/UseFacade";
    public static final String JNDI_NAME = "UseFacade";
    
    public UseFacade create() throws CreateException, RemoteException;
}
