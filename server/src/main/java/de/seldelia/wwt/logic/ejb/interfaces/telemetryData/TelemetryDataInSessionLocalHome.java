/*
 * Local home whose create() yields a TelemetryDataInSessionLocal; unlike the remote home, create()
 * declares no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local-home interface for TelemetryDataInSessionLocal.
 */
public interface TelemetryDataInSessionLocalHome extends EJBLocalHome {

	final static String COMP_NAME = "java:comp/env/ejb/TelemetryDataInSessionLocal";

	/**
	 * TelemetryDataInSessionUtil.getLocalHome() looks up this name and caches the narrowed home.
	 */
	final static String JNDI_NAME = "TelemetryDataInSessionLocal";

	/**
	 * @return Type=Local
	 * @throws CreateException
	 */
	TelemetryDataInSessionLocal create() throws CreateException;

}
