package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
* This is a value class for the ScanmanMsgHistoryHelper. 
* It is used with the getter methods returning more than one attribute.
* It simplifies handling of the data.
* You can use this class as a **struct**.
*/
public class ScanmanMsgHistoryHelperValue 
    implements Serializable, Cloneable {

  //fields
  private long dayStamp;

  /**
   * Each HasBeenSet flag becomes true once its setter runs. Only the two key flags feed
   * hasIdentity.
   */
  private boolean dayStampHasBeenSet = false;
  private long scanmanMsgHistoryId;

  private boolean scanmanMsgHistoryIdHasBeenSet = false;
  private long unitId;

  private boolean unitIdHasBeenSet = false;
  private long groupHistoryId;

  private boolean groupHistoryIdHasBeenSet = false;
  private ScanmanMsgHistoryHelperPK primaryKey;

  /**
   * An empty key is created up front so the key setters have an object to keep in sync.
   */
  public ScanmanMsgHistoryHelperValue() {
    primaryKey = new ScanmanMsgHistoryHelperPK();
  }

  public ScanmanMsgHistoryHelperValue(  
    long dayStamp 
  , 
    long scanmanMsgHistoryId 
  , 
    long unitId 
  , 
    long groupHistoryId 
  ){
    // The key is built first from the still-zero fields, giving 0 and 0. The setters below then
    // write the real dayStamp and id into it.
    primaryKey = 
      new ScanmanMsgHistoryHelperPK(
      getDayStamp()      ,
      getScanmanMsgHistoryId()      );
    setDayStamp(dayStamp);
    setScanmanMsgHistoryId(scanmanMsgHistoryId);
    setUnitId(unitId);
    setGroupHistoryId(groupHistoryId);

  }

  /**
  * Copy constructor
  * @param otherValue the other value object
  */
  public ScanmanMsgHistoryHelperValue(ScanmanMsgHistoryHelperValue otherValue) {
    // All flags are marked as set, whatever the flags of otherValue are.
    this.dayStamp = otherValue.dayStamp;
    this.dayStampHasBeenSet = true;
    this.scanmanMsgHistoryId = otherValue.scanmanMsgHistoryId;
    this.scanmanMsgHistoryIdHasBeenSet = true;
    this.unitId = otherValue.unitId;
    this.unitIdHasBeenSet = true;
    this.groupHistoryId = otherValue.groupHistoryId;
    this.groupHistoryIdHasBeenSet = true;
    // A new key object is built, so the copy does not share otherValue's key.
    this.primaryKey = new ScanmanMsgHistoryHelperPK(
      getDayStamp()      ,
      getScanmanMsgHistoryId()      );
  }


  /**
   * Returns the primary key of this value object.
   */
  public ScanmanMsgHistoryHelperPK getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Sets the primary key and copies its fields into this value object.
   */
  public void setPrimaryKey(ScanmanMsgHistoryHelperPK primaryKey) {
    // The given object is stored, not copied, so later key setters also change the caller's key. A
    // null argument throws NullPointerException after the field has already been replaced.
    this.primaryKey = primaryKey;
    setDayStamp(primaryKey.dayStamp); 
    setScanmanMsgHistoryId(primaryKey.scanmanMsgHistoryId); 
  }


  // accessor
  public long getDayStamp() {
    return dayStamp;
  }
  public void setDayStamp(long dayStamp) {
    this.dayStamp = dayStamp;
    dayStampHasBeenSet = true;
    // This keeps the key object equal to the dayStamp field.
    if (primaryKey != null) {  
      primaryKey.setDayStamp(dayStamp);
    }
  }
  public boolean dayStampHasBeenSet() {
    return dayStampHasBeenSet;
  }
  // accessor
  public long getScanmanMsgHistoryId() {
    return scanmanMsgHistoryId;
  }
  public void setScanmanMsgHistoryId(long scanmanMsgHistoryId) {
    this.scanmanMsgHistoryId = scanmanMsgHistoryId;
    scanmanMsgHistoryIdHasBeenSet = true;
    if (primaryKey != null) {  
      primaryKey.setScanmanMsgHistoryId(scanmanMsgHistoryId);
    }
  }
  public boolean scanmanMsgHistoryIdHasBeenSet() {
    return scanmanMsgHistoryIdHasBeenSet;
  }
  // accessor
  public long getUnitId() {
    return unitId;
  }
  /**
   * unitId is not a key field, so the key object is not touched.
   */
  public void setUnitId(long unitId) {
    this.unitId = unitId;
    unitIdHasBeenSet = true;
  }
  public boolean unitIdHasBeenSet() {
    return unitIdHasBeenSet;
  }
  // accessor
  public long getGroupHistoryId() {
    return groupHistoryId;
  }
  public void setGroupHistoryId(long groupHistoryId) {
    this.groupHistoryId = groupHistoryId;
    groupHistoryIdHasBeenSet = true;
  }
  public boolean groupHistoryIdHasBeenSet() {
    return groupHistoryIdHasBeenSet;
  }

  /**
  * Returns the value object as a string.
  */
  @Override
  public String toString() {
    // For example, the result is "{dayStamp=1 scanmanMsgHistoryId=2 unitId=3 groupHistoryId=4}".
    StringBuffer str = new StringBuffer("{");
    str.append(
      "dayStamp=" + getDayStamp()        + " "
      + "scanmanMsgHistoryId=" + getScanmanMsgHistoryId()        + " "
      + "unitId=" + getUnitId()        + " "
      + "groupHistoryId=" + getGroupHistoryId()      );
    str.append('}');
    return(str.toString());
  }
  /**
  * Returns true if all primary key fields have been set.
  */
  protected boolean hasIdentity() {

    // This is true only after both key setters have run. The default constructor leaves it false.
    // The other constructors and setPrimaryKey make it true.
    boolean ret = true;

    ret = ret && dayStampHasBeenSet;
    ret = ret && scanmanMsgHistoryIdHasBeenSet;
    return ret;
  }

  /**
  * Indicates whether some other object is "identical to" this one.
  * Two values are identical if the values of all non primary key fields are identical.
  *
  * @param other the reference object with which to compare.
  * @return <code>true</code> if this object is the same as the that field;
  * <code>false</code> otherwise.
  */
  public boolean isIdentical(Object other) {
    // Only unitId and groupHistoryId are compared. Values with different keys can still be
    // identical.
    if (other instanceof ScanmanMsgHistoryHelperValue) {
      ScanmanMsgHistoryHelperValue that = (ScanmanMsgHistoryHelperValue)other;
      boolean lEquals = true;

        lEquals = lEquals && this.unitId == that.unitId;
        lEquals = lEquals && this.groupHistoryId == that.groupHistoryId;

      return lEquals;
    } else {
      return false;
    }
  }

  /**
  * Indicates whether some other object is "equal to" this one.
  * Two values are equal if all of their fields are equal.
  * @param other the reference object with which to compare.
  * @return <code>true</code> if this object is the same as that field;
  * <code>false</code> otherwise.
  */
  @Override
  public boolean equals(Object other) {
    if (other instanceof ScanmanMsgHistoryHelperValue) {
      return equals((ScanmanMsgHistoryHelperValue)other);
    }
    return false;
  }

  /**
   * All four fields are compared. The HasBeenSet flags and the key object's identity are ignored.
   */
  public boolean equals(ScanmanMsgHistoryHelperValue that) {
    if (this == that) {
      return true;
    }
    if (null == that) {
      return false;
    }

        if(this.dayStamp != that.dayStamp) {
          return false;
        }
        if(this.scanmanMsgHistoryId != that.scanmanMsgHistoryId) {
          return false;
        }
        if(this.unitId != that.unitId) {
          return false;
        }
        if(this.groupHistoryId != that.groupHistoryId) {
          return false;
        }

    return true;
  }

  /**
   * Returns a shallow copy of this value object.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The clone gets its own primaryKey object, so a key setter on one does not change the other.
    ScanmanMsgHistoryHelperValue other=(ScanmanMsgHistoryHelperValue)super.clone(); 
    other.primaryKey = new ScanmanMsgHistoryHelperPK(
      getDayStamp()      ,
      getScanmanMsgHistoryId()      );

    return other;
  }

  /**
   * The view reads this object's fields live, so later changes show through it.
   */
  public ReadOnlyScanmanMsgHistoryHelperValue getReadOnlyScanmanMsgHistoryHelperValue() {
    return new ReadOnlyScanmanMsgHistoryHelperValue();
  }

  @Override
  public int hashCode() {
    int result = 17;

    // The high and low 32 bits of each long are folded together. The same four fields are used as
    // in equals, so equal values hash alike.
    result = 37 * result + (int)(dayStamp ^ (dayStamp >>> 32));
    result = 37 * result + (int)(scanmanMsgHistoryId ^ (scanmanMsgHistoryId >>> 32));
    result = 37 * result + (int)(unitId ^ (unitId >>> 32));
    result = 37 * result + (int)(groupHistoryId ^ (groupHistoryId >>> 32));

    return result;
  }

  /**
  * @param input
  * @return the synchronized version of the input
  */
  private static Collection wrapCollection(Collection input) {
    // The collection is wrapped, not copied. Access through the wrapper is synchronized, but
    // direct use of the input is not.
    return Collections.synchronizedCollection(input);
  }
  private static Set wrapCollection(Set input) {
    return Collections.synchronizedSet(input);
  }

  /**
  * @param input
  * @return the readonly version of the input
  */
  private static Collection wrapReadOnly(Collection input) {
    // This is a read-only view, not a copy. Later changes to the input still show through it.
    return Collections.unmodifiableCollection(input);
  }
  private static Set wrapReadOnly(Set input) {
    return Collections.unmodifiableSet(input);
  }

  /**
   * This is an inner class holding the enclosing value. Serializing a view also serializes that
   * value.
   */
  private final class ReadOnlyScanmanMsgHistoryHelperValue implements Cloneable, Serializable {

    private ScanmanMsgHistoryHelperValue underlying() {
      return ScanmanMsgHistoryHelperValue.this;
    }

    public long getDayStamp() {
      return underlying().dayStamp;
    }

    public long getScanmanMsgHistoryId() {
      return underlying().scanmanMsgHistoryId;
    }

    public long getUnitId() {
      return underlying().unitId;
    }

    public long getGroupHistoryId() {
      return underlying().groupHistoryId;
    }

    @Override
    public int hashCode() {
      // The factor 101 keeps a view's hash distinct from its underlying value's hash, since the
      // two are never equal to each other.
      return 101 * (underlying()).hashCode();
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof ReadOnlyScanmanMsgHistoryHelperValue) {
        return equals((ReadOnlyScanmanMsgHistoryHelperValue) o);
      }
      return false;
    }

    public boolean equals(ReadOnlyScanmanMsgHistoryHelperValue that) {

      if (null == that) {
        return false;
      }

      // Two views are equal when their underlying values are equal in all four fields.
      return this.underlying().equals(that.underlying());
    }
  }
}
