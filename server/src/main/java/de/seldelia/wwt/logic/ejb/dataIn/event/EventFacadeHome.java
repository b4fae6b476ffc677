/*
 * Remote home whose create() yields an EventFacade; EventFacadeUtil looks it up under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EventFacadeHome extends EJBHome {

	/**
	 * Name in the component's java:comp/env namespace.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/EventFacade";
	public static final String JNDI_NAME = "EventFacade";

	public EventFacade create() throws CreateException, RemoteException;

}
