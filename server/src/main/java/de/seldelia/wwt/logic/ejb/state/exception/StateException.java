/*
 * Abstract checked base for the state exceptions. It holds a unit id, a nested exception and an
 * error flag. The nested exception is only returned by getNested, because super(message) leaves
 * the standard cause unset.
 */
package de.seldelia.wwt.logic.ejb.state.exception;

public abstract class StateException extends Exception 
{
	private long unitId;
	private Exception ex;
	private boolean error;

	public StateException(long unitId, Exception ex)
	{
		this(unitId, "", ex, true);
	}
	
	public StateException(long unitId, String message)
	{
		// Building from a message alone gives a non-error with no nested exception; both other
		// shorthand constructors set the flag to true.
		this(unitId, message, null, false);
	}
	
	public StateException(long unitId, String message, Exception ex)
	{
		this(unitId, message, ex, true);
	}
	
	public StateException(long unitId, String message, Exception ex, boolean isError)
	{
		super(message);
		this.unitId=unitId;
		this.ex=ex;
		this.error=isError;
	}
	
	public long getUnitId()
	{
		return unitId;
	}
	
	public Exception getNested()
	{
		return ex;
	}

	public boolean isError()
	{
		return error;
	}
}
