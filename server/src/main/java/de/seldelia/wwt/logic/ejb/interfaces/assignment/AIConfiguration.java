/*
 * Singleton that tells whether the assignment interface is active and supplies its configuration
 * prefix. The active flag comes from a configuration service found through ServiceFactory; init()
 * looks it up when the instance is built and again on each check while it is still missing. The
 * prefix is read once from ConfigurationClient and cached, falling back to a default.
 */
package de.seldelia.wwt.logic.ejb.interfaces.assignment;

import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.InterfaceConfiguration;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The configuration for automatic assignment and unassignment of units.
 */
public final class AIConfiguration extends InterfaceConfiguration {
	private static final Log log = LogFactory.getLog(AIConfiguration.class);

	private static final AIConfiguration INSTANCE = new AIConfiguration();
	private static ConfigurationClient configuration = new ConfigurationClient();
	/**
	 * No initializer here, so the value that init() sets while INSTANCE is built survives class
	 * initialization; adding "= null" would erase it.
	 */
	private static AIConfigurationServiceMBean assignmentConfigurationServiceMBean;

	private final String PREFIX_NAME = "assignmentInterfacePrefix";
	private final String DEFAULT_PREFIX = "de.seldelia.ai.";

	private String prefix = null;

	private AIConfiguration() {
		init();
	}

	/**
	 * Get the instance of the configuration.
	 * 
	 * @return the instance of the configuration.
	 */
	public static AIConfiguration getInstance() {
		return INSTANCE;
	}

	/**
	 * Check if the assignment interface is active.
	 * 
	 * @return true, if the assignment interface is active.
	 */
	public boolean isAssignmentActive() {
		// Retry the lookup on each call until the service is found; while it stays missing, the
		// interface counts as inactive.
		if (assignmentConfigurationServiceMBean == null) {
			init();
		}
		if (assignmentConfigurationServiceMBean == null) {
			return false;
		}
		return assignmentConfigurationServiceMBean.isAssignmentActive();
	}

	@Override
	public boolean isInterfaceActive() {
		return isAssignmentActive();
	}

	@Override
	protected String getPrefix() {
		// Both failure paths store the default, so the parameter is looked up at most once.
		if (prefix == null) {
			try {
				prefix = configuration.getParameter(PREFIX_NAME);
			} catch (RemoteException e) {
				log.error("runs into", e);
				prefix = DEFAULT_PREFIX;
			} catch (ConfigurationParameterNotFoundException e) {
				log.warn("Could not find parameter " + PREFIX_NAME + ". Use default prefix " + DEFAULT_PREFIX);
				prefix = DEFAULT_PREFIX;
			}
		}
		return prefix;
	}

	@Override
	protected void init() {
		// Failures are only logged and leave the field null, which makes isAssignmentActive()
		// retry.
		try {
			assignmentConfigurationServiceMBean = (AIConfigurationServiceMBean) ServiceFactory.getInstance()
					.getService(AIConfigurationServiceMBean.class);
		} catch (ServiceNotFoundException e) {
			log.error("init runs into", e);
		} catch (ServiceInstantiationException e) {
			log.error("init runs into", e);
		}
	}

}
