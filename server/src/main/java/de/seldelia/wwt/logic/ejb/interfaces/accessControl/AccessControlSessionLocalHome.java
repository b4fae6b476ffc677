/*
 * Local home for callers in the same container; create() returns a local bean reference and
 * declares no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local-home interface of the stateless-session-bean
 */
public interface AccessControlSessionLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/AccessControlSessionLocal";
	/**
	 * AccessControlSessionUtil.getLocalHome looks up this name once and caches the result
	 * statically.
	 */
	public static final String JNDI_NAME = "AccessControlSessionLocal";

	public AccessControlSessionLocal create() throws CreateException;
}
