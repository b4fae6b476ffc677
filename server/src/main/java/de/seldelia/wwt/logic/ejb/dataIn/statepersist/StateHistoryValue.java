/*
 * Carries one state history record between layers as a serializable, cloneable value object. It
 * has sixteen data fields, each paired with a flag that its setter raises and nothing lowers, plus
 * a StateHistoryPK kept in step with stateHistoryId. equals and hashCode cover all sixteen fields
 * but not the flags or the key object, while isIdentical skips the id.
 * getReadOnlyStateHistoryValue hands out a live view whose getters read the same fields.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class StateHistoryValue implements java.io.Serializable,Cloneable {
    private long stateHistoryId;
    /**
     * Each HasBeenSet flag starts false, turns true on the first constructor or setter assignment
     * of its field, and is never reset, so a field holding 0 or false can be told apart from one
     * never assigned.
     */
    private boolean stateHistoryIdHasBeenSet = false;
    private long unitId;
    private boolean unitIdHasBeenSet = false;
    private long stateModelId;
    private boolean stateModelIdHasBeenSet = false;
    private long stateId;
    private boolean stateIdHasBeenSet = false;
    private long beginTime;
    private boolean beginTimeHasBeenSet = false;
    private long endTime;
    private boolean endTimeHasBeenSet = false;
    private long beginStamp;
    private boolean beginStampHasBeenSet = false;
    private long endStamp;
    private boolean endStampHasBeenSet = false;
    private long stateIdPrevious;
    private boolean stateIdPreviousHasBeenSet = false;
    private long stateIdAfter;
    private boolean stateIdAfterHasBeenSet = false;
    private long pkStatePrevious;
    private boolean pkStatePreviousHasBeenSet = false;
    private long beginReceiveTime;
    private boolean beginReceiveTimeHasBeenSet = false;
    private long endReceiveTime;
    private boolean endReceiveTimeHasBeenSet = false;
    private long duration;
    private boolean durationHasBeenSet = false;
    private String remark;
    private boolean remarkHasBeenSet = false;
    private boolean areaTrusted;
    private boolean areaTrustedHasBeenSet = false;
    
    /**
     * Key object whose id mirrors stateHistoryId; setStateHistoryId writes through to it, and
     * setPrimaryKey replaces it.
     */
    private StateHistoryPK primaryKey;
    	
    
    
    
    
    /**
     * Starts with a key of id 0 and every flag false, so hasIdentity reports false until an id is
     * assigned.
     */
    public StateHistoryValue() {
        primaryKey=new StateHistoryPK ();
    }
    
    
    public  StateHistoryValue(       long stateHistoryId,
                           long unitId,
                           long stateModelId,
                           long stateId,
                           long beginTime,
                           long endTime,
                           long beginStamp,
                           long endStamp,
                           long stateIdPrevious,
                           long stateIdAfter,
                           long pkStatePrevious ,
                           long beginReceiveTime,
                           long endReceiveTime,
                           long duration,
                           String remark, 
                           boolean areaTrusted
    )
    {
        // The key is created before any setter runs, while stateHistoryId is still 0;
        // setStateHistoryId below then finds primaryKey non-null and updates it, so passing id 7
        // leaves 7 in both the field and the key.
        this.primaryKey=new StateHistoryPK (getStateHistoryId());
        
        // Each setter also raises its field's flag, so a value built here reports every field as
        // set.
        this.setStateHistoryId( stateHistoryId );
        this.setUnitId( unitId );
        this.setStateModelId( stateModelId );
        this.setStateId( stateId );
        this.setBeginTime( beginTime );
        this.setEndTime( endTime );
        this.setBeginStamp( beginStamp );
        this.setEndStamp( endStamp );
        this.setStateIdPrevious( stateIdPrevious );
        this.setStateIdAfter( stateIdAfter );
        this.setPkStatePrevious(  pkStatePrevious );
        this.setBeginReceiveTime( beginReceiveTime );
        this.setEndReceiveTime( endReceiveTime );
        this.setDuration( duration );
        this.setRemark( remark );
        this.setAreaTrusted( areaTrusted );
    }
    
    
    /** 
    * Creates a copy of the given value object. 
    */
        
    public StateHistoryValue( StateHistoryValue otherValue) {
        // Fields are copied directly, bypassing the setters, and every flag is set true whatever
        // the source's flags were; the remark String reference is reused, and a null otherValue
        // throws NullPointerException here.
        this.stateHistoryId = otherValue.stateHistoryId;
        this.stateHistoryIdHasBeenSet = true;
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.stateModelId = otherValue.stateModelId;
        this.stateModelIdHasBeenSet = true;
        this.stateId = otherValue.stateId;
        this.stateIdHasBeenSet = true;
        this.beginTime = otherValue.beginTime;
        this.beginTimeHasBeenSet = true;
        this.endTime = otherValue.endTime;
        this.endTimeHasBeenSet = true;
        this.beginStamp = otherValue.beginStamp;
        this.beginStampHasBeenSet = true;
        this.endStamp = otherValue.endStamp;
        this.endStampHasBeenSet = true;
        this.stateIdPrevious = otherValue.stateIdPrevious;
        this.stateIdPreviousHasBeenSet = true;
        this.stateIdAfter = otherValue.stateIdAfter;
        this.stateIdAfterHasBeenSet = true;
        this.pkStatePrevious = otherValue.pkStatePrevious;
        this.pkStatePreviousHasBeenSet = true;
        this.beginReceiveTime = otherValue.beginReceiveTime;
        this.beginReceiveTimeHasBeenSet = true;
        this.endReceiveTime = otherValue.endReceiveTime;
        this.endReceiveTimeHasBeenSet = true;
        this.duration = otherValue.duration;
        this.durationHasBeenSet = true;
        this.remark = otherValue.remark;
        this.remarkHasBeenSet = true;
        this.areaTrusted = otherValue.areaTrusted;
        this.areaTrustedHasBeenSet = true;
                
        // The key is built last, from the id just copied, so the copy owns a separate key object
        // rather than sharing otherValue's.
        this.primaryKey=new StateHistoryPK (getStateHistoryId());
      
    }


                
    public StateHistoryPK getPrimaryKey() {
    
        return primaryKey;
        
    }

    /**
     * The given key object itself is stored, not copied, so later setStateHistoryId calls also
     * change the caller's key; a null argument throws NullPointerException when its id is read.
     */
    public void setPrimaryKey (StateHistoryPK primaryKey) {
        this.primaryKey=primaryKey;
        // Copies the key's id into the field and raises its flag; writing the same id back into
        // the key changes nothing.
        setStateHistoryId(primaryKey.stateHistoryId);
        
    }                
    
    public long getStateHistoryId () {
        return this.stateHistoryId;

    }
    public void setStateHistoryId ( long stateHistoryId ) {
        this.stateHistoryId = stateHistoryId;
        this.stateHistoryIdHasBeenSet = true;
        // Keeps the key in step with the field; without this, getPrimaryKey would keep returning
        // the old id.
        if (primaryKey!=null) {
           primaryKey.setStateHistoryId(stateHistoryId);
        }
    }


    public boolean stateHistoryIdHasBeenSet () {
        return stateHistoryIdHasBeenSet;
    }
    public long getUnitId () {
        return this.unitId;

    }
    public void setUnitId ( long unitId ) {
        this.unitId = unitId;
        this.unitIdHasBeenSet = true;
    }


    public boolean unitIdHasBeenSet () {
        return unitIdHasBeenSet;
    }
    public long getStateModelId () {
        return this.stateModelId;

    }
    public void setStateModelId ( long stateModelId ) {
        this.stateModelId = stateModelId;
        this.stateModelIdHasBeenSet = true;
    }


    public boolean stateModelIdHasBeenSet () {
        return stateModelIdHasBeenSet;
    }
    public long getStateId () {
        return this.stateId;

    }
    public void setStateId ( long stateId ) {
        this.stateId = stateId;
        this.stateIdHasBeenSet = true;
    }


    public boolean stateIdHasBeenSet () {
        return stateIdHasBeenSet;
    }
    public long getBeginTime () {
        return this.beginTime;

    }
    public void setBeginTime ( long beginTime ) {
        this.beginTime = beginTime;
        this.beginTimeHasBeenSet = true;
    }


    public boolean beginTimeHasBeenSet () {
        return beginTimeHasBeenSet;
    }
    public long getEndTime () {
        return this.endTime;

    }
    public void setEndTime ( long endTime ) {
        this.endTime = endTime;
        this.endTimeHasBeenSet = true;
    }


    public boolean endTimeHasBeenSet () {
        return endTimeHasBeenSet;
    }
    public long getBeginStamp () {
        return this.beginStamp;

    }
    public void setBeginStamp ( long beginStamp ) {
        this.beginStamp = beginStamp;
        this.beginStampHasBeenSet = true;
    }


    public boolean beginStampHasBeenSet () {
        return beginStampHasBeenSet;
    }
    public long getEndStamp () {
        return this.endStamp;

    }
    public void setEndStamp ( long endStamp ) {
        this.endStamp = endStamp;
        this.endStampHasBeenSet = true;
    }


    public boolean endStampHasBeenSet () {
        return endStampHasBeenSet;
    }
    public long getStateIdPrevious () {
        return this.stateIdPrevious;

    }
    public void setStateIdPrevious ( long stateIdPrevious ) {
        this.stateIdPrevious = stateIdPrevious;
        this.stateIdPreviousHasBeenSet = true;
    }


    public boolean stateIdPreviousHasBeenSet () {
        return stateIdPreviousHasBeenSet;
    }
    public long getStateIdAfter () {
        return this.stateIdAfter;

    }
    public void setStateIdAfter ( long stateIdAfter ) {
        this.stateIdAfter = stateIdAfter;
        this.stateIdAfterHasBeenSet = true;
    }


    public boolean stateIdAfterHasBeenSet () {
        return stateIdAfterHasBeenSet;
    }
    public long getPkStatePrevious () {
        return this.pkStatePrevious;

    }
    public void setPkStatePrevious (  long pkStatePrevious  ) {
        this.pkStatePrevious = pkStatePrevious ;
        this.pkStatePreviousHasBeenSet = true;
    }


    public boolean pkStatePreviousHasBeenSet () {
        return pkStatePreviousHasBeenSet;
    }
    public long getBeginReceiveTime () {
        return this.beginReceiveTime;

    }
    public void setBeginReceiveTime ( long beginReceiveTime ) {
        this.beginReceiveTime = beginReceiveTime;
        this.beginReceiveTimeHasBeenSet = true;
    }


    public boolean beginReceiveTimeHasBeenSet () {
        return beginReceiveTimeHasBeenSet;
    }
    public long getEndReceiveTime () {
        return this.endReceiveTime;

    }
    public void setEndReceiveTime ( long endReceiveTime ) {
        this.endReceiveTime = endReceiveTime;
        this.endReceiveTimeHasBeenSet = true;
    }


    public boolean endReceiveTimeHasBeenSet () {
        return endReceiveTimeHasBeenSet;
    }
    public long getDuration () {
        return this.duration;

    }
    public void setDuration ( long duration ) {
        this.duration = duration;
        this.durationHasBeenSet = true;
    }


    public boolean durationHasBeenSet () {
        return durationHasBeenSet;
    }
    public String getRemark () {
        return this.remark;

    }
    /**
     * A null remark is accepted and still raises the flag.
     */
    public void setRemark ( String remark ) {
        this.remark = remark;
        this.remarkHasBeenSet = true;
    }


    public boolean remarkHasBeenSet () {
        return remarkHasBeenSet;
    }
    public boolean getAreaTrusted () {
        return this.areaTrusted;

    }
    public void setAreaTrusted ( boolean areaTrusted ) {
        this.areaTrusted = areaTrusted;
        this.areaTrustedHasBeenSet = true;
    }


    public boolean areaTrustedHasBeenSet () {
        return areaTrustedHasBeenSet;
    }


    /**
     * Lists all sixteen fields in declaration order as name=value pairs separated by spaces inside
     * braces, e.g. {stateHistoryId=7 unitId=3 ... areaTrusted=false}; a null remark prints as
     * null.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append( new StringBuilder().append( "stateHistoryId=" ).append( getStateHistoryId() ).append( " " ).append( "unitId=" ).append( getUnitId() ).append( " " ).append( "stateModelId=" ).append( getStateModelId() ).append( " " ).append( "stateId=" ).append( getStateId() ).append( " " ).append( "beginTime=" ).append( getBeginTime() ).append( " " ).append( "endTime=" ).append( getEndTime() ).append( " " ).append( "beginStamp=" ).append( getBeginStamp() ).append( " " ).append( "endStamp=" ).append( getEndStamp() ).append( " " ).append( "stateIdPrevious=" ).append( getStateIdPrevious() ).append( " " ).append( "stateIdAfter=" ).append( getStateIdAfter() ).append( " " ).append( "pkStatePrevious=" ).append(getPkStatePrevious()).append(" ").append( "beginReceiveTime=" ).append( getBeginReceiveTime() ).append( " " ).append( "endReceiveTime=" ).append( getEndReceiveTime() ).append( " " ).append( "duration=" ).append( getDuration() ).append( " " ).append( "remark=" ).append( getRemark() ).append( " " ).append( "areaTrusted=" ).append( getAreaTrusted() ).toString() );
        str.append( '}' );
        return str.toString();
    }

    /**
     * True only when stateHistoryId has been assigned through a constructor, setStateHistoryId or
     * setPrimaryKey; the other flags play no part.
     */
    protected boolean hasIdentity() {
            boolean ret=true;
            ret = ret && this.stateHistoryIdHasBeenSet;

            return ret;

    }

    /**
     *
     * WARNING:  Does not compare the identity values 
     */
    public boolean isIdentical(Object other) {
        // An argument that is null or of another type yields false; otherwise every data field but
        // the id must match.
        if (other instanceof StateHistoryValue) {
            StateHistoryValue that = (StateHistoryValue) other;
            boolean lEquals = true;


            lEquals = lEquals && (this.unitId ==  that.unitId);
            lEquals = lEquals && (this.stateModelId ==  that.stateModelId);
            lEquals = lEquals && (this.stateId ==  that.stateId);
            lEquals = lEquals && (this.beginTime ==  that.beginTime);
            lEquals = lEquals && (this.endTime ==  that.endTime);
            lEquals = lEquals && (this.beginStamp ==  that.beginStamp);
            lEquals = lEquals && (this.endStamp ==  that.endStamp);
            lEquals = lEquals && (this.stateIdPrevious ==  that.stateIdPrevious);
            lEquals = lEquals && (this.stateIdAfter ==  that.stateIdAfter);
            lEquals = lEquals && (this.pkStatePrevious ==  that.pkStatePrevious);
            lEquals = lEquals && (this.beginReceiveTime ==  that.beginReceiveTime);
            lEquals = lEquals && (this.endReceiveTime ==  that.endReceiveTime);
            lEquals = lEquals && (this.duration ==  that.duration);            
            // A null remark matches only another null remark; otherwise String.equals decides,
            // which also returns false when that.remark is null.
            if (this.remark == null) {
                lEquals = lEquals && (that.remark == null);
            } else {
                lEquals = lEquals && this.remark.equals(that.remark);
            }
            lEquals = lEquals && (this.areaTrusted ==  that.areaTrusted);

            return lEquals;
        }
        return false;
    }

    /**
     * Casts and hands over to the typed overload below, so both entry points compare the same
     * fields; null fails the instanceof test and returns false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof StateHistoryValue) ) return false;
        return this.equals( (StateHistoryValue) other );
    }

    /**
     * Checks all sixteen fields including the id and returns on the first mismatch; the flags and
     * the primaryKey object are not compared, so a fresh new StateHistoryValue() equals one whose
     * unitId was explicitly set to 0.
     */
    public boolean equals(StateHistoryValue that) {
        if (this == that) return true;
        if (null == that) return false;

        if( this.stateHistoryId != that.stateHistoryId ) return false;
        if( this.unitId != that.unitId ) return false;
        if( this.stateModelId != that.stateModelId ) return false;
        if( this.stateId != that.stateId ) return false;
        if( this.beginTime != that.beginTime ) return false;
        if( this.endTime != that.endTime ) return false;
        if( this.beginStamp != that.beginStamp ) return false;
        if( this.endStamp != that.endStamp ) return false;
        if( this.stateIdPrevious != that.stateIdPrevious ) return false;
        if( this.stateIdAfter != that.stateIdAfter ) return false;
        if( this.pkStatePrevious != that.pkStatePrevious) return false;
        if( this.beginReceiveTime != that.beginReceiveTime ) return false;
        if( this.endReceiveTime != that.endReceiveTime ) return false;
        if( this.duration != that.duration ) return false;
        // The same reference, including both null, skips the check; one null and one not fails;
        // otherwise String.equals decides.
        if( this.remark != that.remark ) {
            if( this.remark == null || that.remark == null ) return false;
            if( !this.remark.equals( that.remark ) ) return false;
        }
        if( this.areaTrusted != that.areaTrusted ) return false;

        return true;
    }

    /**
     * The flags and the remark reference carry over unchanged from super.clone; only the key is
     * replaced.
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; the clone then gets its own primaryKey, so
        // setStateHistoryId on either object changes only its own key.
        StateHistoryValue other = (StateHistoryValue) super.clone();
        other.primaryKey = new StateHistoryPK(getStateHistoryId());
        return other;
    }

    /**
     *
     * Returns a read only version of the value object.
     */
    public ReadOnlyStateHistoryValue getReadOnlyStateHistoryValue() {
        // Each call makes a new view bound to this object; it copies nothing, so setter calls made
        // later are visible through the view.
        return new ReadOnlyStateHistoryValue();
    }

    /**
     * As an inner class, each view holds a reference to its enclosing value, and serializing a
     * view writes that value along with it.
     */
    private final class ReadOnlyStateHistoryValue implements Cloneable, Serializable {

        /**
         * Returns the enclosing instance; the getters below read its fields directly rather than
         * through its getters.
         */
        private StateHistoryValue underlying() {
            return StateHistoryValue.this;
        }

        public long getStateHistoryId () {
            return underlying().stateHistoryId;
        }

        public long getUnitId () {
            return underlying().unitId;
        }

        public long getStateModelId () {
            return underlying().stateModelId;
        }

        public long getStateId () {
            return underlying().stateId;
        }

        public long getBeginTime () {
            return underlying().beginTime;
        }

        public long getEndTime () {
            return underlying().endTime;
        }

        public long getBeginStamp () {
            return underlying().beginStamp;
        }

        public long getEndStamp () {
            return underlying().endStamp;
        }

        public long getStateIdPrevious () {
            return underlying().stateIdPrevious;
        }

        public long getStateIdAfter () {
            return underlying().stateIdAfter;
        }

        public long getPkStatePrevious () {
            return underlying().pkStatePrevious;
        }

        public long getBeginReceiveTime () {
            return underlying().beginReceiveTime;
        }

        public long getEndReceiveTime () {
            return underlying().endReceiveTime;
        }

        public long getDuration () {
            return underlying().duration;
        }

        public String getRemark () {
            return underlying().remark;
        }

        public boolean getAreaTrusted () {
            return underlying().areaTrusted;
        }


        /**
         * Scales the enclosing value's hash, so views of equal values hash alike, matching equals
         * below.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyStateHistoryValue) {
                return equals( (ReadOnlyStateHistoryValue) o);
            }
            return false;
        }

        /**
         * Two views are equal when their underlying values are equal by StateHistoryValue.equals,
         * even if they wrap different objects.
         */
        public boolean equals(ReadOnlyStateHistoryValue that) {
            if (null == that) return false;
            return underlying().equals(that.underlying());
        }

    }
       
    /**
     * Combines the same sixteen fields that equals checks, so equal values get equal hashes. Each
     * long is folded into an int as x ^ (x >>> 32): 5 gives 5, while 4294967297 gives 4294967297 ^
     * 1 = 4294967296, whose low 32 bits are 0. A true areaTrusted adds 0 and false adds 1.
     */
    public int hashCode() {
        int result = 17;
        result = 37*result + (int) (this.stateHistoryId ^ ( this.stateHistoryId >>> 32));
        result = 37*result + (int) (this.unitId ^ ( this.unitId >>> 32));
        result = 37*result + (int) (this.stateModelId ^ ( this.stateModelId >>> 32));
        result = 37*result + (int) (this.stateId ^ ( this.stateId >>> 32));
        result = 37*result + (int) (this.beginTime ^ ( this.beginTime >>> 32));
        result = 37*result + (int) (this.endTime ^ ( this.endTime >>> 32));
        result = 37*result + (int) (this.beginStamp ^ ( this.beginStamp >>> 32));
        result = 37*result + (int) (this.endStamp ^ ( this.endStamp >>> 32));
        result = 37*result + (int) (this.stateIdPrevious ^ ( this.stateIdPrevious >>> 32));
        result = 37*result + (int) (this.stateIdAfter ^ ( this.stateIdAfter >>> 32));
        result = 37*result + (int) (this.pkStatePrevious ^ ( this.pkStatePrevious >>> 32));
        result = 37*result + (int) (this.beginReceiveTime ^ ( this.beginReceiveTime >>> 32));
        result = 37*result + (int) (this.endReceiveTime ^ ( this.endReceiveTime >>> 32));
        result = 37*result + (int) (this.duration ^ ( this.duration >>> 32));
        result = 37*result + (this.remark != null ? this.remark.hashCode() : 0);
        result = 37*result + (this.areaTrusted ? 0 : 1);
        return result;
    }                        

  private static Collection wrapCollection (Collection input) {
    // Returns a synchronized view backed by input, so changes made through either one show in the
    // other.
    return Collections.synchronizedCollection(input);
  }

  /**
   * This overload is chosen at compile time when the argument's static type is Set, so the wrapper
   * keeps Set semantics.
   */
  private static Set wrapCollection (Set input) {
    return Collections.synchronizedSet(input);
  }

    /**
     * Unmodifiable view whose mutators throw UnsupportedOperationException, while changes made to
     * input itself still show through.
     */
    private static Collection wrapReadOnly (Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly (Set input) {
        return Collections.unmodifiableSet(input);
    }
                            
}
