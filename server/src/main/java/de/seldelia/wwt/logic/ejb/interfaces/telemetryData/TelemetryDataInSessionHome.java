/*
 * Remote home whose create() yields a TelemetryDataInSession session for message parsing, client
 * registration and stock requests.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for TelemetryDataInSession.
 */
public interface TelemetryDataInSessionHome extends EJBHome {

	final static String COMP_NAME = "java:comp/env/ejb/TelemetryDataInSession";

	/**
	 * TelemetryDataInSessionUtil looks up this name in both getHome variants, and caches the
	 * result only in the no-argument one.
	 */
	final static String JNDI_NAME = "TelemetryDataInSession";

	/**
	 * @return Type=Remote
	 * @throws CreateException
	 * @throws RemoteException
	 */
	TelemetryDataInSession create() throws CreateException, RemoteException;

}
