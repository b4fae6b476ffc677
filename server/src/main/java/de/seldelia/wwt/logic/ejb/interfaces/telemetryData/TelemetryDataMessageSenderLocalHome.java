/*
 * Local home for the message sender bean; TelemetryDataMessageSenderUtil.getLocalHome() finds it
 * under COMP_NAME, and create() hands back a new TelemetryDataMessageSenderLocal.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBLocalHome;

public interface TelemetryDataMessageSenderLocalHome extends EJBLocalHome {
	public static final String COMP_NAME="java:comp/env/ejb/TelemetryDataMessageSenderLocal";
	public static final String JNDI_NAME="TelemetryDataMessageSenderLocal";

	public de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryDataMessageSenderLocal create( )
		throws javax.ejb.CreateException;
}
