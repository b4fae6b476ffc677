package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks: all other behaviour comes from AccessControlSessionBean.
 */
public class AccessControlSessionSession extends AccessControlSessionBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
