/*
 * Reports a unit without states; with a cause StateException marks it as an error, while the
 * message-only constructor leaves isError() false.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state.exception;

/**
 * look super class
 */
public class StatesForUnitNotFoundException extends StateException
{
    public StatesForUnitNotFoundException(long unitId, String message, Exception ex)
    {
        super(unitId, message, ex);
    }


    /**
     * constructor: no nested exception
     */
    public StatesForUnitNotFoundException(long unitId, String message)
    {
        super(unitId, message);
    }
}
