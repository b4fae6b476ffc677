/*
 * Checked state exception for a failed state change. It adds the state model id and the state id
 * to the unit id, and is always flagged as an error.
 */
package de.seldelia.wwt.logic.ejb.state.exception;

public class ChangeStateException extends StateException {

	private long stateModelId;
	private long stateId;
	
	public ChangeStateException(long unitId, long stateModelId, long stateId, String message, Exception ex)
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
