package de.seldelia.util.properties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties helpers.
 */
public class PropertiesUtil {

	/**
	 * Writes the properties in the format of Properties.store(OutputStream, String) without the comment lines
	 * (Properties.store always writes the date as a comment).
	 */
	public static void storeWithoutComments(Properties properties, OutputStream out) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		properties.store(buffer, null);
		String[] lines = buffer.toString("ISO-8859-1").split("\r?\n");
		String lineSeparator = System.getProperty("line.separator");
		for (String line : lines) {
			if (line.length() > 0 && !line.startsWith("#")) {
				out.write((line + lineSeparator).getBytes("ISO-8859-1"));
			}
		}
		out.flush();
	}
}
