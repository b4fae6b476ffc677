/*
 * Management view of the airport map settings, registered under JNDI_NAME, which carries
 * SERVICE_NAME as its service key.
 */
package de.seldelia.rts.configuration.map;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Settings of the airport map servlets.
 */
public interface AirportMapMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.map:service=AirportMap";

	public static final String SERVICE_NAME = "AirportMap";

	public boolean isClientsDisabled();
}
