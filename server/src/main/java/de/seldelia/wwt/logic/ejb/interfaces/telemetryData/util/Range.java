package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for working with the range strings
 */
public class Range {
    private static final Log log = LogFactory.getLog(Range.class);
    /**
     * from, until and their "from;until" text are kept together; every setter updates both forms.
     */
    private long from = 0l;
    private long until = 0l;
    private String rangeString = "0;0";

    /**
     * Default konstruktor for the Range class
     */
    public Range() {
    }

    /**
     * Construktor for the Range class
     *
     * @param rangeString the range String (minimum and maximum seperated by an ;)
     * @throws IllegalArgumentException thrown when the given range String has less or more than 2 parts
     */
    public Range(String rangeString) throws IllegalArgumentException {
        // The text is stored before parsing, so if parsing throws, rangeString already holds it
        // while from and until keep their previous values.
        this.rangeString = rangeString;
        splitRangeString(rangeString);
    }

    /**
     * Construktor for the Range class
     *
     * @param from  the minimum value
     * @param until the maximum value
     */
    public Range(long from, long until) {
        this.from = from;
        this.until = until;
        this.rangeString = buildRangeString(from, until);
    }

    /**
     * split the range string into an Maximum and a Minimum value
     *
     * @param rangeString the range String to split (minimum and maximum seperated by an ;)
     * @throws IllegalArgumentException thrown when the given range String has less or more than 2 parts
     */
    private void splitRangeString(String rangeString) throws IllegalArgumentException {
        // the special range for getting all data
        if (rangeString.equals("-1")) {
            // "-1" sets both bounds to -1, but rangeString stays "-1", not "-1;-1".
            this.from = -1l;
            this.until = -1l;
        } else {
            // split drops trailing empty parts, so "5;" has one part and is rejected; ";5" has two
            // and fails in parseLong with NumberFormatException. The order of from and until is
            // not checked.
            String[] split = rangeString.split(";");
            if (split.length != 2) {
                throw new IllegalArgumentException("range contains more or less than 2 parts");
            }
            this.from = Long.parseLong(split[0]);
            this.until = Long.parseLong(split[1]);
        }
    }

    /**
     * build the range String from the given parts
     *
     * @param from  the minimum value
     * @param until th maximum value
     * @return the range String (minimum and maximum seperated by an ;)
     */
    private String buildRangeString(long from, long until) {
        // (5, 10) gives "5;10"; (-1, -1) gives "-1;-1", which parses back to the same values.
        StringBuilder builder = new StringBuilder();
        builder.append(from);
        builder.append(";");
        builder.append(until);
        return builder.toString();
    }

    /**
     * get the minimum value of the range
     */
    public long getFrom() {
        return from;
    }

    /**
     * set the minimum value of the range
     */
    public void setFrom(long from) {
        this.from = from;
        this.rangeString = buildRangeString(from, this.until);
    }

    /**
     * get the maximun value of the range
     */
    public long getUntil() {
        return until;
    }

    /**
     * set the maximun value of the range
     */
    public void setUntil(long until) {
        this.until = until;
        this.rangeString = buildRangeString(this.from, until);
    }

    /**
     * get the range string
     */
    public String getRangeString() {
        return rangeString;
    }

    /**
     * set the range string
     */
    public void setRangeString(String rangeString) {
        this.rangeString = rangeString;
        splitRangeString(rangeString);
    }

    @Override
    public String toString() {
        return this.rangeString;
    }
}
