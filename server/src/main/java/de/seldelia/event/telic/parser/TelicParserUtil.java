package de.seldelia.event.telic.parser;

import de.seldelia.event.telic.model.TelicProtocolException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TelicParserUtil
{
	/**
	 * The pattern is day, month, two-digit year, hour, minute, second, then a zone name.
	 * DateFormat is not thread-safe, so each thread (e.g. the endpoint's workers) has its own.
	 */
	static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>()
	{
		@Override
		protected DateFormat initialValue()
		{
			return new SimpleDateFormat("ddMMyyHHmmss zzz");
		}
	};
	
	public static long getTimestamp(String telicTimestamp) throws TelicProtocolException
	{
		try
		{
			// Appending " UTC" makes the zone field read every timestamp as UTC.
			return dateFormat.get().parse(telicTimestamp + " UTC").getTime();
		} catch (ParseException ex)
		{
			throw new TelicProtocolException(ex);
		}
	}
}
