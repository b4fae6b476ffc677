package de.seldelia.wwt.logic.app.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * This class transforms a properties file to a SQL file filling the table "configuration_parameter".
 */
public class ConfigSQLCreator {

	/** The path to the properties file */
	private String propertiesFilename = "conf/config/default-application.properties";

	/** The path to the created SQL file */
	private String sqlFilename = "conf/config/default-application.sql";

	/**
	 * Both paths are relative to the working directory, and an existing SQL file is overwritten.
	 */
	public void createSQL() {
		try {
			BufferedReader br;
			PrintWriter writer;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(propertiesFilename)));
			try {
			writer = new PrintWriter(new FileOutputStream(sqlFilename));
			String line = null;

			try {
				while ((line = br.readLine()) != null) {
					// Any '#' turns the whole line into a comment, even after a key=value pair.
					// Only the first '#' becomes '--'.
					if(line.contains("#")){
						line = line.replaceFirst("#", "--");
					} else if(line.contains("=")){
						// split drops trailing empty parts, so "a=" gives one part and an empty
						// value. "a=b=c" gives three parts and is copied unchanged.
						String[] parts = line.split("=");
						if(parts.length == 1){
							line = "INSERT INTO configuration_parameter VALUES ('"+ escape(parts[0].trim()) +"', '');";
						}
						if(parts.length == 2){
							line = "INSERT INTO configuration_parameter VALUES ('"+ escape(parts[0].trim()) +"', '"+ escape(parts[1].trim()) +"');";
						}
					}

					writer.println(line);
					
				}

			} catch (IOException e) {
				System.err.println("Error while reading file " + propertiesFilename);
			}

			// Closing flushes the output. After a read error, the lines written so far are kept.
			writer.close();
			} finally {
				try {
					br.close();
				} catch (IOException e) {
					System.err.println("Error while closing file " + propertiesFilename);
				}
			}

		} catch (FileNotFoundException e) {
			System.err.println("Could not find file " + propertiesFilename);
		}
	}

	/** Doubles single quotes so the text can be used inside a SQL string literal */
	private static String escape(String value) {
		return value.replace("'", "''");
	}

	public static void main(String[] args) {

		ConfigSQLCreator creator = new ConfigSQLCreator();
		creator.createSQL();

	}
}
