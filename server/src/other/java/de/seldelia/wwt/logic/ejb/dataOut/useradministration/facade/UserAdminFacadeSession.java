package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks; all behaviour comes from UserAdminFacadeBean.
 */
public class
UserAdminFacadeSession
    extends UserAdminFacadeBean
    implements SessionBean {
	/** The SessionBean callbacks; the bean class needs only the context, which its methods use. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) { sessionContext = ctx; }
}
