/*
 * Holds one state-summary record as six primitive fields, a was-set flag for each, and a
 * StateSummaryPK that mirrors the five key fields, which are all but duration. Every key setter
 * writes both its field and the key object, so the key stays in step as long as changes go through
 * setters; the constructors and clone() each build a fresh key for the setters to write into.
 * Equality and hashing use all six field values, not the flags or the key object. A private inner
 * view reads the live fields of its enclosing instance rather than a copy.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object (tuple) StateSummaryValue
 */
public class StateSummaryValue
  implements Serializable, Cloneable
{
  private long unitId;
  /**
   * Each *HasBeenSet flag starts false and turns true on the first setter call or in the copy
   * constructor; nothing here resets it, and hasIdentity() reads the five key flags.
   */
  private boolean unitIdHasBeenSet = false;

  private int periodType;
  private boolean periodTypeHasBeenSet = false;

  private long stateModelId;
  private boolean stateModelIdHasBeenSet = false;

  private long stateId;
  private boolean stateIdHasBeenSet = false;

  private long beginTime;
  private boolean beginTimeHasBeenSet = false;

  private long duration;
  private boolean durationHasBeenSet = false;

  
  /**
   * The key-field setters keep this in step with the five key fields. Clones get their own;
   * see clone().
   */
  private StateSummaryPK primaryKey;

  /**
   * Fields stay zero and all flags false; the key is created anyway so that later setters have an
   * object to write into.
   */
  public StateSummaryValue()
  {
    primaryKey = new StateSummaryPK();
  }

  public StateSummaryValue(
        long unitId
        , int periodType
        , long stateModelId
        , long stateId
        , long beginTime
        , long duration
        )
  {
    // The key has to exist before the setters run so each setter can copy its value into it; here
    // the getters still return defaults such as unitId 0, and the setters below overwrite those in
    // the key.
    this.primaryKey = new StateSummaryPK(this.getUnitId(), this.getPeriodType(), this.getStateModelId(), this.getStateId(), this.getBeginTime());
    this.setUnitId(unitId);
    this.setPeriodType(periodType);
    this.setStateModelId(stateModelId);
    this.setStateId(stateId);
    this.setBeginTime(beginTime);
    this.setDuration(duration);
  }
  
  /**
   * Copies all six values and marks every flag true, whatever the flags of otherValue were; a null
   * otherValue throws NullPointerException at the first field read.
   */
  public StateSummaryValue( StateSummaryValue otherValue)
  {
    this.unitId = otherValue.unitId;
    this.unitIdHasBeenSet = true;

    this.periodType = otherValue.periodType;
    this.periodTypeHasBeenSet = true;

    this.stateModelId = otherValue.stateModelId;
    this.stateModelIdHasBeenSet = true;

    this.stateId = otherValue.stateId;
    this.stateIdHasBeenSet = true;

    this.beginTime = otherValue.beginTime;
    this.beginTimeHasBeenSet = true;

    this.duration = otherValue.duration;
    this.durationHasBeenSet = true;

    // Built last, after the fields are copied, so it takes the new values; it is a new object, not
    // otherValue's key.
    this.primaryKey = new StateSummaryPK(this.getUnitId(), this.getPeriodType(), this.getStateModelId(), this.getStateId(), this.getBeginTime());
  }

  /**
    * Get the primary key (without having to query the datastore).
    *
    * @return StateSummary value key
    */
  public StateSummaryPK getPrimaryKey()
  {
    // Returns the same object the key setters write into, so a caller holding it sees later
    // key-field changes made on this value.
    return this.primaryKey;
  }

  /**
   * Set the primary key.
   *
   * @param primaryKey StateSummary key value
   */
  public void setPrimaryKey(StateSummaryPK primaryKey )
  {
    // Adopts the caller's key object itself, then pushes its five values through the setters,
    // which mark the flags and write the same values back into it; later setter calls on this
    // value therefore change the caller's object too. With a null argument the field is replaced
    // first and the read of primaryKey.unitId then throws NullPointerException.
    this.primaryKey = primaryKey;
    this.setUnitId(primaryKey.unitId);

    this.setPeriodType(primaryKey.periodType);

    this.setStateModelId(primaryKey.stateModelId);

    this.setStateId(primaryKey.stateId);

    this.setBeginTime(primaryKey.beginTime);

  }

  public long getUnitId()
  {
    return this.unitId;
  }
  
  public void setUnitId( long unitId )
  {
    this.unitId = unitId;
    this.unitIdHasBeenSet = true;

    // Writes through to the key only when one is present; each constructor assigns a key before
    // any setter call.
    if ( this.primaryKey != null )
    {
      this.primaryKey.setUnitId( unitId );
    }
  }

  public boolean unitIdHasBeenSet()
  {
    return this.unitIdHasBeenSet;
  }

  public int getPeriodType()
  {
    return this.periodType;
  }
  
  public void setPeriodType( int periodType )
  {
    this.periodType = periodType;
    this.periodTypeHasBeenSet = true;

    if ( this.primaryKey != null )
    {
      this.primaryKey.setPeriodType( periodType );
    }
  }

  public boolean periodTypeHasBeenSet()
  {
    return this.periodTypeHasBeenSet;
  }

  public long getStateModelId()
  {
    return this.stateModelId;
  }
  
  public void setStateModelId( long stateModelId )
  {
    this.stateModelId = stateModelId;
    this.stateModelIdHasBeenSet = true;

    if ( this.primaryKey != null )
    {
      this.primaryKey.setStateModelId( stateModelId );
    }
  }

  public boolean stateModelIdHasBeenSet()
  {
    return this.stateModelIdHasBeenSet;
  }

  public long getStateId()
  {
    return this.stateId;
  }
  
  public void setStateId( long stateId )
  {
    this.stateId = stateId;
    this.stateIdHasBeenSet = true;

    if ( this.primaryKey != null )
    {
      this.primaryKey.setStateId( stateId );
    }
  }

  public boolean stateIdHasBeenSet()
  {
    return this.stateIdHasBeenSet;
  }

  public long getBeginTime()
  {
    return this.beginTime;
  }
  
  public void setBeginTime( long beginTime )
  {
    this.beginTime = beginTime;
    this.beginTimeHasBeenSet = true;

    if ( this.primaryKey != null )
    {
      this.primaryKey.setBeginTime( beginTime );
    }
  }

  public boolean beginTimeHasBeenSet()
  {
    return this.beginTimeHasBeenSet;
  }

  public long getDuration()
  {
    return this.duration;
  }
  
  /**
   * Duration is not part of the key, so unlike the other setters this one leaves primaryKey
   * untouched.
   */
  public void setDuration( long duration )
  {
    this.duration = duration;
    this.durationHasBeenSet = true;

  }

  public boolean durationHasBeenSet()
  {
    return this.durationHasBeenSet;
  }


  /**
   * Renders a representation of this object in String format.
   *
   * @return The field values enclosed in curly braces.
   */
  public String toString()
  {
    // For example unitId 3, periodType 1 and all else 0 gives {unitId=3 periodType=1
    // stateModelId=0 stateId=0 beginTime=0 duration=0}.
    StringBuffer str = new StringBuffer();

    str.append("{");
    str.append(new StringBuilder().append("unitId=").append(getUnitId()).append(" ").append("periodType=").append(getPeriodType()).append(" ")
      .append("stateModelId=").append(getStateModelId()).append(" ").append("stateId=").append(getStateId()).append(" ").append("beginTime=").append(getBeginTime()).append(" ")
      .append("duration=").append(getDuration()).toString());
    str.append('}');

    return(str.toString());
  }

  /**
   * True only when all five key fields have been set at least once; the duration flag is not
   * consulted, so a default-constructed value gives false until all five key setters or
   * setPrimaryKey have run.
   */
  protected boolean hasIdentity()
  {
    boolean ret = true;
    ret = ret && this.unitIdHasBeenSet;
    ret = ret && this.periodTypeHasBeenSet;
    ret = ret && this.stateModelIdHasBeenSet;
    ret = ret && this.stateIdHasBeenSet;
    ret = ret && this.beginTimeHasBeenSet;
    return ret;
  }
  
  /**
   * Compares only duration, the one non-key field, so two values with different keys but the same
   * duration give true; anything that is not a StateSummaryValue, null included, gives false.
   */
  public boolean isIdentical(Object other)
  {
    if (other instanceof StateSummaryValue)
    {
      StateSummaryValue that = (StateSummaryValue)other;
      boolean lEquals = true;
      lEquals = lEquals && this.duration == that.duration;

      return lEquals;
    }
    else
    {
      return false;
    }
  }
  /**
    * equals()
    *
    * @param other
    * @return boolean
    */
  public boolean equals(Object other)
  {
    // Null and other types fail the instanceof test; everything else goes to the typed overload
    // below.
    if (!(other instanceof StateSummaryValue)) return false;

    return this.equals((StateSummaryValue)other);
  }

  /**
   * equals()
   *
   * @param that
   * @return boolean
   */
  public boolean equals(StateSummaryValue that)
  {
    // Compares the six raw values, not the set flags or key objects, so a default-constructed
    // value equals one whose fields were all explicitly set to 0.
    if (this == that) return true;
    if (null == that) return false;

    if (this.unitId != that.unitId) return false;

    if (this.periodType != that.periodType) return false;

    if (this.stateModelId != that.stateModelId) return false;

    if (this.stateId != that.stateId) return false;

    if (this.beginTime != that.beginTime) return false;

    if (this.duration != that.duration) return false;

    return true;

  }

  /**
   * Shallow copy of this object.
   *
   * @return Object
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // The clone gets its own primaryKey, so a key setter on either copy changes only its own key.
    StateSummaryValue other = (StateSummaryValue)super.clone();
    // The five values and all flags already came across from super.clone(); only the key reference
    // needs replacing.
    other.primaryKey = new StateSummaryPK(getUnitId(), getPeriodType(), getStateModelId(), getStateId(), getBeginTime());

    return(other);
  }

  /**
   * Gets a read-only view of this Value Object. The view only offers simple
   * accessors to the fields of this object.
   *
   * @return ReadOnlyStateSummaryValue
   */
  public ReadOnlyStateSummaryValue getReadOnlyStateSummaryValue()
  {
    // Each call makes a new view bound to this instance; it reads fields at call time, so later
    // setter changes show through it.
    return(new ReadOnlyStateSummaryValue());
  }

  /**
   * hashCode() for this object.
   *
   * @return int
   */
  public int hashCode()
  {
    // Folds each long as its high half XOR its low half, e.g. unitId 0x100000005 gives 1 ^ 5 = 4,
    // then combines with the 17/37 multiply-add; it uses the same six fields as equals, so equal
    // values hash alike.
    int result = 17;
    result = 37 * result + (int)(unitId ^ (unitId >>> 32));
    result = 37 * result + periodType;
    result = 37 * result + (int)(stateModelId ^ (stateModelId >>> 32));
    result = 37 * result + (int)(stateId ^ (stateId >>> 32));
    result = 37 * result + (int)(beginTime ^ (beginTime >>> 32));
    result = 37 * result + (int)(duration ^ (duration >>> 32));
    return result;
  }

  /**
   * The overload is chosen by the argument's static type: a value declared as Set gets
   * synchronizedSet, any other Collection gets synchronizedCollection; both return wrappers over
   * the passed object.
   */
  private static Collection wrapCollection( Collection input )
  {
    return(Collections.synchronizedCollection( input ));

  }

  private static Set wrapCollection( Set input )
  {
    return(Collections.synchronizedSet( input ));

  }

  /**
   * Same static-type overload choice as above, giving unmodifiable wrappers through which changes
   * to the input still show.
   */
  private static Collection wrapReadOnly( Collection input )
  {
    return(Collections.unmodifiableCollection( input ));

  }

  private static Set wrapReadOnly( Set input )
  {
    return(Collections.unmodifiableSet( input ));

  }

  /**
   * Inner class to represent the Read Only version of the Value Object. It
   * reads the fields of the enclosing object.
   */
  private final class ReadOnlyStateSummaryValue
    implements Cloneable, Serializable
  {
    /**
     * Gives the enclosing instance; every getter below reads its field directly at call time.
     */
    private StateSummaryValue underlying()
    {
      return(StateSummaryValue.this);
    }

    public long getUnitId()
    {
      return(underlying().unitId);
    }
    
    public int getPeriodType()
    {
      return(underlying().periodType);
    }
    
    public long getStateModelId()
    {
      return(underlying().stateModelId);
    }
    
    public long getStateId()
    {
      return(underlying().stateId);
    }
    
    public long getBeginTime()
    {
      return(underlying().beginTime);
    }
    
    public long getDuration()
    {
      return(underlying().duration);
    }
    

    /**
     * Implement the rules for hashCode().
     *
     * @return int
     */
    public int hashCode()
    {
      // Scales the enclosing value's hash by 101, so views of equal values hash alike, matching
      // the equals below.
      return(101 * underlying().hashCode());
    }

    /**
     * Implement the rules for equals.
     *
     * @param o
     * @return boolean
     */
    public boolean equals(Object o)
    {
      // Only another view can be equal; a StateSummaryValue passed here gives false even if it is
      // the underlying one.
      if (o instanceof ReadOnlyStateSummaryValue) return(this.equals((ReadOnlyStateSummaryValue)o));
      else return(false);
    }

    /**
     * Implement the rules for equals.
     *
     * @param that
     * @return boolean
     */
    public boolean equals(ReadOnlyStateSummaryValue that)
    {
      // Two views are equal when their enclosing values are equal in all six fields, even if they
      // belong to different instances.
      if (null == that) return(false);
      else return(this.underlying().equals(that.underlying()));

    }

  }
}
