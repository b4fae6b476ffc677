/*
 * Timestamp tied to the assignment interface configuration, built either from a raw long or by
 * parsing a string with the inherited parseDate, which may throw ParseException.
 */
package de.seldelia.wwt.logic.ejb.interfaces.assignment.util;

import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.AIConfiguration;

import java.text.ParseException;

public class AITimestamp extends InterfaceTimestamp {

	private static AIConfiguration config = AIConfiguration.getInstance();

	public AITimestamp(long timestamp) {
		super(config);
		this.timestamp = timestamp;
	}

	public AITimestamp(String timeString) throws ParseException {
		super(config);
		this.timestamp = parseDate(timeString);
	}
}
