package de.seldelia.wwt.logic.ejb.dataOut.raw;

import java.io.Serializable;

/**
 * Used as a value object for transfers between web- and ejb-layer.
 * 
 * Encapsulates time-info about a state change using the given value 'stateId'. Is also
 * able to encapsulate some durations, if the given timewindow is able to catch
 * such informations. Some more specific infos was added for special use of state 0,
 * which is used by the radar to display the time to wait before the next transition
 * takes place.
 * 
 * @todo get rid of magic numbers who (at least not always) may be 0 (or any value
 *       else) which means they should be treated in a special way
 * @todo do we need to start a definition of invalid values? if so, should we run over
 *       the project, to get the non-wanted invalid-handling out before?
 */
public class StateStamp implements Serializable {

    /**
     * Instances are serialized between the web and EJB layers. Changing this value breaks
     * deserialization against peers or data that still use the old class. Every field type here is
     * a primitive, Integer or String.
     */
    private static final long serialVersionUID = 11318519117018384L;
    protected int stateModelId;
    protected int stateId;
    protected long begin;
    protected long end;
    protected long duration;
    protected long beginReceive;
    protected long endReceive;
    protected long beginDelay;
    protected long endDelay;
    /**
     * Boxed, so it can be null as well as 0. Per getFollowingId, 0 marks a state with no following
     * transition. A caller that unboxes it to int gets a NullPointerException on null.
     */
    protected Integer followingId;
    /**
     * Private, unlike the other fields. Subclasses reach it only through getRemark, and no setter
     * exists, so it stays as the constructor set it.
     */
    private String remark;

    /**
     * Prepare a new StateStamp value object with any more details about the database entity.
     * 
     * The timestamps are the 'imported' info from the data. But every system is
     * feeded by data which *will* cause errors, but it seems that we are able to
     * compensate small errors by telling the users to wait some more time.
     * With the radar functionality this might work the same way.
     * 
     * @param stateId: the (F->) id to the defining state inside the databases
     * @param begin: the time entering into the selected state as milliseconds since 1970...
     * @param end: the end time entered the selected state = start of follow on state
     * @param duration: the duration this unit were inside the selected state
     * @param beginReceive: the server memory time, this unit entered this state
     * @param endReceive: the server memory time, this unit leaved this state
     * @param beginDelay: the delay time this unit entered this state
     * @param endDelay: the delay time this unit leaved this state
     * @param followingId: the id of the following state
     */
    public StateStamp (int stateModelId,
                       int stateId,
                       long begin,
                       long end,
                       long duration,
                       long beginReceive,
                       long endReceive,
                       long beginDelay,
                       long endDelay,
                       Integer followingId,
                       String remark) {
        // Every value is stored unchecked. Negative ids (the getters mention -1), zero times and a
        // null followingId or remark all pass straight through.
        this.stateModelId = stateModelId;
        this.stateId = stateId;
        this.begin = begin;
        this.end = end;
        // duration is kept as passed; it is neither derived from begin and end nor checked against
        // them. getDuration's Javadoc describes end minus begin, e.g. begin 1000 and end 4000 give
        // 3000, but any other value is stored just the same.
        this.duration = duration;
        this.beginReceive = beginReceive;
        this.endReceive = endReceive;
        this.beginDelay = beginDelay;
        this.endDelay = endDelay;
        this.followingId = followingId;
        this.remark = remark;
    }
    
    /**
     * @return the stateModelId
     */
    public int getStateModelId() {
        return stateModelId;
    }

    /**
     * @param stateModelId the stateModelId to set
     */
    public void setStateModelId(int stateModelId) {
        // stateModelId is the only field with a setter. All other fields are fixed once
        // constructed, except where a subclass writes the protected ones.
        this.stateModelId = stateModelId;
    }

    /**
     * Returns the id inside the database.
     * 
     * @return ID (maybe -1 if oid is used instead)
     */
    public int getStateId() {
        return this.stateId;
    }
      
    /**
     * Returns the beginning timepoint as measured by the person using a device.
     * Maybe very inaccurate.
     * 
     * @return time as milliseconds since 1970.
     */
    public long getBegin() {
        return this.begin;
    }
    
    /**
     * Returns the ending timepoint as measured by the person using a device.
     * Maybe very inaccurate. In fact, as the next state automatically starts
     * timing, this property will be equal to the beginning timepoint of the
     * next transition. If this transition is a breaking stop time point,
     * we should take this as an indicator that the end was reached, but the
     * info is too inaccurate.
     * 
     * @return time as milliseconds since 1970.
     */
    public long getEnd() {
        return this.end;
    }
    
    /**
     * Returns the duration measured as the difference between 'begin' and 'end'.
     * This duration is also inaccurate.
     * 
     * @return the duration as milliseconds
     */
    public long getDuration() {
        return this.duration;
    }
    
    /**
     * Returns the server memory time, when this state was entered.
     * This info might be very accurate, as we can put a timestamp, when
     * a message is read by the mqseries queue. This has to be differentiated
     * from the 'begin' property, which may differ in time very much from
     * this info. If a service encounters the begin as a start of a timing-
     * window, it might be clever to use this timepoint instead 'begin',
     * if the complete radar system should show the same times for every
     * user.
     * 
     * @return time as milliseconds since 1970 (but not as a '* 100').
     */
    public long getBeginReceive() {
        return this.beginReceive;
    }
    
    /**
     * Returns the server memory time when this state was left.
     * 
     * @return time as milliseconds since 1970 (but not as a '* 100').
     */
    public long getEndReceive() {
        return this.endReceive;
    }
    
    /**
     * Returns the delay time when this state was entered.
     * 
     * @return time as milliseconds since 1970 (but not as a '* 100').
     */
    public long getBeginDelay() {
        return this.beginDelay;
    }

    /**
     * Returns the delay time when this state was left.
     * 
     * @return time as milliseconds since 1970 (but not as a '* 100').
     */
    public long getEndDelay() {
        return this.endDelay;
    }
    
    /**
     * Returns the id of the following state, this transition should happen.
     * 
     * @return maybe the id of the (F->) stateId, expected as the next operation state
     *         of this state or 0, if this state represent a breaking stop time point
     *         (For example: parking stand).
     */
    public Integer getFollowingId() {
        return this.followingId;
    }
    
    /**
     * Returns a string representation of this object. Useful for logging and debugging.
     */
    @Override
    public String toString() {

        // The dump lists stateModelId, stateId, begin, end, duration, followingId and remark, but
        // leaves out the receive and delay times. Example: "...StateStamp ( stateModelId:'1' /
        // stateId:'4' / begin:'1000' / end:'4000' / duration:'3000' / followingId:'null' /
        // remark:'null' )".
        StringBuilder buf = new StringBuilder(StateStamp.class.getName());

        // transfer the object's state
        buf.append(" ( stateModelId:'");
        buf.append(this.stateModelId);
        buf.append("' / stateId:'");
        buf.append(this.stateId);
        buf.append("' / begin:'");
        buf.append(this.begin);
        buf.append("' / end:'");
        buf.append(this.end);
        buf.append("' / duration:'");
        buf.append(this.duration);
        buf.append("' / followingId:'");
        buf.append(this.followingId);
        buf.append("' / remark:'");
        buf.append(this.remark);
        buf.append("' )");
        
        return buf.toString();
    }
    
    /**
     * Returns the remark for the database entity.
     * 
     * @return string with remark (maybe null)
     */
    public String getRemark()  {
        return this.remark;
    }
    
}
