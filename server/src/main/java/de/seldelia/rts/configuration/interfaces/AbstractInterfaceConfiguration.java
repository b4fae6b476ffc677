package de.seldelia.rts.configuration.interfaces;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

/**
 * Configuration of an XML interface: its keys start with a prefix that is itself configured
 * (prefixKey) and falls back to a default prefix; the interface is active if &lt;prefix&gt;active is true.
 */
public abstract class AbstractInterfaceConfiguration extends AbstractRTSConfiguration {

	public static final String ACTIVE = "active";

	private final String prefixKey;

	private final String defaultPrefix;

	protected AbstractInterfaceConfiguration(String prefixKey, String defaultPrefix) {
		this.prefixKey = prefixKey;
		this.defaultPrefix = defaultPrefix;
	}

	protected String getPrefix() {
		return getString(prefixKey, defaultPrefix);
	}

	protected boolean isInterfaceActive() {
		return getBoolean(getPrefix() + ACTIVE, false);
	}
}
