/*
 * Remote home of the stateless scanman message facade; create takes no arguments and returns a
 * remote facade reference.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ScanmanMsgFacade.
 */
public interface ScanmanMsgFacadeHome extends EJBHome {
	String COMP_NAME="java:comp/env/ejb/ScanmanMsgFacade";
	String JNDI_NAME="ScanmanMsgFacade";

	ScanmanMsgFacade create()
		throws CreateException, RemoteException;
}
