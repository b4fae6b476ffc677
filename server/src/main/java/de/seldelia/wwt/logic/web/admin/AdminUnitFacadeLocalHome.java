/*
 * Local EJB home whose create() returns an AdminUnitFacadeLocal; AdminUnitFacadeUtil.getLocalHome
 * looks it up under JNDI_NAME.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AdminUnitFacadeLocalHome extends EJBLocalHome {
	static String COMP_NAME = "java:comp/env/ejb/AdminUnitFacadeLocal";
	static String JNDI_NAME = "AdminUnitFacadeLocal";

	public AdminUnitFacadeLocal create() throws CreateException;
}
