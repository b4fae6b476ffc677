package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home; TelemetryDataRegistrationUtil.getHome() looks it up by COMP_NAME,
 * getHome(environment) by JNDI_NAME.
 */
public interface TelemetryDataRegistrationHome extends EJBHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryDataRegistration";
	 public static final String JNDI_NAME="TelemetryDataRegistration";
	    
	 public TelemetryDataRegistration create() throws CreateException, RemoteException;
}
