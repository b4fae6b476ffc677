/*
 * Management view of the Infoman configuration service switch, with its object name and service
 * name.
 */
package de.seldelia.rts.configuration.infoman;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Settings of the Infoman configuration (XML-RPC) service.
 */
public interface InfomanConfigurationServiceMBean extends RTSConfiguration {

	/**
	 * Built as the package name, then :service=, then SERVICE_NAME, which is the form
	 * getObjectName produces.
	 */
	public static final String JNDI_NAME = "de.seldelia.rts.configuration.infoman:service=InfomanConfigurationService";

	public static final String SERVICE_NAME = "InfomanConfigurationService";

	public boolean isClientsDisabled();
}
