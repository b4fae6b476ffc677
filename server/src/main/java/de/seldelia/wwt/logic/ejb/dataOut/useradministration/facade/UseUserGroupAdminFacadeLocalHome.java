package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home, resolved by UseUserGroupAdminFacadeUtil.getLocalHome through COMP_NAME.
 */
public interface UseUserGroupAdminFacadeLocalHome extends EJBLocalHome {

	/**
	 * Define a name for this component.
	 */
	static final String COMP_NAME="java:comp/env/ejb/UseUserGroupAdminFacadeLocal";
	/**
	 * Global name, not the one getLocalHome looks up.
	 */
	static final String JNDI_NAME="UseUserGroupAdminFacadeLocal";


	/**
	 * Create a new session bean of the type UseUserGroupAdminFacadeLocal
	 *
	 * @return	UseUserGroupAdminFacadeLocal
	 */
	public UseUserGroupAdminFacadeLocal create() throws CreateException;

}
