package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This class manages the lifecycle of the GSRealTimeEventManagerConnectorFacade object.
 */
public interface GSRealTimeEventManagerConnectorFacadeHome extends EJBHome
{
	/**
	 * getHome() in the Util looks up COMP_NAME, the component environment reference, for this home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GSRealTimeEventManagerConnectorFacade";
	public static final String JNDI_NAME = "GSRealTimeEventManagerConnectorFacade";

	public GSRealTimeEventManagerConnectorFacade create() throws CreateException, RemoteException;
}
