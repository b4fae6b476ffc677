package de.seldelia.util.observable.interfaces;

/**
 * The Interface for the PingThreadListener.
 * It offers a method to ping the server
 * 
 */
public interface PingThreadListener{
	
	/**
	 * Makes a Ping.
	 */
	public void ping();
}
