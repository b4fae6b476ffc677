/*
 * Maps a LogMessageType to the matching Apache Commons Log call; the array overload sends each
 * element through the single-message path.
 */
package de.seldelia.util.logging;

import org.apache.commons.logging.Log;

public class LogUtil
{
	public static void writeLog(Log log, String message, LogMessageType type)
	{
		// Null or empty messages are dropped silently, before the type is even checked.
		if ((message == null) || message.isEmpty())
		{
			return;
		}
		
		switch (type)
		{
			case Info:
				log.info(message);
				break;
			
			case Error:
				log.error(message);
				break;
			
			case Fatal:
				log.fatal(message);
				break;
			
			case Debug:
				log.debug(message);
				break;
			
			case Trace:
				log.trace(message);
				break;
			
			case Warning:
				log.warn(message);
				break;
			
			// No current enum constant reaches here, since all six have their own case.
			default:
				log.warn("Unknown LogMessageType passed to LogUtil.writeLog(). Displaying as debug.");
				log.debug(message);
				break;
		}
	}
	
	/**
	 * A null array throws; null or empty elements are skipped by the overload above.
	 */
	public static void writeLog(Log log, String[] messages, LogMessageType type)
	{
		for (int i = 0; i != messages.length; ++i)
		{
			writeLog(log, messages[i], type);
		}
	}
}
