package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds no members; only joins the bean class to the SessionBean interface.
 */
public class TelemetryDataMessageSenderSession extends TelemetryDataMessageSenderBean implements javax.ejb.SessionBean
{
}
