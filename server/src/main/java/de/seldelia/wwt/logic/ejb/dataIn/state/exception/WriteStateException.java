/*
 * Failed state write: unitId, message and cause go to StateException, whose three-argument
 * constructor marks it as an error; this class adds the state model and state ids.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state.exception;

/**
 * look at super class
 */
public class WriteStateException extends StateException
{
    private long stateModelId;
    private long stateId;

    public WriteStateException(long unitId, long stateModelId, long stateId, String message, Exception ex)
    {
        super(unitId, message, ex);
        this.stateId = stateId;
        this.stateModelId = stateModelId;
    }

    public long getStateModelId()
    {
        return stateModelId;
    }

    public long getStateId()
    {
        return stateId;
    }
}
