package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.wwt.logic.ejb.interfaces.InterfaceTimestamp;

import java.text.ParseException;

/**
 * Helper class for working with the timestamps
 */
public class TDITimestamp extends InterfaceTimestamp {

    private static TDIConfiguration config = TDIConfiguration.getInstance();

    /**
     * Construktor for the timestamp class
     *
     * @param timestamp a long value to set the timestamp to
     */
    public TDITimestamp(long timestamp) {
        // The shared singleton configuration is handed to InterfaceTimestamp before the timestamp
        // is set.
        super(config);
        this.timestamp = timestamp;
    }

    /**
     * Construktor for the timestamp class
     *
     * @param timeString the string representation of the timestamp
     * @throws java.text.ParseException if the string cannot be parsed
     */
    public TDITimestamp(String timeString) throws ParseException {
        super(config);
        // A ParseException from parseDate propagates, so no object is created.
        this.timestamp = parseDate(timeString);
    }
}
