/*
 * Remote home for the error-reporting bean; create() yields a TelemetryDataError whose
 * sendErrorMessage takes an ErrorMessage.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for TelemetryDataError.
 */
public interface TelemetryDataErrorHome extends EJBHome {

	/**
	 * TelemetryDataErrorUtil.getHome() looks up this name in the default context and caches the
	 * narrowed home.
	 */
	final static String COMP_NAME = "java:comp/env/ejb/TelemetryDataError";

	final static String JNDI_NAME = "TelemetryDataError";

	/**
	 * @return Type=Remote
	 * @throws CreateException
	 * @throws RemoteException
	 */
	TelemetryDataError create() throws CreateException, RemoteException;

}
