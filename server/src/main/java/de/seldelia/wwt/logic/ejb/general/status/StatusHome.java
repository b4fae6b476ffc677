package de.seldelia.wwt.logic.ejb.general.status;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface of the Status session bean. StatusLocalHome is the
 * home for local access, and StatusUtil accommodates the home lookups.
 */
public interface StatusHome extends EJBHome {

	/** The component name of the JNDI remote access */
	public static final String COMP_NAME = "java:comp/env/ejb/Status";

	/** The JNDI remote access name */
	public static final String JNDI_NAME = "Status";

	/** Home create function */
	public Status create() throws CreateException, RemoteException;

}
