/*
 * Reads airportmap.generator.clients.disabled, which is false when unset, so the map generator's
 * clients can be switched off separately from the map.
 */
package de.seldelia.rts.configuration.map;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class AirportMapGenerator extends AbstractRTSConfiguration implements AirportMapGeneratorMBean {

	public static final String CLIENTS_DISABLED = "airportmap.generator.clients.disabled";

	public boolean isClientsDisabled() {
		return getBoolean(CLIENTS_DISABLED, false);
	}
}
