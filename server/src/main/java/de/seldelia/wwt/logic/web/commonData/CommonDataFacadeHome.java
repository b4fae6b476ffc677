package de.seldelia.wwt.logic.web.commonData;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CommonDataFacadeHome extends EJBHome
{
	/**
	 * CommonDataFacadeUtil.getHome() looks up COMP_NAME, the java:comp/env reference;
	 * getHome(environment) uses JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/CommonDataFacade";
	public static final String JNDI_NAME = "CommonDataFacade";

	public CommonDataFacade create() throws CreateException, RemoteException;
}
