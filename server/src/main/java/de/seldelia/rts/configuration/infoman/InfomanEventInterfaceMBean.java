/*
 * Management view of the Infoman event interface settings: a UDP port and thread pool size, plus
 * switches for the UDP and HTTP event paths.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Settings of the Infoman event interfaces (HTTP and UDP).
 */
public interface InfomanEventInterfaceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.infoman:service=InfomanEventInterface";

	public static final String SERVICE_NAME = "InfomanEventInterface";

	/**
	 * Both int getters return 0 when the key is unset or empty.
	 */
	public int getUDPPort();

	public int getUDPThreadPoolSize();

	public boolean isUDPEventsDisabled();

	public boolean isHttpCompressedEventsDisabled();

	public boolean isHttpMultiEventsDisabled();

	public boolean isHttpUncompressedEvetsDisabled();
}
