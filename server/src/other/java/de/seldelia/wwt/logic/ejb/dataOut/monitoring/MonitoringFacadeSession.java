package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declares only the SessionBean callbacks. All behaviour is inherited from MonitoringFacadeBean,
 * and this class adds only the SessionBean type.
 */
public class MonitoringFacadeSession extends MonitoringFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
