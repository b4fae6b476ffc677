package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds only the SessionBean callbacks that make the bean class a SessionBean.
 */
public class TelemetryDataRegistrationSession extends TelemetryDataRegistrationBean
	implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
