package de.seldelia.wwt.logic.ejb.dataIn.state.exception;

/**
 * basic exception for statemodelfacade
 */
public abstract class StateException extends Exception
{
    private long unitId;
    private Exception ex;
    /**
     * true marks a system error; false means the condition does not matter for general state model
     * maintenance.
     */
    private boolean error;

    /**
     * constructor: no message string
     *
     * @param unitId unique unit id
     * @param ex     nested exception
     */
    public StateException(long unitId, Exception ex)
    {
        // The message is empty, but the exception is still flagged as an error.
        this(unitId, "", ex, true);
    }

    /**
     * constructor: no nested exception
     *
     * @param unitId  unique unit id
     * @param message message string
     */
    public StateException(long unitId, String message)
    {
        // Only the constructor without a nested exception, or an explicit false, yields isError()
        // false.
        this(unitId, message, null, false);
    }

    /**
     * constructor
     *
     * @param unitId  unique unit id
     * @param message message string
     * @param ex      nested exception
     */
    public StateException(long unitId, String message, Exception ex)
    {
        this(unitId, message, ex, true);
    }

    public StateException(long unitId, String message, Exception ex, boolean error)
    {
        // The nested exception is kept in its own field and not passed to super, so getCause() is
        // null and getNested() must be used.
        super(message);
        this.unitId = unitId;
        this.ex = ex;
        this.error = error;
    }

    /**
     * is called for getting unique id of unit during throw the exception
     *
     * @return unique unit id
     */
    public long getUnitId()
    {
        return unitId;
    }

    /**
     * is called for getting nested exception
     *
     * @return nested exception
     */
    public Exception getNested()
    {
        return ex;
    }

    /**
     * general getter for this exception is a system error
     *
     * @return true: system error, false: this exception isn't important for general statemodel maintenance
     */
    public boolean isError()
    {
        return error;
    }
}
