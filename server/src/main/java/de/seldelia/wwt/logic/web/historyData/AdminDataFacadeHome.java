package de.seldelia.wwt.logic.web.historyData;

/**
 * WebYard Admin GUI.Remote home interface for AdminDataFacadeBean.
 */
public interface AdminDataFacadeHome extends javax.ejb.EJBHome {
	/**
	 * COMP_NAME is the environment reference that AdminDataFacadeUtil looks up. JNDI_NAME is the
	 * bean's own binding.
	 */
	String COMP_NAME="java:comp/env/ejb/AdminDataFacade";
	String JNDI_NAME = "AdminDataFacade";
	/**
	 * Creates a new instance of service facade AdminDataFacadeBean.
	 */
	public AdminDataFacade create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
