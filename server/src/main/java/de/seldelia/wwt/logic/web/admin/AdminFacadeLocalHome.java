/*
 * Local home for the admin facade: create() returns an AdminFacadeLocal.
 * AdminFacadeUtil.getLocalHome() looks it up once and caches it.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AdminFacadeLocalHome extends EJBLocalHome {

	public AdminFacadeLocal create() throws CreateException;

	public static final String COMP_NAME = "java:comp/env/ejb/AdminFacadeLocal";

	public static final String JNDI_NAME = "AdminFacadeLocal";

}
