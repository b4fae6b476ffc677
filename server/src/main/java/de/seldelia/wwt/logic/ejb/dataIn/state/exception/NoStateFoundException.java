package de.seldelia.wwt.logic.ejb.dataIn.state.exception;

/**
 * look super class
 */
public class NoStateFoundException extends StateException
{
    private long stateModelId;

    public NoStateFoundException(long unitId, long stateModelId, String message, Exception ex)
    {
        // With a nested exception, isError() is true.
        super(unitId, message, ex);
        this.stateModelId = stateModelId;
    }


    /**
     * constructor: no nested exception
     */
    public NoStateFoundException(long unitId, long stateModelId, String message)
    {
        // Without a nested exception, isError() is false.
        super(unitId, message);
        this.stateModelId = stateModelId;
    }

    /**
     * constructor: no statemodelId
     *
     * @param unitId  unique unit id
     * @param message message string
     * @param ex      nested exception
     */
    public NoStateFoundException(long unitId, String message, Exception ex)
    {
        // This constructor leaves stateModelId at 0.
        super(unitId, message, ex);
    }

    public long getStateModelId()
    {
        return stateModelId;
    }
}
