package de.seldelia.wwt.logic.ejb.transaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Exception used to implicitly rollback EJB transactions.
 */
@SuppressWarnings("serial")
public class ImplicitRollbackException extends RuntimeException
{
	private static final Log log = LogFactory.getLog(ImplicitRollbackException.class);
	
	/**
	 * Simple constructor without parameters.
	 */
	public ImplicitRollbackException()
	{
		super();
		// Logs at error level on every construction, even when the exception is caught later and
		// the transaction goes on.
		log.error("transaction rolled back");
	}

	/**
	 * Constructor with message specifying the reason for the rollback.
	 * 
	 * @param message The message to display.
	 */
	public ImplicitRollbackException(String message)
	{
		// The message is logged as given, so a null message logs as 'null'.
		super(message);
		log.error("transaction rolled back, message is '" + message + "'");
	}
	
}
