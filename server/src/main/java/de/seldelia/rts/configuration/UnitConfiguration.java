/*
 * Exposes one switch read from the pushed parameters; if the key is unset, or its text is anything
 * other than true, the switch reads false.
 */
package de.seldelia.rts.configuration;

public class UnitConfiguration extends AbstractRTSConfiguration implements UnitConfigurationMBean {

	public static final String CACHE_DISABLED = "unit.configuration.cache.disabled";

	public boolean isCacheDisabled() {
		return getBoolean(CACHE_DISABLED, false);
	}
}
