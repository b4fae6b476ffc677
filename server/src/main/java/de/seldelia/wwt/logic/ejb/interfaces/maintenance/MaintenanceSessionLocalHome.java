/*
 * Local home for callers in the same container; create() returns a local bean reference without
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local-home interface of the stateless-session-bean
 */
public interface MaintenanceSessionLocalHome extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/MaintenanceSessionLocal";
	/**
	 * MaintenanceSessionUtil.getLocalHome looks up this name once and caches the result
	 * statically.
	 */
	public static final String JNDI_NAME = "MaintenanceSessionLocal";

	public MaintenanceSessionLocal create() throws CreateException;
}
