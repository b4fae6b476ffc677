package de.seldelia.mi;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton giving access to the maintenance interface configuration parameters.
 */
public final class MaintenanceConfiguration {
	private static final Log log = LogFactory.getLog(MaintenanceConfiguration.class);

	/**
	 * Created when the class loads. The constructor assigns the static configuration client, so it
	 * is set before getInstance can return.
	 */
	private static final MaintenanceConfiguration INSTANCE = new MaintenanceConfiguration();
	private static ConfigurationClient configuration;
	private final String PREFIX_NAME = "maintenanceInterfacePrefix";
	private String prefix = null;

	private MaintenanceConfiguration() {
		init();
	}

	public static MaintenanceConfiguration getInstance() {
		return INSTANCE;
	}

	/**
	 * Retrieves a String parameter.
	 */
	public String getString(String key) {
		// Every getter prefixes the key and, on failure, logs and returns a fallback instead of
		// throwing: "" here, and 0, empty arrays or false in the others. Callers cannot tell a
		// missing parameter from one set to that value.
		try {
			return configuration.getParameter(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return "";
	}

	/**
	 * Gets an integer parameter from the configuration.
	 */
	public int getInt(String key) {
		try {
			return configuration.getInteger(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return 0;
	}

	/**
	 * Gets an double parameter from the configuration.
	 */
	public double getDouble(String key) {
		try {
			// The value is stored as a string and parsed here, so "2.5" yields 2.5.
			return Double.parseDouble(configuration.getParameter(getPrefix() + key));
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		} catch (NumberFormatException e) {
			log.error("Invalid number for parameter " + getPrefix() + key, e);
		} catch (NullPointerException e) {
			log.error("No value for parameter " + getPrefix() + key, e);
		}
		return 0;
	}

	/**
	 * Gets a list of String elements from the configuration.
	 */
	public String[] getStringArray(String key) {
		try {
			return configuration.getParameterArray(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return new String[0];
	}

	/**
	 * Gets a list of Long elements from the configuration.
	 */
	public long[] getLongArray(String key) {
		try {
			return configuration.getLongArray(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return new long[0];
	}

	/**
	 * Gets a Boolean parameter from the configuration.
	 */
	public boolean getBoolean(String key) {
		try {
			return configuration.getBoolean(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return false;
	}

	/**
	 * Checks whether a parameter is configured.
	 */
	public boolean isConfigured(String key) {

		try {
			// A remote failure is treated as not configured.
			return configuration.isConfigured(getPrefix() + key);
		} catch (RemoteException e) {
			log.error("runs into", e);
			return false;
		}
	}

	/**
	 * Same result as isConfigured.
	 */
	public boolean containsKey(String key) {
		return isConfigured(key);
	}

	private String getPrefix() {
		// The prefix is read once and cached. If the lookup fails, "de.seldelia.mi." is cached
		// instead and never read again. With that prefix, the key "clientIP" is looked up as
		// "de.seldelia.mi.clientIP".
		if (prefix == null) {
			try {
				prefix = configuration.getParameter(PREFIX_NAME);
			} catch (RemoteException e) {
				log.error("runs into", e);
				prefix = "de.seldelia.mi.";
			} catch (ConfigurationParameterNotFoundException e) {
				log.error("runs into", e);
				prefix = "de.seldelia.mi.";
			}
		}
		return prefix;
	}

	private void init() {
		configuration = new ConfigurationClient();
	}
}
