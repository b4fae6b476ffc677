package de.seldelia.wwt.logic.ejb.dataIn.use;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The session bean class for the UseFacade EJB.
 */
public class UseFacadeSession extends UseFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
