/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, so a caller can wrap a lower-level failure.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

public class MessageNotSentException extends Exception {
    public MessageNotSentException() {
    }

    public MessageNotSentException(String message) {
        super(message);
    }

    public MessageNotSentException(Throwable cause) {
        super(cause);
    }

    public MessageNotSentException(String message, Throwable cause) {
        super(message, cause);
    }
}
