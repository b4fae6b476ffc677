package de.seldelia.rts.configuration.interfaces.event;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Settings of one event interface, registered as de.seldelia.rts.configuration.interfaces.event:service=&lt;name&gt;;
 * its keys start with event.interface.&lt;name&gt;.
 */
public interface EventInterfaceMBean extends RTSConfiguration {

	public boolean isEventInterfaceDisabled();

	/**
	 * @return true if the device with this identification is blocked
	 */
	public boolean isEventInterfaceDisabled(String deviceId);

	/**
	 * Blocks the calling thread while the event interface is disabled.
	 */
	public void waitUntilEventInterfaceBecomesEnabled();

	public boolean isAcceptFaultyEvents();

	/**
	 * Sets whether faulty events are accepted; the value stays in force over configuration changes.
	 */
	public void setAcceptFaultyEventsPersistent(boolean acceptFaultyEvents);

	/**
	 * @return true if the identification is an exception to the accept faulty events setting
	 */
	public boolean isAcceptFaultyEventsException(String identification);

	public boolean isReportFailuresToMonitoring();

	/**
	 * @return whether a device may hold only one connection, null if not configured
	 */
	public Boolean getPreventDoubleConnections();

	public boolean isForwardingEnabled();

	public String getForwardingHost();

	public int getForwardingPort();

	public boolean isForwardingStrict();
}
