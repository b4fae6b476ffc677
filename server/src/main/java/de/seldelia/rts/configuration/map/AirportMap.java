/*
 * Reads airportmap.clients.disabled, which is false when unset, to decide whether airport map
 * clients are turned away.
 */
package de.seldelia.rts.configuration.map;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class AirportMap extends AbstractRTSConfiguration implements AirportMapMBean {

	public static final String CLIENTS_DISABLED = "airportmap.clients.disabled";

	public boolean isClientsDisabled() {
		return getBoolean(CLIENTS_DISABLED, false);
	}
}
