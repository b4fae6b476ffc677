package de.seldelia.rts.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Holds the configuration parameters pushed into a configuration MBean and reads typed values from them.
 * A key that is not set gives the default value of the getter.
 */
public abstract class AbstractRTSConfiguration implements RTSConfiguration {

	private final Properties properties = new Properties();

	public void configurationInit(Properties properties) {
		synchronized (this.properties) {
			this.properties.clear();
			this.properties.putAll(properties);
		}
		configurationChanged(null);
	}

	public void configuraitonUpdate(String key, String value) {
		properties.setProperty(key, value);
		configurationChanged(key);
	}

	public void configurationRemove(String key) {
		properties.remove(key);
		configurationChanged(key);
	}

	/**
	 * Called after every change of the held parameters.
	 * @param key the changed key, null after configurationInit
	 */
	protected void configurationChanged(String key) {
	}

	protected String getString(String key, String defaultValue) {
		String value = properties.getProperty(key);
		return value != null ? value.trim() : defaultValue;
	}

	protected boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key, null);
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}

	protected Boolean getBooleanObject(String key) {
		String value = getString(key, null);
		return value != null && value.length() > 0 ? Boolean.valueOf(value) : null;
	}

	protected int getInt(String key, int defaultValue) {
		String value = getString(key, null);
		return value != null && value.length() > 0 ? Integer.parseInt(value) : defaultValue;
	}

	protected long getLong(String key, long defaultValue) {
		String value = getString(key, null);
		return value != null && value.length() > 0 ? Long.parseLong(value) : defaultValue;
	}

	/**
	 * @return the values of a key separated by commas or white space, an empty list if the key is not set
	 */
	protected List<String> getList(String key) {
		List<String> list = new ArrayList<String>();
		String value = getString(key, null);
		if (value != null) {
			StringTokenizer st = new StringTokenizer(value, ", \t\r\n");
			while (st.hasMoreTokens()) {
				list.add(st.nextToken());
			}
		}
		return list;
	}
}
