package de.seldelia.wwt.logic.ejb.dataOut.state;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface for Home of <i>StateOutFacade</i>.
 */
public interface StateOutFacadeHome extends EJBHome {
	/* Create-methods for this EJB: */

	/**
	 * Creates new EJB-instance with remote interface.
	 */
	public StateOutFacade create() throws CreateException, RemoteException;

	/**
	 * Name of this component (for jndi).
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/StateOutFacade";

	/**
	 * Global JNDI name.
	 */
	public static final String JNDI_NAME = "StateOutFacade";
}
