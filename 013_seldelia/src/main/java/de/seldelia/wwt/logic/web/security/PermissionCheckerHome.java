package de.seldelia.wwt.logic.web.security;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PermissionCheckerHome extends EJBHome {

	/**
	 * PermissionCheckerUtil looks up COMP_NAME; JNDI_NAME is not read there.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/PermissionChecker";
	public final static String JNDI_NAME = "PermissionChecker";

	PermissionChecker create() throws CreateException, RemoteException;
}
