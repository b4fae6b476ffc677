package de.seldelia.util.observable.stands;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand data parsed from a stands XML document: flight events by flight id (oid) and general values by name.
 */
public class StandsDataFactory implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Map> flightEvents = new HashMap<String, Map>();

	private final Map<String, String> generalValues = new HashMap<String, String>();

	/**
	 * Adds the items of a flight event; a later event of the same flight replaces the earlier one.
	 */
	public void addFlightEvent(String flightId, Map items) {
		flightEvents.put(flightId, items);
	}

	public void addGeneralValue(String name, String value) {
		generalValues.put(name, value);
	}
}
