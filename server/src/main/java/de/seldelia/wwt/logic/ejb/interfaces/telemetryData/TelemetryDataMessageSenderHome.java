/*
 * Remote home whose create() yields a TelemetryDataMessageSender; COMP_NAME sits in the component
 * environment, JNDI_NAME is the global name.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TelemetryDataMessageSenderHome extends EJBHome {

	public final static String COMP_NAME = "java:comp/env/ejb/TelemetryDataMessageSender";
	public final static String JNDI_NAME = "TelemetryDataMessageSender";

	TelemetryDataMessageSender create() throws CreateException, RemoteException;

}
