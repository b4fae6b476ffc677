/*
 * Serves the access-control interface settings by asking the shared ConfigurationClient for the
 * prefixed key on every call, instead of using the superclass's merged snapshot. getPrefix
 * resolves the prefix on first use and caches it, and each typed getter below prepends it. A
 * remote error or a missing parameter is logged, and the getter returns an empty or zero value.
 * Whether the interface is active depends on a service bean that init looks up and
 * isAccessControlActive looks up again while it is null.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationServiceMBean;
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
 * Singleton. Unlike the superclass, each getter queries the configuration client under the prefix
 * at every call, with no local snapshot.
 */
public final class ACIConfiguration extends InterfaceConfiguration {

	private static final Log log = LogFactory.getLog(ACIConfiguration.class);
	/**
	 * INSTANCE is built before the static configuration field below is assigned. The constructor
	 * and init() must not use configuration.
	 */
	private static final ACIConfiguration INSTANCE = new ACIConfiguration();	
	/**
	 * Shadows the superclass's private client of the same name; the getters below use this one,
	 * while the inherited getProperty and isConfigured keep reading the superclass's cached
	 * snapshot.
	 */
	private static ConfigurationClient configuration = new ConfigurationClient(); 
	/**
	 * Static and shared by the single instance. It stays null while the service lookup fails.
	 */
	private static ACIConfigurationServiceMBean accessControlConfigurationServiceMBean;
	
	// Error Message Constants
	public static final String ADD_GROUP_ERROR = "addGroupError";
	/**
	 * Each value is a key suffix for ACIUtil.getErrorMessage, which reads "error." plus the value.
	 * The lookup is case-sensitive, so GROUP_NOT_FOUND_ERROR reads error.GroupNotFoundError.
	 */
	public static final String UPDATE_GROUP_ERROR = "updateGroupError";
	public static final String DELETE_GROUP_ERROR = "deleteGroupError";
	public static final String GROUP_NOT_FOUND_ERROR = "GroupNotFoundError";
	public static final String OPERATOR_NOT_FOUND_ERROR = "operatorNotFoundError";
	public static final String ADD_OPERATOR_ERROR = "addOperatorError";
	public static final String DELETE_OPERATOR_ERROR = "deleteOperatorError";
	public static final String UNIT_NOT_FOUND_ERROR = "unitNotFoundError";
	public static final String SERVER_CONNECTION_ERROR = "serverConnectionError";
	public static final String REMOTE_ERROR = "remoteError";
	public static final String MARSHAL_ERROR = "marshalError";
	
	/**
	 * This parameter name is read as it stands, without any prefix, because it is what supplies
	 * the prefix.
	 */
	private final String PREFIX_NAME = "accessControlInterfacePrefix";
	private final String DEFAULT_PREFIX = "de.seldelia.aci.";
	/**
	 * Stays null until the first getPrefix call.
	 */
	private String prefix = null;
	
	private ACIConfiguration() {
		// init() also runs from the superclass constructor, so it runs twice and must tolerate
		// repeated calls.
		init();
	}
	
	public static ACIConfiguration getInstance() {
		return INSTANCE;
	}

	
	public String getString(String s) {
		try {
			// With the default prefix, getString("error.remoteError") reads
			// "de.seldelia.aci.error.remoteError". A failure returns "".
			return configuration.getParameter(getPrefix() + s);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " +getPrefix() + s, e);
		}
		return "";
	}

	/**
	 * A failure returns 0, which callers cannot tell apart from a configured 0.
	 */
	public int getInt(String s) {

		int i = 0;

		try {
			i = configuration.getInteger(getPrefix() + s);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + s, e);
		}

		return i;
	}

	public double getDouble(String s) {

		double d = 0.0;

		try {
			// Only lookup failures fall back to 0.0.
			d = Double.parseDouble(configuration.getParameter(getPrefix() + s));
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + s, e);
		}

		return d;
	}

	/**
	 * Only the one-argument form is overridden. getStringArray(s, separator) still splits a value
	 * from the superclass's snapshot, read under this class's prefix.
	 */
	public String[] getStringArray(String s) {

		String[] s_array = new String[0];

		try {
			s_array = configuration.getParameterArray(getPrefix() + s);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + s, e);
		}

		return s_array;
	}

	/**
	 * Returns an empty array on any lookup failure.
	 */
	public long[] getLongArray(String s) {

		long[] l_array = new long[0];

		try {
			l_array = configuration.getLongArray(getPrefix() + s);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + s, e);
		}

		return l_array;
	}

	/**
	 * A failure yields false, the same result as a parameter set to false.
	 */
	public boolean getBoolean(String s) {

		boolean b = false;

		try {
			b = configuration.getBoolean(getPrefix() + s);
		} catch (RemoteException e) {
			log.error("runs into", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error("Cannot find parameter " + getPrefix() + s, e);
		}

		return b;
	}
	
	/**
	 * If the lookup at construction failed, each call tries it again until the service is found.
	 * Until then the result is false.
	 */
	public boolean isAccessControlActive() {
		if (accessControlConfigurationServiceMBean == null) {
			init();
		}
		if (accessControlConfigurationServiceMBean == null) {
			return false;
		}
		return accessControlConfigurationServiceMBean.isAccessControlActive();
	}

	@Override
	public boolean isInterfaceActive() {
		return isAccessControlActive();
	}
	
	protected String getPrefix() {
		// The prefix is resolved once and then cached. A fallback to the default also stays for
		// the lifetime of the instance.
		if (prefix == null) {
			try {
				// On success the stored value is used as returned, so a configured empty string
				// makes the keys unprefixed.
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
	
	protected void init() {
		try {
			// If the service is not found, the field stays null.
			accessControlConfigurationServiceMBean =
					(ACIConfigurationServiceMBean) ServiceFactory.getInstance().getService(
							ACIConfigurationServiceMBean.class);
		} catch (ServiceNotFoundException e) {
			// The field is left as it was, so a bean found by an earlier call is kept.
			log.error("init runs into", e);
		} catch (ServiceInstantiationException e) {
			log.error("init runs into", e);
		}
	}
	
	

}
