package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

/**
 * Exception that is thrown by the plausibility checker if a flight is not plausible.
 */
public class NotPlausibleFlightException extends Exception
{

    /**
     * @see Exception#Exception()
     * @pdOid 7cdb2719-e566-4177-bc89-4080b881c8a6
     */
    public NotPlausibleFlightException()
    {
    }

    /**
     * @param message
     * @see Exception#Exception(java.lang.String)
     * @pdOid b6711dec-5036-40f1-828f-63df2cce27b1
     */
    public NotPlausibleFlightException( String message )
    {
        // The message becomes the Exception detail message and is returned by getMessage().
        super( message );
    }

    /**
     * @param cause
     * @see Exception#Exception(java.lang.Throwable)
     * @pdOid ccebb99a-cdc1-4e77-bf13-cfbf6ebc3c16
     */
    public NotPlausibleFlightException( Throwable cause )
    {
        super( cause );
    }

    /**
     * @param message
     * @param cause
     * @see Exception#Exception(java.lang.String, java.lang.Throwable)
     * @pdOid 6f4e136a-82fd-4fec-980d-ca898676251f
     */
    public NotPlausibleFlightException( String message, Throwable cause )
    {
        // Keeping the cause lets a log show the underlying failure together with the plausibility
        // failure.
        super( message, cause );
    }

}
