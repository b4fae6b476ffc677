package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds only the SessionBean callbacks that make the bean class a SessionBean.
 */
public class TelemetryPingTimerSession extends TelemetryPingTimerBean
	implements javax.ejb.SessionBean {
	/** The SessionBean callbacks the bean class lacks (it has its own ejbRemove); it needs only the context. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) { sessionContext = ctx; }
}
