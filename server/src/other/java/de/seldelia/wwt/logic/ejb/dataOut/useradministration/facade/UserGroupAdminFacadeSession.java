package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean class for the UserGroupAdminFacade enterprise bean.
 */
public class UserGroupAdminFacadeSession extends UserGroupAdminFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
