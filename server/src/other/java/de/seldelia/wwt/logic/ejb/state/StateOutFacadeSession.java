package de.seldelia.wwt.logic.ejb.state;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete subclass adding only the SessionBean callbacks: all behaviour comes from StateOutFacadeBean.
 */
public class StateOutFacadeSession extends StateOutFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
