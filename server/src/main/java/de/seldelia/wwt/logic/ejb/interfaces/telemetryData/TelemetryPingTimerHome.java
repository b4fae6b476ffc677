/*
 * Remote home of the ping timer bean; TelemetryPingTimerUtil looks it up under COMP_NAME or
 * JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

public interface TelemetryPingTimerHome extends javax.ejb.EJBHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryPingTimer";
	 public static final String JNDI_NAME="TelemetryPingTimer";
	    
	 public de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryPingTimer create() throws javax.ejb.CreateException, java.rmi.RemoteException;	   	
}
