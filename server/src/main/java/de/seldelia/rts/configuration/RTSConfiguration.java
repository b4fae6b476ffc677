package de.seldelia.rts.configuration;

import java.util.Properties;

/**
 * A configuration MBean that receives the configuration parameters: all of them once at start
 * (configurationInit) and each later change of a single key (configuraitonUpdate, configurationRemove).
 */
public interface RTSConfiguration {

	public void configurationInit(Properties properties);

	public void configuraitonUpdate(String key, String value);

	public void configurationRemove(String key);
}
