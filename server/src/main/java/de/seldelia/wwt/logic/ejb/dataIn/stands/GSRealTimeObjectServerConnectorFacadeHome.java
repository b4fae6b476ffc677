/*
 * Remote home for the object server bean; create returns its remote interface, and the two
 * constants give its lookup names.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This class manages the lifecycle of the GSRealTimeObjectServerConnectorFacade object.
 */
public interface GSRealTimeObjectServerConnectorFacadeHome extends EJBHome
{
	/**
	 * COMP_NAME is resolved in the caller's component environment under java:comp/env; JNDI_NAME
	 * is the global name without that prefix.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GSRealTimeObjectServerConnectorFacade";
	public static final String JNDI_NAME = "GSRealTimeObjectServerConnectorFacade";

	public GSRealTimeObjectServerConnectorFacade create() throws CreateException, RemoteException;
}
