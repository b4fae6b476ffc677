/*
 * Defines the remote EJB home through which clients obtain UnitUser references, along with the two
 * names it is looked up under.
 */
package de.seldelia.wwt.logic.ejb.general.use.unituser;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * UnitUserUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
 */
public interface UnitUserHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/UnitUser";
	public static final String JNDI_NAME = "UnitUser";
	
	/**
	 * Creation failures surface as CreateException and remote-call failures as RemoteException.
	 */
	public UnitUser create()
		throws CreateException, RemoteException;
}
