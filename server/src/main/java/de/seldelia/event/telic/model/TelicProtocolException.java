/*
 * Checked exception for Telic protocol input that cannot be read, such as a timestamp whose
 * ParseException gets wrapped here.
 */
package de.seldelia.event.telic.model;

public class TelicProtocolException extends Exception
{

	public TelicProtocolException()
	{
	}

	public TelicProtocolException(String msg, Throwable cause)
	{
		super(msg, cause);
	}

	public TelicProtocolException(Throwable cause)
	{
		super(cause);
	}

	public TelicProtocolException(String msg)
	{
		super(msg);
	}

}
