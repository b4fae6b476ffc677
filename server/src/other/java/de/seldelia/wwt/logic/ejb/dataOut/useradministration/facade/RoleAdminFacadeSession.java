package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This is a default facade class connecting the client with the Role
 * bussiness logic. It specifies all operations and methods that the client
 * can call.
 */

public class RoleAdminFacadeSession extends RoleAdminFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
