package de.seldelia.event.util.raw.tcp;

import java.io.IOException;

/**
 * Exception that is thrown when the socket is closed.
 * 
 */
public class ConnectionClosedException extends IOException {
    /**
     * Initializes <code>ConnectionClosedException</code> with "connection closed".
     */
    public ConnectionClosedException() {
        // processConnection treats this as a normal end of connection and logs it only at trace
        // level.
        super("connection closed");
    }

    /**
     * Initializes <code>ConnectionClosedException</code> with specified message.
     * 
     * @param message
     *            The message
     */
    public ConnectionClosedException(String message) {
        super(message);
    }
}
