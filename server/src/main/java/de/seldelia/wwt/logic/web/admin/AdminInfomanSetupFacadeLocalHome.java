/*
 * Local home that creates the local facade and gives its environment entry and JNDI names for
 * lookup.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AdminInfomanSetupFacadeLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/AdminInfomanSetupFacadeLocal";
	public static final String JNDI_NAME = "AdminInfomanSetupFacadeLocal";
    AdminInfomanSetupFacadeLocal create() throws CreateException;
}
