package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds nothing; only makes the bean class a SessionBean.
 */
public class TelemetryDataRegistrationSession extends TelemetryDataRegistrationBean
	implements javax.ejb.SessionBean {
}
