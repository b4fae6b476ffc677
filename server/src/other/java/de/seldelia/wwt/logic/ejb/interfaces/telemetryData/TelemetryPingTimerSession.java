package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds nothing; only declares the bean class a SessionBean.
 */
public class TelemetryPingTimerSession extends TelemetryPingTimerBean
	implements javax.ejb.SessionBean {
}
