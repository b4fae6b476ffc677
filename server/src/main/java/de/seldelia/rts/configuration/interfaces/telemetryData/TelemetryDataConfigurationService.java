/*
 * Reports whether the telemetry data interface is active through the inherited isInterfaceActive,
 * using the telemetryDataPrefix key and the de.seldelia.telemetry. default.
 */
package de.seldelia.rts.configuration.interfaces.telemetryData;

import de.seldelia.rts.configuration.interfaces.AbstractClientInterfaceConfiguration;

public class TelemetryDataConfigurationService extends AbstractClientInterfaceConfiguration implements TelemetryDataConfigurationServiceMBean {

	public TelemetryDataConfigurationService() {
		super("telemetryDataPrefix", "de.seldelia.telemetry.");
	}

	public boolean isTelemetryDataActive() {
		return isInterfaceActive();
	}
}
