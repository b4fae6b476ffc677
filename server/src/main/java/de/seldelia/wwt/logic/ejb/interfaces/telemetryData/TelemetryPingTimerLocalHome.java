/*
 * Local home of the ping timer bean; TelemetryPingTimerUtil.getLocalHome() caches the lookup under
 * COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBLocalHome;

public interface TelemetryPingTimerLocalHome extends EJBLocalHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryPingTimerLocal";
	 public static final String JNDI_NAME="TelemetryPingTimerLocal";
	    
	 public TelemetryPingTimerLocal create() throws javax.ejb.CreateException;  
}
