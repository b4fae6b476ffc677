package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

/**
 * Thrown when an attempt to write a ScanmanMsg, but the write partly fails
 */
public class ScanmanMsgWriteException extends Exception {

	/**
	 * getCause() returns the cause held by Throwable, not this field. This field is set only by
	 * the two-argument constructor.
	 */
	private Throwable cause;
    
    /**
     * Constructs an instance of <code>ScanmanMsgWriteException</code> with the specified cause.
     * @param cause the exception which caused the error
     */
    public ScanmanMsgWriteException(Throwable cause) {
        // Throwable uses cause.toString() as the message when the cause is not null.
        super(cause);
    }

    /**
     * Constructs an instance of <code>ScanmanMsgWriteException</code> with the specified detail message.
     * @param message the detail message.
     */
    public ScanmanMsgWriteException(String message) { 
        super(message);
    }

    /**
     * Constructs an instance of <code>ScanmanMsgWriteException</code> with the specified detail message.
     * @param message the detail message.
     * @param cause the exception which caused the error
     */
    public ScanmanMsgWriteException(String message, Throwable cause) {
        super(message, cause);
        this.cause = cause;
    }
    
}
