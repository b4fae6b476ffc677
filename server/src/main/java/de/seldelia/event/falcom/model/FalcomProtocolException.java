/*
 * Checked exception that FalcomParserUtil throws around timestamp parse failures; each of its four
 * constructors passes the optional message and cause straight to Exception.
 */
package de.seldelia.event.falcom.model;

public class FalcomProtocolException extends Exception {

    public FalcomProtocolException() {
        super();
    }

    public FalcomProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    public FalcomProtocolException(Throwable cause) {
        super(cause);
    }

    public FalcomProtocolException(String message) {
        super(message);
    }

}
