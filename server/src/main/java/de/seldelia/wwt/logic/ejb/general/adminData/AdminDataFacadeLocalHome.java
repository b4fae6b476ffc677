package de.seldelia.wwt.logic.ejb.general.adminData;

/**
 * This is the local home interface for AdminDataFacade.
 */
public interface AdminDataFacadeLocalHome extends javax.ejb.EJBLocalHome
{
	/**
	 * AdminDataFacadeUtil.getLocalHome looks up this COMP_NAME; it does not use JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AdminDataFacadeLocal";
	public static final String JNDI_NAME = "AdminDataFacadeLocal";

	public AdminDataFacadeLocal create() throws javax.ejb.CreateException;
}
