package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.SessionBean;

/**
 * Session bean class for TelemetryDataError, based on {@link TelemetryDataErrorBean}.
 */
public class TelemetryDataErrorSession extends TelemetryDataErrorBean implements SessionBean {

}
