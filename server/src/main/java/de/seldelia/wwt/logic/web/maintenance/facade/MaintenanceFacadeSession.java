package de.seldelia.wwt.logic.web.maintenance.facade;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Class MaintenanceFacadeSession.
 */
public class MaintenanceFacadeSession extends MaintenanceFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
