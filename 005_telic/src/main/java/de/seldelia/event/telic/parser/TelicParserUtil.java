package de.seldelia.event.telic.parser;

import de.seldelia.event.telic.model.TelicProtocolException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TelicParserUtil
{
	/**
	 * The pattern is day, month, two-digit year, hour, minute, second, then a zone name.
	 */
	static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss zzz");
	
	public static long getTimestamp(String telicTimestamp) throws TelicProtocolException
	{
		try
		{
			// Appending " UTC" makes the zone field read every timestamp as UTC.
			return dateFormat.parse(telicTimestamp + " UTC").getTime();
		} catch (ParseException ex)
		{
			throw new TelicProtocolException(ex);
		}
	}
}
