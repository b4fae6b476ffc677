package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds only the SessionBean callbacks that join the bean class to the SessionBean interface.
 */
public class TelemetryDataStockSession extends TelemetryDataStockBean
	implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
