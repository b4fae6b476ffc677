/*
 * Serializable value object carrying one history entry of a stand's state: the stand, the state
 * model and state ids, the begin and end of the period, and the inbound and outbound flight
 * values. It only stores and returns what callers set, and no field is checked or derived.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFlightValue;

import java.io.Serializable;
import java.util.Date;

/**
 * value object holding attributes of class StandState
 */
public class StandStateHistoryValue implements Serializable  {
    private static final long serialVersionUID = -751621847017078524L;

    /**
     * No setter exists for id and nothing in this class assigns it, so an instance built in code
     * reports 0.
     */
    private long id;

    private String stand;

    private long stateModelId;

    private long stateId;

    private Date beginTime;

    private Date endTime;

    private FISFlightValue inbFlight;

    private FISFlightValue outbFlight;

    public long getId() {
        return id;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public long getStateModelId() {
        return stateModelId;
    }

    public void setStateModelId(long stateModelId) {
        this.stateModelId = stateModelId;
    }

    public long getStateId() {
        return stateId;
    }

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public FISFlightValue getInbFlight() {
        return inbFlight;
    }

    /**
     * The setter for inbFlight is named setInboundFlight, while its getter is getInbFlight.
     */
    public void setInboundFlight(FISFlightValue inbFlight) {
        this.inbFlight = inbFlight;
    }

    public FISFlightValue getOutbFlight() {
        return outbFlight;
    }

    public void setOutbFlight(FISFlightValue outbFlight) {
        this.outbFlight = outbFlight;
    }
}
