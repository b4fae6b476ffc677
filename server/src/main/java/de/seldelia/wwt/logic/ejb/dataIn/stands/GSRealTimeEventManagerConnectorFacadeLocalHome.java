/*
 * Local home that creates the event manager bean's local interface.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GSRealTimeEventManagerConnectorFacadeLocalHome extends EJBLocalHome
{
	/**
	 * getLocalHome in the Util looks up COMP_NAME, the component environment name, not the global
	 * JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/GSRealTimeEventManagerConnectorFacadeLocal";
	public static final String JNDI_NAME = "GSRealTimeEventManagerConnectorFacadeLocal";

	public GSRealTimeEventManagerConnectorFacadeLocal create() throws CreateException;
}
