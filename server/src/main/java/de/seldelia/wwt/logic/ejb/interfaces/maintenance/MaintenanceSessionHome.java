/*
 * Remote home that clients look up over JNDI to create MaintenanceSession references across RMI.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote-home interface of the stateless-session-bean
 */
public interface MaintenanceSessionHome extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/MaintenanceSession";
	/**
	 * MaintenanceSessionUtil looks up this name and narrows the result to this interface, caching
	 * it when no environment is given.
	 */
	public static final String JNDI_NAME = "MaintenanceSession";
	
    public MaintenanceSession create() throws CreateException, RemoteException;
}
