/*
 * Remote home for the admin facade: create() returns an AdminFacade. AdminFacadeUtil.getHome()
 * looks it up under JNDI_NAME and caches it.
 */
package de.seldelia.wwt.logic.web.admin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminFacadeHome extends EJBHome {

	public AdminFacade create() throws CreateException, RemoteException;

	public static final String COMP_NAME = "java:comp/env/ejb/AdminFacade";

	public static final String JNDI_NAME = "AdminFacade";

}
