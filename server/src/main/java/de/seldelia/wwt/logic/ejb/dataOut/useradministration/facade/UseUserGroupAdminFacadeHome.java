package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home; create() returns a new UseUserGroupAdminFacade session.
 */
public interface UseUserGroupAdminFacadeHome extends EJBHome {

	/**
	 * Define a name for this component.
	 */
	static final String COMP_NAME="java:comp/env/ejb/UseUserGroupAdminFacade";
	/**
	 * Global name; UseUserGroupAdminFacadeUtil.getHome(environment) looks it up.
	 */
	static final String JNDI_NAME="UseUserGroupAdminFacade";


	/**
	 * Create a new session bean of the type UseUserGroupAdminFacade
	 *
	 * @return	UseUserGroupAdminFacade
	 */
	public UseUserGroupAdminFacade create() throws CreateException, RemoteException;

}
