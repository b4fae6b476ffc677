package de.seldelia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Version information written at build time into the class path resource /version.properties:
 * e.g. implVersion, and repository.&lt;name&gt; for the repository information of a project part.
 */
public class VersionUtil {

	public static final String VERSION_PROPERTIES = "/version.properties";

	public static final String REPOSITORY_PREFIX = "repository.";

	private final Properties properties = new Properties();

	/**
	 * Loads the version properties through the class loader of the given class.
	 * @throws IOException if the resource is missing or unreadable
	 */
	public void load(Class<?> clazz) throws IOException {
		InputStream in = clazz.getResourceAsStream(VERSION_PROPERTIES);
		if (in == null) {
			throw new IOException(VERSION_PROPERTIES + " not found");
		}
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * @return the version value, null if not present
	 */
	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	/**
	 * @return the repository information stored under repository.&lt;key&gt;, null if not present
	 */
	public String getRepositoryInfo(String key) {
		return properties.getProperty(REPOSITORY_PREFIX + key);
	}
}
