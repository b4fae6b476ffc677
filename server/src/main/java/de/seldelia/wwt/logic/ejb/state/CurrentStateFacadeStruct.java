/*
 * Serializable value object carrying one unit's current state within one state model, returned
 * through the local and remote views of the current-state facade. Callers fill it through the
 * setters. getEntryDelay derives the lag between the state's own time and the time it was
 * received, using two of the stored fields.
 */
package de.seldelia.wwt.logic.ejb.state;

import java.io.Serializable;

/**
 * 'ReturnStruct' class from 'CurrentStateFacade'
 */
public class CurrentStateFacadeStruct implements Serializable {

    /**
     * Fixed version id, so that serialized instances sent through the remote view stay readable
     * while the field layout is unchanged.
     */
    private static final long serialVersionUID = -5595780910314206163L;
    private long unitId;
    private int stateModelId;
    private int stateId;
    private long entryTime;
    private boolean dontValidateNext;
    /**
     * Boxed, unlike stateId, so it can hold null; readers must handle a missing previous state.
     */
    private Integer stateIdPrevious;
    private long historyId;
    private boolean persistent;
    private long entryReceiveTime;
    private String remark;

    public long getUnitId() {
        return unitId;
    }

    public int getStateModelId() {
        return stateModelId;
    }

    public int getStateId() {
        return stateId;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public boolean isDontValidateNext() {
        return dontValidateNext;
    }

    public Integer getStateIdPrevious() {
        return stateIdPrevious;
    }

    public long getHistoryId() {
        return historyId;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public long getEntryReceiveTime() {
        return entryReceiveTime;
    }

    /**
     * Return time difference between state in time and actually receiving time of this state
     *
     * @return time difference (0 if no receive time is set)
     */
    public long getEntryDelay() {
        // Zero means no receive time was recorded, so no delay is computed: entryTime 1000 with
        // entryReceiveTime 0 yields 0, not -1000.
        if (this.entryReceiveTime == 0) {
            return 0;
        }
        // Example: entryTime 1000 and entryReceiveTime 1500 give 500; a receive time earlier than
        // the entry time yields a negative value.
        return this.entryReceiveTime - this.entryTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setDontValidateNext(boolean dontValidateNext) {
        this.dontValidateNext = dontValidateNext;
    }

    public void setEntryReceiveTime(long entryReceiveTime) {
        this.entryReceiveTime = entryReceiveTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setHistoryId(Long pkStatePrevious) {
        this.historyId = pkStatePrevious;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateIdPrevious(Integer stateIdPrevious) {
        this.stateIdPrevious = stateIdPrevious;
    }

    public void setStateModelId(int stateModelId) {
        this.stateModelId = stateModelId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }
}
