package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.SessionBean;

/**
 * Session bean class for TelemetryDataInSession, based on {@link TelemetryDataInSessionBean}.
 */
public class TelemetryDataInSessionSession extends TelemetryDataInSessionBean implements SessionBean {

}
