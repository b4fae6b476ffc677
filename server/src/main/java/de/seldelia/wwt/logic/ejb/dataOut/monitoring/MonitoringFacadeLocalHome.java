/*
 * Local home for MonitoringFacadeLocal; MonitoringFacadeUtil.getLocalHome finds it under
 * JNDI_NAME, and create() throws no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MonitoringFacadeLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/MonitoringFacadeLocal";
	public static final String JNDI_NAME = "MonitoringFacadeLocal";

	MonitoringFacadeLocal create() throws CreateException;
}
