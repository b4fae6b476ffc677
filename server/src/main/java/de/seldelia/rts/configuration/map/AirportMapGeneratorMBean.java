/*
 * Management view of the airport map generator settings, registered under JNDI_NAME, which carries
 * SERVICE_NAME as its service key.
 */
package de.seldelia.rts.configuration.map;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Settings of the airport map generator (XML-RPC).
 */
public interface AirportMapGeneratorMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.map:service=AirportMapGenerator";

	public static final String SERVICE_NAME = "AirportMapGenerator";

	public boolean isClientsDisabled();
}
