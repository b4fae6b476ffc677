/*
 * Tracks connected airport map clients by name as an MBean, sharing one concurrent map between
 * registration, removal and a getter that returns copies without the password.
 */
package de.seldelia.configurator.airportmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class AirportMapMonitor implements AirportMapMonitorMBean {

	private final Map<String, Properties> airportMapUsers = new ConcurrentHashMap<String, Properties>();

	public void setAirportMapUser(String clientName, Properties clientValues) {
		airportMapUsers.put(clientName, clientValues);
	}

	public void removeAirportMapUser(String clientName) {
		airportMapUsers.remove(clientName);
	}

	public Map<String, Properties> getAirportMapUsers() {
		Map<String, Properties> users = new HashMap<String, Properties>();
		for (Map.Entry<String, Properties> user : airportMapUsers.entrySet()) {
			// Cloning leaves the stored Properties intact, so only the returned copy loses its
			// password entry.
			Properties clientValues = (Properties) user.getValue().clone();
			clientValues.remove("password");
			users.put(user.getKey(), clientValues);
		}
		return users;
	}
}
