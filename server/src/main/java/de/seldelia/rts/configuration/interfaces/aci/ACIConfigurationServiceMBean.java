package de.seldelia.rts.configuration.interfaces.aci;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Configuration of the interface. Active if &lt;accessControlInterfacePrefix&gt;active is true (accessControlInterfacePrefix defaults to de.seldelia.aci.).
 */
public interface ACIConfigurationServiceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.interfaces.aci:service=ACIConfigurationService";

	public static final String SERVICE_NAME = "ACIConfigurationService";

	public boolean isAccessControlActive();
}
