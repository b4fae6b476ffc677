package de.seldelia.wwt.logic.ejb.general.unit.facade;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks. The container deploys this class with all behavior
 * inherited from UnitFacadeBean.
 */
public class UnitFacadeSession extends UnitFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class needs only the context, which its methods use. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) { sessionContext = ctx; }
}
