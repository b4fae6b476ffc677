/*
 * Local home for the registration bean; TelemetryDataRegistrationUtil.getLocalHome() caches its
 * lookup under COMP_NAME, and create() returns a TelemetryDataRegistrationLocal.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBLocalHome;

public interface TelemetryDataRegistrationLocalHome extends EJBLocalHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryDataRegistrationLocal";
	 public static final String JNDI_NAME="TelemetryDataRegistrationLocal";
	    
	 public TelemetryDataRegistrationLocal create() throws javax.ejb.CreateException;  
}
