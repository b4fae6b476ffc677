package de.seldelia.util.observable.interfaces;

import de.seldelia.util.connection.ServletConnectionException;

/**
 * The Interface for the ClientListener.
 * It offers methods to take over a received object
 * or to reconnect to the servlet
 * 
 */
public interface ClientListener{
	
	/**
	 * Passes the object to the observers to display it.
	 * @param o Object
	 */
	public void setObject(Object o);
	
	/**
	 * reconnects to the servlet.
	 * @param cr ConnectionReader
	 * @throws ServletConnectionException
	 */
	public void reconnect(Object cr) throws ServletConnectionException;
}
