/*
 * Local home of the stock bean; TelemetryDataStockUtil.getLocalHome() looks it up once under
 * COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBLocalHome;

public interface TelemetryDataStockLocalHome extends EJBLocalHome {
	 public static final String COMP_NAME="java:comp/env/ejb/TelemetryDataStockLocal";
	 public static final String JNDI_NAME="TelemetryDataStockLocal";
	    
	 public de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryDataStockLocal create() throws javax.ejb.CreateException;  
}
