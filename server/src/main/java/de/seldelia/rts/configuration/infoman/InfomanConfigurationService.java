/*
 * Exposes one switch read from the pushed parameters; after trimming, only true (in any letter
 * case) gives true, and an unset key gives false.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class InfomanConfigurationService extends AbstractRTSConfiguration implements InfomanConfigurationServiceMBean {

	public static final String CLIENTS_DISABLED = "infoman.configuration.clients.disabled";

	public boolean isClientsDisabled() {
		return getBoolean(CLIENTS_DISABLED, false);
	}
}
