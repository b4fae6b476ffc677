package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

/**
 * Adds only the SessionBean callbacks the bean class lacks, joining it to the SessionBean interface.
 */
public class TelemetryDataMessageSenderSession extends TelemetryDataMessageSenderBean implements javax.ejb.SessionBean
{
	/** The SessionBean callbacks the bean class lacks (it has its own ejbRemove); it has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
