package de.seldelia.rts.configuration.web;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Holds the configuration parameters for the web user interface.
 */
public interface WebUIMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.web:service=WebUI";

	public static final String SERVICE_NAME = "WebUI";
}
