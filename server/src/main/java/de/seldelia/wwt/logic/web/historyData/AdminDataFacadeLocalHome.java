package de.seldelia.wwt.logic.web.historyData;

/**
 * WebYard Admin GUI.Local home interface for AdminDataFacadeBean.
 */
public interface AdminDataFacadeLocalHome extends javax.ejb.EJBLocalHome {
	/**
	 * COMP_NAME is the environment reference that AdminDataFacadeUtil looks up. JNDI_NAME is the
	 * local binding.
	 */
	String COMP_NAME="java:comp/env/ejb/AdminDataFacadeLocal";
	String JNDI_NAME = "AdminDataFacadeLocal";
	/**
	 * Creates a new instance of Session Bean: AdminDataFacadeBean
	 */
	public AdminDataFacadeLocal create()
		throws javax.ejb.CreateException;
}
