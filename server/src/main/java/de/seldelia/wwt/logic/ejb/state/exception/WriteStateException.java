/*
 * Checked state exception for a failed state write, carrying state model and state ids; its single
 * constructor always flags an error.
 */
package de.seldelia.wwt.logic.ejb.state.exception;

public class WriteStateException extends StateException
{
	private long stateModelId;
	private long stateId;
	
	public WriteStateException(long unitId, long stateModelId, long stateId, String message, Exception ex)
	{
		super(unitId, message, ex);
		this.stateId=stateId;
		this.stateModelId=stateModelId;
	}
	
	public long getStateModelId() {
		return stateModelId;
	}
	
	public long getStateId() {
		return stateId;
	}
}
