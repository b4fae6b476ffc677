package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maintenance interface specific timestamp that offers a string output
 * for DateFormat
 */
public class Timestamp implements Serializable
{
	private static final Log log = LogFactory.getLog(Timestamp.class);
	
	/**
	 * Initialized with the class, so loading Timestamp also creates the ClientConfiguration
	 * singleton.
	 */
	private static ClientConfiguration config = ClientConfiguration.getInstance();
	/**
	 * Shared mutable instance for time 0. Calling setTimestamp on it changes it for every holder.
	 * It formats as "".
	 */
	public static Timestamp empty = new Timestamp(0L);
	private long timestamp;

	/**
	 * Timestamp constructor with a long parameter
	 * 
	 * @param time - timestamp
	 */
	public Timestamp(long time)
	{
		this.timestamp = time;
	}
	
	/**
	 * Timestamp constructor with a String parameter
	 * 
	 * @param timeString - date in string-format based on configuration 
	 *                     parameter "timestamp.format".
	 *                     e.g. "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
	 * @throws ParseException - occurs if the date-format doesn't match
	 *                          the configuration parameter
	 */
	public Timestamp(String timeString) throws ParseException
	{
		this.timestamp = parseDate(timeString);
	}	

	/**
	 * Converts a date-string into a long number
	 * 
	 * @param dateString - date as string, e.g. "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
	 * @return long with date as millis, or 0 for a null or empty string
	 * @throws ParseException
	 */
	public static long parseDate(String dateString) throws ParseException
	{
		// Null or empty parses to 0, which formatDate turns back into "".
		if (dateString == null || dateString.length() == 0)
		{
			return 0;
		}

		// Format and time zone are reread from configuration on each call. A new SimpleDateFormat
		// is built each time, since that class is not thread-safe.
		String formatString = config.getString("timestamp.format");
		SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
		formatter.setTimeZone(TimeZone.getTimeZone(config.getString("timestamp.timezone")));
		Date date = formatter.parse(dateString);
		return date.getTime();
	}

	/**
	 * Converts a long-date into a string
	 * 
	 * @param timestamp - date in millis
	 * @return return date as string by timestamp.format configuration parameter or as long string if timestamp.format.active == false  in configuration
	 */
	public static String formatDate(long timestamp)
	{
		// Both 0 and -1 mean "no time" and format as "", so the epoch instant and the millisecond
		// before it are never printed.
		if (timestamp == 0 || timestamp == -1)
		{
			return "";
		}

		// With formatting off, the raw millisecond count is returned; for example, 1000 gives
		// "1000".
		if (config.getBoolean("timestamp.format.active"))
		{
			String formatString = config.getString("timestamp.format");
			SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
			formatter.setTimeZone(TimeZone.getTimeZone(config.getString("timestamp.timezone")));
	
			return formatter.format(timestamp);
		}
		else
		{
			return Long.toString(timestamp);
		}
	}

	/**
	 * Getter for timestamp
	 * 
	 * @return timestamp
	 */
	public long getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * Setter for timestamp
	 * 
	 * @param timestamp 
	 */
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	/**
	 * Gets the timestamp-string
	 * 
	 * @return timestamp as string in the format of the configuration-parameter "timestamp.format"
	 */
	public String getTimeString()
	{
		return formatDate(timestamp);
	}
	
	@Override
	public String toString()
	{
		// Same output as getTimeString.
		return formatDate(timestamp);
	}
}
