package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *         Derived session bean class; it contains no business logic itself.
 */
public class InfomanSetupFacadeSession extends InfomanSetupFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
