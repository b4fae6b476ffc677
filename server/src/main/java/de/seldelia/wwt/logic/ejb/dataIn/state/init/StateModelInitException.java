package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * This class describes an exception it tells about problems during initializing a statemodel.
 */
public class StateModelInitException extends Exception
{
    /**
     * The only defined error type. Any other value gets the unknown-type message.
     */
    public final static int STATE_MODEL_IN_USE = 0;

    private final static String MSG_STATE_MODEL_IN_USE = "Can't initialize statemodel. It's in use.";
    private final static String MSG_UNKNOWN_ERROR_TYPE = "Unkown error typ";

    private int errorTyp;
    private long unitId;
    private long stateModelId;

    /**
     * create a new statemodel init exeption with the errrot typ unkown
     */
    public StateModelInitException()
    {
        // unitId and stateModelId stay 0; errorTyp gets a value other than STATE_MODEL_IN_USE.
        super(MSG_UNKNOWN_ERROR_TYPE);
        this.errorTyp = -1;
    }

    /**
     * create a new statemodel init exception.
     *
     * @param errorTyp     errorTyp (statemodel in use, ...)
     * @param unitId       unit id
     * @param stateModelId state model id
     */
    public StateModelInitException(int errorTyp, long unitId, long stateModelId)
    {
        // The message is derived from the type. The ids are set afterwards because this() must
        // come first.
        this(getErrorMessage(errorTyp), errorTyp);
        this.unitId = unitId;
        this.stateModelId = stateModelId;
    }

    /**
     * create a new statemodel init exception.
     *
     * @param msg      error message
     * @param errorTyp errorTyp (statemodel in use, ...)
     */
    protected StateModelInitException(String msg, int errorTyp)
    {
        // This path leaves unitId and stateModelId at 0.
        super(msg);

        this.errorTyp = errorTyp;
    }

    /**
     * get the error typ (must be one of the constants)
     *
     * @return error typ
     * @see #STATE_MODEL_IN_USE
     */
    public int getErrorType()
    {
        return errorTyp;
    }

    /**
     * <p>get error messaage</p>
     *
     * @param errorTyp error typ
     * @return error message string
     */
    private static String getErrorMessage(int errorTyp)
    {
        // Maps the type to its fixed message; unknown types fall through to the generic text.
        if (errorTyp == STATE_MODEL_IN_USE)
        {
            return MSG_STATE_MODEL_IN_USE;
        }

        return MSG_UNKNOWN_ERROR_TYPE;
    }

    /**
     * <p>getter for uniqwue id of unit</p>
     *
     * @return unique id
     */
    public long getUnitId()
    {
        return unitId;
    }

    /**
     * <p>getter for statemodel id</p>
     *
     * @return unique id
     */
    public long getStateModelId()
    {
        return stateModelId;
    }
}
