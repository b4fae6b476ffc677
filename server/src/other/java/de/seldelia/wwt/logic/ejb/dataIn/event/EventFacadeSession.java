package de.seldelia.wwt.logic.ejb.dataIn.event;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declares only the SessionBean callbacks; all behaviour comes from EventFacadeBean.
 */
public class EventFacadeSession extends EventFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
