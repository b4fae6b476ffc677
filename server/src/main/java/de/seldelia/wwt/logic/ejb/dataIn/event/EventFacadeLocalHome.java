/*
 * Local home counterpart: create() returns an EventFacadeLocal and, unlike the remote home,
 * declares no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EventFacadeLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/EventFacadeLocal";
	public static final String JNDI_NAME = "EventFacadeLocal";

	public EventFacadeLocal create() throws CreateException;

}
