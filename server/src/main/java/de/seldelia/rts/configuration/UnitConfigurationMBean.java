/*
 * This is the management interface registered under JNDI_NAME; besides the inherited parameter
 * push methods it exposes only the cache switch.
 */
package de.seldelia.rts.configuration;

/**
 * Unit configuration cache switch. Key: unit.configuration.cache.disabled
 */
public interface UnitConfigurationMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration:service=UnitConfiguration";

	public static final String SERVICE_NAME = "UnitConfiguration";

	public boolean isCacheDisabled();
}
