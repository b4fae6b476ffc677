package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks; all behavior is inherited from PermissionUpdateNotifyBean.
 */
public class PermissionUpdateNotifySession
    extends PermissionUpdateNotifyBean
    implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
