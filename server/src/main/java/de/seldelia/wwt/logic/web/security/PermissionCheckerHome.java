/*
 * Remote home for the PermissionChecker bean: it holds the names the bean is looked up under and
 * creates remote references to it.
 */
package de.seldelia.wwt.logic.web.security;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PermissionCheckerHome extends EJBHome {

	/**
	 * PermissionCheckerUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/PermissionChecker";
	public final static String JNDI_NAME = "PermissionChecker";

	/**
	 * Each call goes through a remote stub, so it can fail with RemoteException.
	 */
	PermissionChecker create() throws CreateException, RemoteException;
}
