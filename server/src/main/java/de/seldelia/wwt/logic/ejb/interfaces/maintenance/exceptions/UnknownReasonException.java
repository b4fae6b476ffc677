package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

/**
 * Thrown when the reason given for an unavailable unit is missing or not configured.
 */
public class UnknownReasonException extends Exception {

    /**
     * The reason that could not be matched; may be null.
     */
    String reason;

    public UnknownReasonException() {
    }

    public UnknownReasonException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
