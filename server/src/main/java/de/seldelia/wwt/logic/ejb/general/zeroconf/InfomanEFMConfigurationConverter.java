/*
 * Turns a colon-separated text configuration into lines of the form AT key=value, reading and
 * writing text in the platform default charset.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class InfomanEFMConfigurationConverter {
    public static byte[] convertInfomanEFMConfig(byte[] configuration) throws IOException {
    	StringBuilder newConfig = new StringBuilder();
    	BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(configuration)));
    	String line;
	    do {
	    	line = reader.readLine();
	    	if (line != null) {
	    		// ": " is replaced first so that "baud: 9600" becomes "baud=9600" rather than
	    		// "baud= 9600"; any further colons in the value also become "=", and the line then
	    		// gets the AT prefix and a newline.
	    		line = line.replace(": ", "=").replace(":", "=");
	    		newConfig.append("AT");
	    		newConfig.append(line);
	    		newConfig.append("\n");
	    	}
	    } while (line != null);
    	return newConfig.toString().getBytes();
    }
}
