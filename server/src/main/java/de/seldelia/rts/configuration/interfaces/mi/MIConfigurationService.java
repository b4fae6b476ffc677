/*
 * Reports whether the maintenance interface is active through the inherited isInterfaceActive,
 * using the maintenanceInterfacePrefix key and the de.seldelia.mi. default.
 */
package de.seldelia.rts.configuration.interfaces.mi;

import de.seldelia.rts.configuration.interfaces.AbstractClientInterfaceConfiguration;

public class MIConfigurationService extends AbstractClientInterfaceConfiguration implements MIConfigurationServiceMBean {

	public MIConfigurationService() {
		super("maintenanceInterfacePrefix", "de.seldelia.mi.");
	}

	public boolean isMaintenanceActive() {
		return isInterfaceActive();
	}
}
