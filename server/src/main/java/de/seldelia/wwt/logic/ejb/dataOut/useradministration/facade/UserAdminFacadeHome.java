package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home; create() returns a new UserAdminFacade session.
 */
public interface UserAdminFacadeHome extends EJBHome {

	/**
	 * Define a name for this component.
	 */
	static final String COMP_NAME="java:comp/env/ejb/UserAdminFacade";
	static final String JNDI_NAME="UserAdminFacade";


	/**
	 * Create a new session bean of the type UserAdminFacade
	 *
	 * @return	UserAdminFacade
	 */
	public UserAdminFacade create() throws CreateException, RemoteException;

}
