/*
 * Reports whether the assignment interface is active, reading the prefix from
 * assignmentInterfacePrefix with de.seldelia.ai. as fallback.
 */
package de.seldelia.rts.configuration.interfaces.ai;

import de.seldelia.rts.configuration.interfaces.AbstractInterfaceConfiguration;

public class AIConfigurationService extends AbstractInterfaceConfiguration implements AIConfigurationServiceMBean {

	public AIConfigurationService() {
		super("assignmentInterfacePrefix", "de.seldelia.ai.");
	}

	public boolean isAssignmentActive() {
		return isInterfaceActive();
	}
}
