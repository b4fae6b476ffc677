/*
 * Remote home that clients look up over JNDI to create AccessControlSession references across RMI.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote-home interface of the stateless-session-bean
 */
public interface AccessControlSessionHome extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/AccessControlSession";
	/**
	 * AccessControlSessionUtil looks up this name and narrows the result to this interface,
	 * caching it when no environment is given.
	 */
	public static final String JNDI_NAME = "AccessControlSession";
	
    public AccessControlSession create() throws CreateException, RemoteException;
}
