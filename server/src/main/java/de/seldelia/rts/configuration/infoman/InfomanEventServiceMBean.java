package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;

import java.util.List;

/**
 * Settings of the Infoman event handling.
 */
public interface InfomanEventServiceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.infoman:service=InfomanEventService";

	public static final String SERVICE_NAME = "InfomanEventService";

	public boolean isEventsDisabled();

	public boolean isCallbackDisabled();

	public boolean isLazyCreateOfMasterdataByEvents();

	public long getAdditionalEventSleepTime();

	/**
	 * @return true if one of the units is marked to have its next failed event accepted; the mark of those units is removed
	 */
	public boolean isAcceptErrorAndReset(long[] unitIds);

	public boolean isAcceptErrorAndReset(List<Long> unitIds);

	public boolean isUnitIdBlocking(long[] unitIds);

	public void putIpAddress(long unitId, String ipAddress);
}
