package de.seldelia.wwt.logic.web.currentData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CurrentDataFacadeHome extends EJBHome {
	/**
	 * ENC name that CurrentDataFacadeUtil.getHome() looks up; getHome(environment) uses JNDI_NAME.
	 */
	String COMP_NAME = "java:comp/env/ejb/CurrentDataFacade";
	String JNDI_NAME = "CurrentDataFacade";

	CurrentDataFacade create() throws CreateException, RemoteException;
}
