package de.seldelia.wwt.logic.ejb.general.adminData;

/**
 * This is the home interface for AdminDataFacade.
 */
public interface AdminDataFacadeHome extends javax.ejb.EJBHome
{
	/**
	 * AdminDataFacadeUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AdminDataFacade";
	public static final String JNDI_NAME = "AdminDataFacade";

	public AdminDataFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
