/*
 * Local home of the current-data bean; create() returns the local interface without
 * RemoteException, and CurrentDataFacadeUtil.getLocalHome() finds it by COMP_NAME.
 */
package de.seldelia.wwt.logic.web.currentData;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CurrentDataFacadeLocalHome extends EJBLocalHome {
	String COMP_NAME = "java:comp/env/ejb/CurrentDataFacadeLocal";
	String JNDI_NAME = "CurrentDataFacadeLocal";

	CurrentDataFacadeLocal create() throws CreateException;
}
