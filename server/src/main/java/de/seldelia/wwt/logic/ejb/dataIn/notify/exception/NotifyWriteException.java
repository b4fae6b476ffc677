/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.exception;

public class NotifyWriteException extends Exception
{
	public NotifyWriteException(String msg)
	{
		super(msg);
	}
}
