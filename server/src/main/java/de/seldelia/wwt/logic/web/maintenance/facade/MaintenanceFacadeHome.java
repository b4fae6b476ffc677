package de.seldelia.wwt.logic.web.maintenance.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The Interface MaintenanceFacadeHome.
 */
public interface MaintenanceFacadeHome extends EJBHome {

	/** The Constant COMP_NAME. */
	public final static String COMP_NAME = "java:comp/env/ejb/MaintenanceFacade";
	
	/** The Constant JNDI_NAME. */
	public final static String JNDI_NAME = "MaintenanceFacade";

	/**
	 * Creates the.
	 *
	 * @return the maintenance facade
	 * @throws CreateException
	 *             the creates the exception
	 * @throws RemoteException
	 *             the remote exception
	 */
	MaintenanceFacade create() throws CreateException, RemoteException;
}
