package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Empty; only joins the bean class to the SessionBean interface.
 */
public class TelemetryDataStockSession extends TelemetryDataStockBean
	implements javax.ejb.SessionBean {
}
