/*
 * Remote home of the stock bean; TelemetryDataStockUtil finds it under COMP_NAME, or JNDI_NAME
 * with an explicit environment.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBHome;

public interface TelemetryDataStockHome extends EJBHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryDataStock";
	 public static final String JNDI_NAME="TelemetryDataStock";
	    
	 public de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryDataStock  create() throws javax.ejb.CreateException, java.rmi.RemoteException;	   	
}
