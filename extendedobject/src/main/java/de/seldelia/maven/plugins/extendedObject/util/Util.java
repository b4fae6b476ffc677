/*
 * Prints progress messages to standard output with a fixed prefix.
 */
package de.seldelia.maven.plugins.extendedObject.util;

public class Util {

	public static final String LOG_PREFIX = " -> ";

	public static void log(String logMessage) {
		System.out.println(LOG_PREFIX + logMessage);
	}
}
