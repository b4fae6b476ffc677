package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import java.io.Serializable;

/**
 *  This data structure is used to collect the KeepAlive data for update one
 *  entry in the database / cache table.
 */
public class KeepAliveMessage implements Serializable {
    
    private long unitId;
    private long timeStamp;
    
    /**
     * Leaves unitId and timeStamp at 0.
     */
    public KeepAliveMessage() {
        
    }
    public KeepAliveMessage(long unitId) {
        setUnitId(unitId);
    }
    /**
     * @return the unitId
     */
    public long getUnitId() {
        return unitId;
    }
    /**
     * @return the timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }
    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    /**
     * @param unitId the unitId to set
     */
    protected void setUnitId(long unitId) {
        this.unitId = unitId;
    }
    public String toString() {
        StringBuffer buffer = new StringBuffer(KeepAliveMessage.class.getName());
        buffer.append("unitId: ");
        buffer.append(unitId);
        buffer.append("timeStamp: ");
        buffer.append(timeStamp);
        return buffer.toString();
    }
    public int hashCode() {
        // Joins both fields as text, so unitId 12 with timeStamp 3 and unitId 1 with timeStamp 23
        // both hash "123"; equals still tells them apart.
        return (unitId + "" + timeStamp).hashCode();
    }
    public boolean equals(Object that) {
        // Matches on the exact class name, so a subclass instance never equals a plain
        // KeepAliveMessage, even with the same values.
        if (that != null && KeepAliveMessage.class.getName().equals(that.getClass().getName())) {
            return equalsValues((KeepAliveMessage) that);
        }
        return false;
    }
    
    protected boolean equalsValues(KeepAliveMessage that) {
        return unitId == that.unitId &&
        timeStamp == that.timeStamp;
    }     
    
    
}
