package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Wrapper class to handle timestamps in transfer data objects. */
public class Timestamp {

    /**
     * Define a static logger variable so that it references the Logger instance of this class.
     */
    private static final Log log = LogFactory.getLog(Timestamp.class);

    /** Configuration. */
    private static ClientConfiguration config = ClientConfiguration.getInstance();

    /** The wrapped timestamp. */
    private long timestamp;

    /**
     * Create wrapped timestamp from given long value.
     * @param timestamp The timestamp.
     */
    public Timestamp(long timestamp) {

        this.timestamp = timestamp;
    }

    /**
     * Create wrapped timestamp from given string.
     * @param timeString Timestamp string from interface.
     * @throws ParseException if the beginning of the specified string cannot be parsed.
     */
    public Timestamp(final String timeString) throws ParseException {

        this.timestamp = parseDate(timeString);
    }

    /**
     * Parse the given string with the configured format and time zone.
     *
     * @param dateString String representing the date.
     *
     * @return The timestamp in milliseconds.
     *
     * @throws ParseException if the beginning of the specified string cannot be parsed.
     */
    public static long parseDate(final String dateString) throws ParseException {

        // Read the configured format pattern.
        final String formatString = config.getString("timestamp.format");

        // Create simple date format for the given string.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);

        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // zone is re-read each time, and an unrecognised or missing zone ID gives GMT.
        String timeZoneString = config.getString("timestamp.timezone");
        formatter.setTimeZone(TimeZone.getTimeZone(timeZoneString));

        final Date date;
        // Parsing starts at the beginning of the string and may ignore trailing text. The default
        // formatter is lenient, so out-of-range fields roll over.
        date = formatter.parse(dateString);
        return date.getTime();
    }

    /**
     * Convert the given timestamp in a string representing the date.
     *
     * @param timestamp The timestamp (long).
     *
     * @return The date as a string.
     */
    public static String formatDate(long timestamp) {

        // 0 and -1 are treated as no timestamp and give an empty string.
        if (timestamp != 0 && timestamp != -1) {

            // With formatting off, the raw milliseconds are returned, so 1500 gives "1500".
            if (config.getBoolean("timestamp.format.active")) {

                // Create simple date format for the given string.
                final String formatString = config.getString("timestamp.format");

                SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
                String timeZoneString = config.getString("timestamp.timezone");
                formatter.setTimeZone(TimeZone.getTimeZone(timeZoneString));
                return formatter.format(timestamp);

            } else {

                return Long.toString(timestamp);
            }

        } else {

            return "";
        }

    }

    /**
     * Get the wrapped timestamp.
     *
     * @return The timestamp.
     */
    public long getTimestamp() {

        return timestamp;
    }

    /**
     * Set the wrapped timestamp.
     *
     * @param timestamp The Timestamp.
     */
    public void setTimestamp(final long timestamp) {

        this.timestamp = timestamp;
    }

    /**
     * Getter for the formatted timestamp.
     *
     * @return The timestamp as a string.
     */
    public String getTimeString() {

        return formatDate(timestamp);
    }
}
