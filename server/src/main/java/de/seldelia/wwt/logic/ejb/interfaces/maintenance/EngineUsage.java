package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import java.io.Serializable;

/**
 * Engine hours used in the period between from and until.
 *
 */
public class EngineUsage implements Serializable {

    private static final long serialVersionUID = -2870110652055020529L;

    /**
     * The no-arg and hours-only constructors leave hours at 0.0 and both bounds at the shared
     * MITimestamp.empty (timestamp 0).
     */
    private double hours = 0.0;

    private MITimestamp from = MITimestamp.empty;

    private MITimestamp until = MITimestamp.empty;

    public EngineUsage() {

    }

    public EngineUsage(double hours) {
        this.hours = hours;
    }

    /**
     * from and until are stored as given; nothing checks for null or that from precedes until.
     */
    public EngineUsage(double hours, MITimestamp from, MITimestamp until) {
        this.hours = hours;
        this.from = from;
        this.until = until;
    }

    /**
     * @return the hours
     */
    public double getHours() {
        return hours;
    }

    /**
     * @return the from
     */
    public MITimestamp getFrom() {
        return from;
    }

    /**
     * @return the until
     */
    public MITimestamp getUntil() {
        return until;
    }

}
