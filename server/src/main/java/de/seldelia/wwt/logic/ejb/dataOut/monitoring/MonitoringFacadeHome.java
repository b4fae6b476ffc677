/*
 * Remote home for MonitoringFacade; MonitoringFacadeUtil looks it up under JNDI_NAME, and create()
 * returns a new remote facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MonitoringFacadeHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/MonitoringFacade";
	public static final String JNDI_NAME = "MonitoringFacade";

	MonitoringFacade create() throws CreateException, RemoteException;
}
