package de.seldelia.rts.configuration.interfaces.ai;

import de.seldelia.rts.configuration.RTSConfiguration;

/**
 * Configuration of the interface. Active if &lt;assignmentInterfacePrefix&gt;active is true (assignmentInterfacePrefix defaults to de.seldelia.ai.).
 */
public interface AIConfigurationServiceMBean extends RTSConfiguration {

	public static final String JNDI_NAME = "de.seldelia.rts.configuration.interfaces.ai:service=AIConfigurationService";

	public static final String SERVICE_NAME = "AIConfigurationService";

	public boolean isAssignmentActive();
}
