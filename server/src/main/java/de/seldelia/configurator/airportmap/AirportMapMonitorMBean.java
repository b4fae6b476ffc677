package de.seldelia.configurator.airportmap;

import java.util.Map;
import java.util.Properties;

/**
 * The clients connected to the airport map, with the parameters each client connected with.
 */
public interface AirportMapMonitorMBean {

	public static final String JNDI_NAME = "de.seldelia.configurator.airportmap:service=AirportMapMonitor";

	public static final String SERVICE_NAME = "AirportMapMonitor";

	public void setAirportMapUser(String clientName, Properties clientValues);

	public void removeAirportMapUser(String clientName);

	/**
	 * @return each connected client's name with the parameters it connected with (without its password)
	 */
	public Map<String, Properties> getAirportMapUsers();
}
