package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * <p>Data struct for facade-class. </p>
 */

public class CurrentStateFacadeStruct implements java.io.Serializable
{
    /**
     * Serializable value object returned through the remote facade, so every field must stay
     * serializable.
     */
    private long unitId;
    private long stateModelId;
    private long stateId;
    private long entryTime;
    private boolean dontValidateNext;
    private long stateIdPrevious;
    /**
     * Key of the previous state entry, kept apart from stateIdPrevious, which holds the previous
     * state id.
     */
    private long pkStatePrevious;
    private boolean persistent;
    private long entryReceiveTime;
    private String remark;

    /**
     * getter for unit id
     *
     * @return long
     */
    public long getUnitId()
    {
        return unitId;
    }

    /**
     * getter for state model id
     *
     * @return long
     */
    public long getStateModelId()
    {
        return stateModelId;
    }

    /**
     * getter for state id
     *
     * @return long
     */
    public long getStateId()
    {
        return stateId;
    }

    /**
     * getter for entry time
     *
     * @return long
     */
    public long getEntryTime()
    {
        return entryTime;
    }

    /**
     * general getter for flag for dont validate next event
     *
     * @return boolean
     */
    public boolean isDontValidateNext()
    {
        return dontValidateNext;
    }

    /**
     * getter for state id of previous state model value object
     *
     * @return long
     */
    public long getStateIdPrevious()
    {
        return stateIdPrevious;
    }

    /**
     * getter for primary key of previous state model value object
     *
     * @return long
     */
    public long getPkStatePrevious()
    {
        return pkStatePrevious;
    }

    /**
     * Flag for State is persistent.
     *
     * @return true: state is persitent
     */
    public boolean isPersistent()
    {
        return persistent;
    }

    /**
     * read access for entry receive time
     *
     * @return entryReceiveTime
     */
    public long getEntryReceiveTime()
    {
        return entryReceiveTime;
    }

    /**
     * entry delay
     *
     * @return time difference in ms between entry time an receive time
     */
    public long getEntryDelay()
    {
        // A receive time of 0 means no receive time was set; the delay is then 0 rather than minus
        // the entry time.
        if (this.entryReceiveTime == 0)
        {
            return 0;
        }
        // Example: entryTime 1000 and entryReceiveTime 1250 give 250 ms; a receive time earlier
        // than the entry time gives a negative delay.
        return this.entryReceiveTime - this.entryTime;
    }

    /**
     * getter for current remark
     *
     * @return String
     */
    public String getRemark()
    {
        return remark;
    }

    /**
     * setter for flag: dont validate next statemodel event
     *
     * @param dontValidateNext <code>boolean</code>: flag
     */
    public void setDontValidateNext(boolean dontValidateNext)
    {
        this.dontValidateNext = dontValidateNext;
    }

    /**
     * setter for entry receive time
     *
     * @param entryTime <code>long</code>: entry receive time
     */
    public void setEntryReceiveTime(long entryTime)
    {
        // Whatever the parameter name says, this writes entryReceiveTime and leaves entryTime
        // unchanged.
        this.entryReceiveTime = entryTime;
    }

    /**
     * setter for entry validation time
     *
     * @param entryTime <code>long</code>: entry time
     */
    public void setEntryTime(long entryTime)
    {
        this.entryTime = entryTime;
    }

    /**
     * sets state of this state model is persistent.
     *
     * @param persistent true: Statemodel is persistent for unit of this value objekt
     */
    public void setPersistent(boolean persistent)
    {
        this.persistent = persistent;
    }

    /**
     * Setter for primary key of previous state model statemodel.
     *
     * @param pkStatePrevious primary key
     */
    public void setPkStatePrevious(long pkStatePrevious)
    {
        this.pkStatePrevious = pkStatePrevious;
    }

    /**
     * setter for current remark
     *
     * @param remark <code>String</code>: new remark
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * setter for current state id
     *
     * @param stateId <code>long</code>: new state id
     */
    public void setStateId(long stateId)
    {
        this.stateId = stateId;
    }

    /**
     * Setter fpr state id of previous state.
     *
     * @param stateIdPrevious <code>long</code> previous state id
     */
    public void setStateIdPrevious(long stateIdPrevious)
    {
        this.stateIdPrevious = stateIdPrevious;
    }

    /**
     * Setter for state mdoel id
     *
     * @param stateModelId state moedl id
     */
    public void setStateModelId(long stateModelId)
    {
        this.stateModelId = stateModelId;
    }

    /**
     * setter for unit id
     *
     * @param unitId unique unit id
     */
    public void setUnitId(long unitId)
    {
        this.unitId = unitId;
    }
}
