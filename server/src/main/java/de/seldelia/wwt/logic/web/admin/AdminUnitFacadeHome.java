/*
 * Remote EJB home whose create() returns an AdminUnitFacade; AdminUnitFacadeUtil looks it up under
 * JNDI_NAME.
 */
package de.seldelia.wwt.logic.web.admin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminUnitFacadeHome extends EJBHome
{

	static String COMP_NAME = "java:comp/env/ejb/AdminUnitFacade";
	static String JNDI_NAME = "AdminUnitFacade";

	public AdminUnitFacade create() throws CreateException, RemoteException;

}
