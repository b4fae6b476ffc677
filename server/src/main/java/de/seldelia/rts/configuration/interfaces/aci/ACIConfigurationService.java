/*
 * Reports whether the access control interface is active, reading the prefix from
 * accessControlInterfacePrefix with de.seldelia.aci. as fallback.
 */
package de.seldelia.rts.configuration.interfaces.aci;

import de.seldelia.rts.configuration.interfaces.AbstractInterfaceConfiguration;

public class ACIConfigurationService extends AbstractInterfaceConfiguration implements ACIConfigurationServiceMBean {

	public ACIConfigurationService() {
		super("accessControlInterfacePrefix", "de.seldelia.aci.");
	}

	public boolean isAccessControlActive() {
		return isInterfaceActive();
	}
}
