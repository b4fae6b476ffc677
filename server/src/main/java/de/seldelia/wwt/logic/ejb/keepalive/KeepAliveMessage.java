package de.seldelia.wwt.logic.ejb.keepalive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable keep-alive message holding forwarder, destination and payload.
 */
public class KeepAliveMessage implements Serializable {

    /** The serial version UID. */
    private static final long serialVersionUID = 1L;
    
    /** The keep-alive forwarder. */
    private String keepAliveForwarder = null;

    /** The keep-alive destination. */
    private String keepAliveDestination = null;

    /** The keep-alive payload. */
    private ArrayList<String> keepAlivePayload = null;

    /** Default constructor. */
    public KeepAliveMessage() {

        // The payload starts as an empty list, so the getter returns null only after a null was
        // passed to the setter.
        super();

        this.keepAlivePayload = new ArrayList<String>();
    }

    /**
     * Retrieves the keep-alive forwarder.
     *
     * @return Keep-alive forwarder.
     */
    public String getKeepAliveForwarder() {

        return keepAliveForwarder;
    }

    /**
     * Set the keep-alive forwarder.
     *
     * @param keepAliveForwarder Keep-alive forwarder.
     */
    public void setKeepAliveForwarder(final String keepAliveForwarder) {

        this.keepAliveForwarder = keepAliveForwarder;
    }

    /**
     * Retrieves the keep-alive destination.
     *
     * @return Keep-alive destination.
     */
    public String getKeepAliveDestination() {

        return keepAliveDestination;
    }

    /**
     * Set the keep-alive destination.
     *
     * @param keepAliveDestination Keep-alive destination.
     */
    public void setKeepAliveDestination(final String keepAliveDestination) {

        this.keepAliveDestination = keepAliveDestination;
    }

    /**
     * Retrieves the keep-alive payload.
     *
     * @return Keep-alive payload.
     */
    public ArrayList<String> getKeepAlivePayload() {

        // This returns the stored list itself, so changes by the caller change this message.
        return keepAlivePayload;
    }

    /**
     * Set the keep-alive payload.
     *
     * @param keepAlivePayload Keep-alive payload.
     */
    public void setKeepAlivePayload(final ArrayList<String> keepAlivePayload) {

        // The given list is stored as is, not copied. It must hold only serializable content for
        // the message to serialize.
        this.keepAlivePayload = keepAlivePayload;
    }
}
