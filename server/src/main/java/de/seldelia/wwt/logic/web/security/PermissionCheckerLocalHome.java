/*
 * Local home for PermissionCheckerLocal: create() hands out a local bean, and
 * PermissionCheckerUtil.getLocalHome looks up COMP_NAME.
 */
package de.seldelia.wwt.logic.web.security;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PermissionCheckerLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/PermissionCheckerLocal";
	public static final String JNDI_NAME = "PermissionCheckerLocal";

	PermissionCheckerLocal create() throws CreateException;

}
