/*
 * Contract for a client channel that sends objects, closes, and reports its request parameters and
 * last send time.
 */
package de.seldelia.web.map.communication.stream;

import java.io.IOException;
import java.util.Properties;

public interface Connection
{

	void sendObject(Object response) throws IOException;	
	
	void close();

	Properties getServletParameters();
	
	long getLastSendingTime();
}
