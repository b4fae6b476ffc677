package de.seldelia.wwt.logic.ejb.interfaces;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;

import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads prefixed keys from one merged Properties snapshot. Each getter logs a missing key and
 * returns an empty or zero value instead of throwing.
 */
public abstract class InterfaceConfiguration {

	private static final Log log = LogFactory.getLog(InterfaceConfiguration.class);
	private static ConfigurationClient configuration = new ConfigurationClient();
	private Properties p;

	protected InterfaceConfiguration() {
		// init() runs before the subclass's own field initializers, so an override must not rely
		// on them.
		init();
	}
	
	public String getString(String s) {
		String value = getProperty(s);
		if (value != null) {
			return value;
		}
		log.warn("parameter " + s + " could not be found");
		return "";
	}

	public int getInt(String s) {
		String value = getProperty(s);

		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				log.warn(s + " has an invalid number format: " + value);
				return 0;
			}
		}
		log.warn("parameter " + s + " could not be found");
		return 0;
	}

	public double getDouble(String s) {

		String value = getProperty(s);
		if (value != null) {
			try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e) {
				log.warn(s + " has an invalid number format: " + value);
				return 0.0;
			}
		}

		log.warn("parameter " + s + " could not be found");

		return 0.0;
	}

	public String[] getStringArray(String s, String separator) {
		String value = getProperty(s);

		if (value != null) {
			// StringTokenizer skips empty tokens, so "a,,b" gives [a, b].
			StringTokenizer st = new StringTokenizer(value, separator);
			String[] retString = new String[st.countTokens()];
			for (int i = 0; i < retString.length; i++) {
				retString[i] = st.nextToken();
			}
			return retString;
		}
		log.warn("parameter " + s + " could not be found");
		return new String[0];
	}

	public String[] getStringArray(String s) {
		return getStringArray(s, ",");
	}

	public long[] getLongArray(String s) {
		String value = getProperty(s);
		if (value == null) {
			log.warn("parameter " + s + " could not be found");
			return new long[0];
		}
		// Tokens are split on whitespace here, not on commas.
		StringTokenizer st = new StringTokenizer(value);
		long[] retLong = new long[st.countTokens()];
		for (int i = 0; i < retLong.length; i++) {
			retLong[i] = Long.parseLong(st.nextToken());
		}
		return retLong;
	}

	public  boolean getBoolean(String s) {
		s = getProperty(s);
		boolean retBoolean = false;

		// A missing key yields false, because parseBoolean(null) is false.
		retBoolean = Boolean.parseBoolean(s);

		return retBoolean;
	}

	public boolean isConfigured(String key) {
		if (p == null) {
			p = getAllProperties();
		}
		
		// The snapshot is loaded once and cached. Later changes in the store are not seen.
		return p.containsKey(getPrefix() + key);
	}

	public boolean containsKey(String key) {
		return isConfigured(key);
	}

	public void updateProperty(String key, String value) {
		if (p == null) {
			p = getAllProperties();
		}
		
		// The key is stored without the prefix, so getProperty only finds it if the caller passes
		// the full prefixed key. A null value (a removed parameter without a default) drops the key.
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
	}

	public String getProperty(String key) {
		if (p == null) {
			p = getAllProperties();
		}
		return p.getProperty(getPrefix()+key);
	}

	private Properties getAllProperties() {
		Properties dbProperties = configuration.getProperties();
		// A copy, as a local caller gets the configuration bean's own defaults, which must stay
		// free of stored values. Database values override defaults that have the same key.
		Properties p = (Properties) configuration.getDefaultProperties().clone();
		p.putAll(dbProperties);
		return p;
	}
	
	protected abstract String getPrefix();

	public abstract boolean isInterfaceActive();

	/**
	 * initializes the InterfaceConfiguration. this method is called in the constructor, so it is
	 * also called if an inherited implementation is instantiated.
	 */
	protected abstract void init();
}
