package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home; create() returns a new UserGroupAdminFacade session.
 */
public interface UserGroupAdminFacadeHome extends EJBHome {

	/**
	 * Define a name for this component.
	 */
	static final String COMP_NAME="java:comp/env/ejb/UserGroupAdminFacade";
	static final String JNDI_NAME="UserGroupAdminFacade";


	/**
	 * Create a new session bean of the type UserGroupAdminFacade
	 *
	 * @return	UserGroupAdminFacade
	 */
	public UserGroupAdminFacade create() throws CreateException, RemoteException;

}
