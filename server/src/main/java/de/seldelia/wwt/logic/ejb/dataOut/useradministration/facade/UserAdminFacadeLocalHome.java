package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home, resolved by UserAdminFacadeUtil.getLocalHome through COMP_NAME.
 */
public interface UserAdminFacadeLocalHome extends EJBLocalHome {

	/**
	 * Define a name for this component.
	 */
	static final String COMP_NAME="java:comp/env/ejb/UserAdminFacadeLocal";
	static final String JNDI_NAME="UserAdminFacadeLocal";


	/**
	 * Create a new session bean of the type UserAdminFacadeLocal
	 *
	 * @return	UserAdminFacadeLocal
	 */
	public UserAdminFacadeLocal create() throws CreateException;

}
