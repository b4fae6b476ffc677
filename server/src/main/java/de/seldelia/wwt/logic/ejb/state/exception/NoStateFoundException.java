package de.seldelia.wwt.logic.ejb.state.exception;

public class NoStateFoundException extends StateException {

	/**
	 * Boxed so it can stay null; constructors without a state model id leave it null, and
	 * getStateModelId then returns 0.
	 */
	private Integer stateModelId;
	
	public NoStateFoundException(long unitId, Integer stateModelId,String message, Exception ex){
		super(unitId, message, ex);
		this.stateModelId=stateModelId;
	}

	/**
	 * Without a nested exception, isError() returns false.
	 */
	public NoStateFoundException(long unitId, String message){
		super(unitId, message);
	}

	public NoStateFoundException(long unitId, Integer stateModelId, String message){
		super(unitId, message);
		this.stateModelId=stateModelId;
	}

	public NoStateFoundException(long unitId, String message, Exception ex){
		super(unitId, message, ex);
	}
	
	public long getStateModelId(){
		return stateModelId == null ? 0 : stateModelId.intValue();
	}

	
}
