package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean class for TelemetryDataError, based on {@link TelemetryDataErrorBean}.
 */
public class TelemetryDataErrorSession extends TelemetryDataErrorBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
