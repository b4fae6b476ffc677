/*
 * Management view of the custom script cache switch, registered under JNDI_NAME, whose service key
 * equals SERVICE_NAME.
 */
package de.seldelia.rts.configuration.script;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Custom script cache switch.
 */
public interface CustomScriptCacheMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.script:service=CustomScriptCache";

	public static final String SERVICE_NAME = "CustomScriptCache";

	public boolean isScriptCacheTemorarilyDisabled();
}
