package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete session class; all behavior comes from TagEventFacadeBean.
 */
public class TagEventFacadeSession extends TagEventFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
