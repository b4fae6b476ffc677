package de.seldelia.event.util.efm.groovy;

import java.util.Map;

/**
 * reusable interface for parsing some formatted EFM device incoming data
 * 
 */
public interface EventParser {
	
	/**
	 * The method returns nothing; its results go into the caller-supplied parsedEventParameters
	 * map.
	 */
	void parseEvent(Object event, Map<String, Object> parsedEventParameters, Map<String, Object> deviceInfo);
}
