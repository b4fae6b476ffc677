package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

/**
 * Local factory for the user-lookup facade; callers create a session from it and then call the
 * queries.
 */
public interface UseUserFacadeLocalHome extends javax.ejb.EJBLocalHome
{
	/**
	 * Looked up by UseUserFacadeUtil.getLocalHome through the component environment.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UseUserFacadeLocal";
	public static final String JNDI_NAME = "UseUserFacadeLocal";

	public UseUserFacadeLocal create() throws javax.ejb.CreateException;
}
