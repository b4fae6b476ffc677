/*
 * Local home of the scanman message facade, whose create returns a local reference and throws no
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ScanmanMsgFacade.
 */
public interface ScanmanMsgFacadeLocalHome extends EJBLocalHome {
	String COMP_NAME="java:comp/env/ejb/ScanmanMsgFacadeLocal";
	String JNDI_NAME="ScanmanMsgFacadeLocal";

	ScanmanMsgFacadeLocal create()
		throws CreateException;
}
