/*
 * Remote EJB home for the UseUserFacade bean, holding its two lookup names and a create method
 * that returns a facade.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

public interface UseUserFacadeHome extends javax.ejb.EJBHome
{
	/**
	 * UseUserFacadeUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UseUserFacade";
	public static final String JNDI_NAME = "UseUserFacade";

	/**
	 * Creation failures arrive as CreateException; communication failures as RemoteException.
	 */
	public UseUserFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
