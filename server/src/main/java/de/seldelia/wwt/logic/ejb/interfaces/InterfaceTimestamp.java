/*
 * Wraps a millisecond timestamp and converts it to and from text using settings from a static
 * InterfaceConfiguration. When the format switch is on, it uses a SimpleDateFormat with the
 * configured pattern and time zone; otherwise it uses plain decimal millis. Every constructor
 * replaces the shared config, so the most recently constructed instance decides how all instances
 * parse and print.
 */
package de.seldelia.wwt.logic.ejb.interfaces;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InterfaceTimestamp implements Serializable {

	private static final long serialVersionUID = -6664724892788795910L;
	private static final Log log = LogFactory.getLog(InterfaceTimestamp.class);
	/**
	 * Static, so setting it in one constructor changes formatting for every existing instance.
	 */
	protected static InterfaceConfiguration config = null;

	protected long timestamp;

	protected InterfaceTimestamp(InterfaceConfiguration config) {
		InterfaceTimestamp.config = config;
	}

	public InterfaceTimestamp(InterfaceConfiguration config, long timestamp) {
		this(config);
		this.timestamp = timestamp;
	}

	public InterfaceTimestamp(InterfaceConfiguration config, String timeString) throws ParseException {
		this(config);
		this.timestamp = parseDate(timeString);
	}

	/**
	 * Null or empty text yields 0, which formatDate turns back into an empty string. Without a
	 * format, "12345" parses to 12345 and "12a" throws ParseException at offset 0.
	 */
	protected static long parseDate(String timeString) throws ParseException {
		if (timeString == null || timeString.length() == 0) {
			return 0;
		}
		if (isFormatActive()) {
			String format = getFormatString();
			SimpleDateFormat s = new SimpleDateFormat(format, Locale.ENGLISH);
			s.setTimeZone(getTimezone());

			Date d = s.parse(timeString);

			return d.getTime();
		}

		long value;

		try {
			value = Long.parseLong(timeString);
		} catch (NumberFormatException e) {
			throw new ParseException(e.getMessage(), 0);
		}
		return value;
	}

	/**
	 * Both 0 and -1 print as an empty string, so -1 comes back as 0 after printing and parsing
	 * again.
	 */
	protected static String formatDate(long time) {
		if (time == 0 || time == -1) {
			return "";
		} else if (isFormatActive()) {
			SimpleDateFormat s = new SimpleDateFormat(getFormatString(), Locale.ENGLISH);
			s.setTimeZone(getTimezone());

			return s.format(time);
		}
		return Long.toString(time);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimeString() {
		return formatDate(timestamp);
	}

	@Override
	public String toString() {
		return formatDate(timestamp);
	}

	protected static InterfaceConfiguration getConfig() {
		return config;
	}

	protected static void setConfig(InterfaceConfiguration config) {
		InterfaceTimestamp.config = config;
	}

	protected static TimeZone getTimezone() {

		if (config != null) {
			// A missing key gives an empty ID, and TimeZone.getTimeZone falls back to GMT for IDs
			// it does not know.
			return TimeZone.getTimeZone(config.getString("timestamp.timezone").trim());
		}
		log.warn("Configuration for Timestamp is not set!");
		return TimeZone.getTimeZone("Europe/Berlin");
	}

	protected static String getFormatString() {
		if (config != null) {
			return config.getString("timestamp.format").trim();
		}
		log.warn("Configuration for Timestamp is not set!");
		return "yyyyMMddHHmmss";
	}

	protected static boolean isFormatActive() {
		if (config != null) {
			// If the config is set but the key is missing, the value parses as false and raw
			// millis are used; true is the default only when no config is set.
			return config.getBoolean("timestamp.format.active");
		}

		log.warn("Configuration for Timestamp is not set!");
		return true;
	}
}
