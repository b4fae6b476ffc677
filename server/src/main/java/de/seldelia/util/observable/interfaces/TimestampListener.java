package de.seldelia.util.observable.interfaces;

public interface TimestampListener
{
	/*
	 * Push a server-time-value through the objects.  
	 * Has to be current server time in long!
	 */
	public void pingServerTime(long serverTime);
	
}
