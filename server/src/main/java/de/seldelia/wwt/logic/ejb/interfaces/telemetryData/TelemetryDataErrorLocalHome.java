/*
 * Local home whose create() yields a TelemetryDataErrorLocal, without the RemoteException the
 * remote home declares.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local-home interface for TelemetryDataErrorLocal.
 */
public interface TelemetryDataErrorLocalHome extends EJBLocalHome {

	/**
	 * TelemetryDataErrorUtil.getLocalHome() looks up this name in the default context and caches
	 * the result.
	 */
	final static String COMP_NAME = "java:comp/env/ejb/TelemetryDataErrorLocal";

	final static String JNDI_NAME = "TelemetryDataErrorLocal";

	/**
	 * @return Type=Local
	 * @throws CreateException
	 */
	TelemetryDataErrorLocal create() throws CreateException;

}
