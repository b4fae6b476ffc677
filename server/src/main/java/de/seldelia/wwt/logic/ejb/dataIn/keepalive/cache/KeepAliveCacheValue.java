/*
 * Serializable snapshot of a keep-alive cache row holding the unit id and time stamp, each with a
 * flag that records whether it was set. A KeepAliveCachePK mirrors the unit id, and setUnitId
 * keeps the field and the key in step. Equality and hashing use both fields, and a read-only inner
 * view reads through to its outer value.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import java.io.Serializable;
import java.util.Collections;

/**
 * 
 * <b>Keep-Alive Cache EJB value object</b><br/>
 */
public class KeepAliveCacheValue implements java.io.Serializable, Cloneable {
    private long unitId;
    /**
     * The flags start false and become true through the setters or the copy constructor;
     * hasIdentity depends on unitIdHasBeenSet.
     */
    private boolean unitIdHasBeenSet = false;
    private long timeStamp;
    private boolean timeStampHasBeenSet = false;
    private KeepAliveCachePK primaryKey;

    public KeepAliveCacheValue() {
        primaryKey = new KeepAliveCachePK();
    
    }
    
    public KeepAliveCacheValue(long unitId, long timeStamp)
    {
        // The key is built while unitId is still 0, and setUnitId on the next line writes the real
        // id into it; for example, unitId 7 leaves the key holding 7.
        this.primaryKey = new KeepAliveCachePK(getUnitId());
        this.setUnitId(unitId);
        this.setTimeStamp(timeStamp);
    }
    
    public KeepAliveCacheValue(KeepAliveCacheValue otherValue) {
        this.unitId = otherValue.unitId;
        // The copy marks both fields as set even when they were never set on the source.
        this.unitIdHasBeenSet = true;
        this.timeStamp = otherValue.timeStamp;
        this.timeStampHasBeenSet = true;
        this.primaryKey = new KeepAliveCachePK(getUnitId());
    }
    
    public de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCachePK getPrimaryKey() {
        return this.primaryKey;
    }
    
    public void setPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache.KeepAliveCachePK primaryKey) {
        
        // The given key object is kept rather than copied, so later setUnitId calls change the
        // caller's key in place.
        this.primaryKey = primaryKey;
        
        this.setUnitId(primaryKey.unitId);
    }
    
    public long getUnitId() {
        return this.unitId;
    }
    public void setUnitId(long unitId) {
        this.unitId = unitId;
        this.unitIdHasBeenSet = true;
        if(primaryKey != null){
            primaryKey.setUnitId(unitId);
        }
    }
    
    public boolean unitIdHasBeenSet() {
        return this.unitIdHasBeenSet;
    }
    
    public long getTimeStamp() {
        return this.timeStamp;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        this.timeStampHasBeenSet = true;
    }
    
    public boolean timeStampHasBeenSet() {
        return this.timeStampHasBeenSet;
    }
    
    
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append(
                (new StringBuilder()).append("unitId=").append(getUnitId()).append(" ").append("timeStamp=").append(getTimeStamp())
                    .toString());
        buffer.append('}');
        return buffer.toString();
    }

    protected boolean hasIdentity() {
        boolean ret = true;

        // A value has identity once its unit id is set, whatever its time stamp.
        ret = ret && unitIdHasBeenSet;
        return ret;
    }

    public boolean isIdentical(final Object other) {
        if (other instanceof KeepAliveCacheValue) {
            final KeepAliveCacheValue that = (KeepAliveCacheValue) other;
            boolean lEquals = true;
            // Only the time stamps are compared here, so values for different units with equal
            // time stamps count as identical; equals also compares unit ids.
            lEquals = lEquals && this.timeStamp == that.timeStamp;
            return lEquals;
        }
        return false;
    }

    public boolean equals(final Object other) {
        if (!(other instanceof KeepAliveCacheValue)) {
            return false;
        }
        return this.equals((KeepAliveCacheValue) other);
    }

    public boolean equals(final KeepAliveCacheValue that) {
        if (this == that) {
            return true;
        }
        if (null == that) {
            return false;
        }
        if (this.unitId != that.unitId) {
            return false;
        }
        if (this.timeStamp != that.timeStamp) {
            return false;
        }
        return true;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy, except that the clone gets its own primaryKey object, so
        // setUnitId on either one changes only its own key.
        final KeepAliveCacheValue other = (KeepAliveCacheValue) super.clone();
        other.primaryKey = new KeepAliveCachePK(getUnitId());
        return other;
    }

    public ReadOnlyKeepAliveCacheValue getReadOnlyKeepAliveCacheValue() {
        // Each call returns a new view bound to this value, so the view shows later field changes.
        return new ReadOnlyKeepAliveCacheValue();
    }

    public int hashCode() {
        int result = 17;
    
        

        // Each long is folded to an int by XOR of its high and low halves and then mixed with 37;
        // for example, unitId 1 and timeStamp 0 give (17*37+1)*37 = 23310.
        result = 37 * result + (int)(this.unitId ^ (this.unitId >>> 32));
    
        

        result = 37 * result + (int)(this.timeStamp ^ (this.timeStamp >>> 32));
    
        
        return result;
    }
    

    private static java.util.Collection wrapCollection(final java.util.Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static java.util.Set wrapCollection(final java.util.Set input) {
        return Collections.synchronizedSet(input);
    }

    private static java.util.Collection wrapReadOnly(final java.util.Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static java.util.Set wrapReadOnly(final java.util.Set input) {
        return Collections.unmodifiableSet(input);
    }

    /**
     * The inner class holds a reference to its outer value, reads its fields directly and offers
     * no setters.
     */
    final private class ReadOnlyKeepAliveCacheValue implements Cloneable, Serializable {

    private KeepAliveCacheValue underlying() {
        return KeepAliveCacheValue.this;
    }
    
    public long getUnitId() {
        return underlying().unitId;
    }
    
    public long getTimeStamp() {
        return underlying().timeStamp;
    }
    
    public int hashCode() {
        // Views of equal values hash alike, matching equals below, which compares the underlying
        // values.
        return 101 * underlying().hashCode();
    }

    public boolean equals(final Object o) {
        if(o instanceof ReadOnlyKeepAliveCacheValue) {
            return this.equals((ReadOnlyKeepAliveCacheValue)o);
        } else {
            return false;
        }
    }

    public boolean equals(final ReadOnlyKeepAliveCacheValue that) {
        if(null == that) {
            return false;
        }
        // A view equals another view whose underlying value has the same unit id and time stamp;
        // it never equals a plain value object.
        return this.underlying().equals(that.underlying());
    }
    

    }

}
