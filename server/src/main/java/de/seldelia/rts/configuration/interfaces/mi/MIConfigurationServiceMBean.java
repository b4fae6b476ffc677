/*
 * Besides the active flag, this management view reads and writes the run state of the interface's
 * client: whether it is registered, whether a ping came in, the ping error count, and the sender,
 * ignore and onMessage flags.
 */
package de.seldelia.rts.configuration.interfaces.mi;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Configuration and client run state of the interface. Active if &lt;maintenanceInterfacePrefix&gt;active is true
 * (maintenanceInterfacePrefix defaults to de.seldelia.mi.).
 */
public interface MIConfigurationServiceMBean extends RTSConfiguration {

	/**
	 * JNDI_NAME is the JMX object name under which the service is registered, and its service key
	 * equals SERVICE_NAME.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration.interfaces.mi:service=MIConfigurationService";

	public static final String SERVICE_NAME = "MIConfigurationService";

	public boolean isMaintenanceActive();

	public boolean isClientRegistered();

	public void setClientRegistered(boolean clientRegistered);

	public boolean isPingReceived();

	public void setPingReceived(boolean pingReceived);

	public int getPingErrorCount();

	public void setPingErrorCount(int pingErrorCount);

	/**
	 * This raises the count by one, while setPingErrorCount overwrites it, for example with zero.
	 */
	public void incPingErrorCount();

	public boolean isMessageSenderStopped();

	public void setMessageSenderStopped(boolean messageSenderStopped);

	public boolean isIgnoreMessages();

	public void setIgnoreMessages(boolean ignoreMessages);

	public boolean isOnMessageRunning();

	public void setOnMessageRunning(boolean onMessageRunning);
}
