package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTimestamp;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Timestamp of the maintenance interface, using the MI configuration.
 */

public class MITimestamp extends InterfaceTimestamp implements Serializable {


	//serial number needed for serialize objects
	private static final long serialVersionUID = -784897167546587813L;
	/**
	 * Declared before empty, so config is already set when empty is constructed below.
	 */
	private static MIConfiguration config = MIConfiguration.getInstance();
	
	public MITimestamp(long timestamp) {
		super(config);
		this.timestamp = timestamp;
	}
	
	/**
	 * A ParseException from parseDate propagates and no instance is created.
	 */
	public MITimestamp(String timeString) throws ParseException {
		super(config);
		timestamp = parseDate(timeString);
	}
	
	/**
	 * Shared instance with timestamp 0, used by EngineUsage as the default for both bounds.
	 */
	public static MITimestamp empty = new MITimestamp(0);
	
}
