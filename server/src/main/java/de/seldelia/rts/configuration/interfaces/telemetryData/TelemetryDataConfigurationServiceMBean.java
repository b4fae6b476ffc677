/*
 * Besides the active flag, this management view reads and writes the run state of the telemetry
 * client: registration, the received ping, the ping error count, and whether the sender is
 * stopped, messages are ignored or onMessage is running.
 */
package de.seldelia.rts.configuration.interfaces.telemetryData;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Configuration and client run state of the interface. Active if &lt;telemetryDataPrefix&gt;active is true
 * (telemetryDataPrefix defaults to de.seldelia.telemetry.).
 */
public interface TelemetryDataConfigurationServiceMBean extends RTSConfiguration {

	/**
	 * TelemetryDataConfigurationServiceUtil.getMBean uses this object name to build a proxy, so
	 * the name must match the registration.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration.interfaces.telemetryData:service=TelemetryDataConfigurationService";

	public static final String SERVICE_NAME = "TelemetryDataConfigurationService";

	public boolean isTelemetryDataActive();

	public boolean isClientRegistered();

	public void setClientRegistered(boolean clientRegistered);

	public boolean isPingReceived();

	public void setPingReceived(boolean pingReceived);

	public int getPingErrorCount();

	public void setPingErrorCount(int pingErrorCount);

	public void incPingErrorCount();

	public boolean isMessageSenderStopped();

	public void setMessageSenderStopped(boolean messageSenderStopped);

	public boolean isIgnoreMessages();

	public void setIgnoreMessages(boolean ignoreMessages);

	public boolean isOnMessageRunning();

	public void setOnMessageRunning(boolean onMessageRunning);
}
