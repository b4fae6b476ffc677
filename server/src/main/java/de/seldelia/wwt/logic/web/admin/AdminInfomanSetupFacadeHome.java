/*
 * Remote home that creates the facade and names its component environment entry and its global
 * JNDI name.
 */
package de.seldelia.wwt.logic.web.admin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminInfomanSetupFacadeHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/AdminInfomanSetupFacade";
	public static final String JNDI_NAME = "AdminInfomanSetupFacade";
	AdminInfomanSetupFacade create() throws CreateException, RemoteException;
}
