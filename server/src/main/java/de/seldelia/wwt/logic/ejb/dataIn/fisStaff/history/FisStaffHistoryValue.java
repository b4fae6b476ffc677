package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * DataObject for entity: FisStaffHistory
 */
public class FisStaffHistoryValue implements Serializable, Cloneable {

  /**
   * Internal key for staff history
   */
  private long staffHistoryId;
  /**
   * Each HasBeenSet flag starts false, and only a setter or the copy constructor turns it true;
   * nothing here resets it.
   */
  private boolean staffHistoryIdHasBeenSet = false;

  /**
   * Personal number
   */
  private String personalNumber;
  private boolean personalNumberHasBeenSet = false;

  /**
   * Create time of the crew member in the source system
   */
  private long customerCreateTime;
  private boolean customerCreateTimeHasBeenSet = false;

  /**
   * Time at which the data was received
   */
  private long receiveTime;
  private boolean receiveTimeHasBeenSet = false;

  /**
   * First name of the crew member
   */
  private String firstName;
  private boolean firstNameHasBeenSet = false;

  /**
   * Last name of the crew member
   */
  private String lastName;
  private boolean lastNameHasBeenSet = false;

  /**
   * Short name of the crew member
   */
  private String shortName;
  private boolean shortNameHasBeenSet = false;

  /**
   * Unique flight number
   */
  private String uniqueFlightNumber;
  private boolean uniqueFlightNumberHasBeenSet = false;

  /**
   * ID of the team to which the crew member belongs
   */
  private String teamId;
  private boolean teamIdHasBeenSet = false;

  /**
   * Function code
   */
  private String staffFunctionCode;
  private boolean staffFunctionCodeHasBeenSet = false;

  /**
   * Primary key for this DataObject
   */
  private FisStaffHistoryPK primaryKey;

  /**
   * Default constructor, creates a new instance with default values.
   */
  public FisStaffHistoryValue() {
    // Holding a key from the start lets setStaffHistoryId keep the key's id in step; all attribute
    // flags stay false.
    primaryKey = new FisStaffHistoryPK();
  }

  /**
   * Creates a new instance and initialized the values from the supplied arguments
   */
  public FisStaffHistoryValue(long staffHistoryId, String personalNumber, long customerCreateTime, long receiveTime, String firstName, String lastName, String shortName, String uniqueFlightNumber, String teamId, String staffFunctionCode)
  {
    // The key is created before any setter runs, so setStaffHistoryId below can write the id into
    // it. At this point getStaffHistoryId() still returns 0, so the key holds the real id only
    // after that call.
    primaryKey = new FisStaffHistoryPK(getStaffHistoryId());
    setStaffHistoryId(staffHistoryId);
    setPersonalNumber(personalNumber);
    setCustomerCreateTime(customerCreateTime);
    setReceiveTime(receiveTime);
    setFirstName(firstName);
    setLastName(lastName);
    setShortName(shortName);
    setUniqueFlightNumber(uniqueFlightNumber);
    setTeamId(teamId);
    setStaffFunctionCode(staffFunctionCode);
  }

  /**
   * Copy constructor, creates a new instance by clonning all values from the supplied DataObject.
   */
  public FisStaffHistoryValue(FisStaffHistoryValue otherValue) {
    // Every HasBeenSet flag becomes true here, even where otherValue never had that attribute set.
    staffHistoryId = otherValue.staffHistoryId;
    staffHistoryIdHasBeenSet = true;
    personalNumber = otherValue.personalNumber;
    personalNumberHasBeenSet = true;
    customerCreateTime = otherValue.customerCreateTime;
    customerCreateTimeHasBeenSet = true;
    receiveTime = otherValue.receiveTime;
    receiveTimeHasBeenSet = true;
    firstName = otherValue.firstName;
    firstNameHasBeenSet = true;
    lastName = otherValue.lastName;
    lastNameHasBeenSet = true;
    shortName = otherValue.shortName;
    shortNameHasBeenSet = true;
    uniqueFlightNumber = otherValue.uniqueFlightNumber;
    uniqueFlightNumberHasBeenSet = true;
    teamId = otherValue.teamId;
    teamIdHasBeenSet = true;
    staffFunctionCode = otherValue.staffFunctionCode;
    staffFunctionCodeHasBeenSet = true;

    // A new key is built from the copied id instead of taking otherValue's key, so the copy and
    // the source never share a key object.
    primaryKey = new FisStaffHistoryPK(getStaffHistoryId());
  }

  /**
   * Retrieves the primary key of this DataObject.
   */
  public FisStaffHistoryPK getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Sets the primary key of this DataObject.
   */
  public void setPrimaryKey(FisStaffHistoryPK primaryKey) {
    // The caller's key object is kept, not copied, and later setStaffHistoryId calls write into
    // it. A null key throws NullPointerException on the next line, after primaryKey has already
    // been replaced.
    this.primaryKey = primaryKey;
    // * sync up primary key values with other attributes
    setStaffHistoryId(primaryKey.staffHistoryId);
  }

  /**
   * Returns the 'staffHistoryId' attribute of this DataObject value.
   */
  public long getStaffHistoryId() {
    return staffHistoryId;
  }

  /**
   * Sets the 'staffHistoryId' attribute of this DataObject value.
   */
  public void setStaffHistoryId(long staffHistoryId) {
    this.staffHistoryId = staffHistoryId;
    staffHistoryIdHasBeenSet = true;
    // * sync up this attribute's value with it's primary key value
    if (primaryKey != null) {
      primaryKey.setStaffHistoryId(staffHistoryId);
    }
  }

  /**
   * Returns true if attribute 'staffHistoryId' has been set by the application or a database query, false other wise.
   */
  public boolean staffHistoryIdHasBeenSet() {
    return staffHistoryIdHasBeenSet;
  }

  /**
   * Returns the 'personalNumber' attribute of this DataObject value.
   */
  public String getPersonalNumber() {
    return personalNumber;
  }

  /**
   * Sets the 'personalNumber' attribute of this DataObject value.
   */
  public void setPersonalNumber(String personalNumber) {
    this.personalNumber = personalNumber;
    personalNumberHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'personalNumber' has been set by the application or a database query, false other wise.
   */
  public boolean personalNumberHasBeenSet() {
    return personalNumberHasBeenSet;
  }

  /**
   * Returns the 'customerCreateTime' attribute of this DataObject value.
   */
  public long getCustomerCreateTime() {
    return customerCreateTime;
  }

  /**
   * Sets the 'customerCreateTime' attribute of this DataObject value.
   */
  public void setCustomerCreateTime(long customerCreateTime) {
    this.customerCreateTime = customerCreateTime;
    customerCreateTimeHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'customerCreateTime' has been set by the application or a database query, false other wise.
   */
  public boolean customerCreateTimeHasBeenSet() {
    return customerCreateTimeHasBeenSet;
  }

  /**
   * Returns the 'receiveTime' attribute of this DataObject value.
   */
  public long getReceiveTime() {
    return receiveTime;
  }

  /**
   * Sets the 'receiveTime' attribute of this DataObject value.
   */
  public void setReceiveTime(long receiveTime) {
    this.receiveTime = receiveTime;
    receiveTimeHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'receiveTime' has been set by the application or a database query, false other wise.
   */
  public boolean receiveTimeHasBeenSet() {
    return receiveTimeHasBeenSet;
  }

  /**
   * Returns the 'firstName' attribute of this DataObject value.
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Sets the 'firstName' attribute of this DataObject value.
   */
  public void setFirstName(String firstName) {
    this.firstName = firstName;
    firstNameHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'firstName' has been set by the application or a database query, false other wise.
   */
  public boolean firstNameHasBeenSet() {
    return firstNameHasBeenSet;
  }

  /**
   * Returns the 'lastName' attribute of this DataObject value.
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Sets the 'lastName' attribute of this DataObject value.
   */
  public void setLastName(String lastName) {
    this.lastName = lastName;
    lastNameHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'lastName' has been set by the application or a database query, false other wise.
   */
  public boolean lastNameHasBeenSet() {
    return lastNameHasBeenSet;
  }

  /**
   * Returns the 'shortName' attribute of this DataObject value.
   */
  public String getShortName() {
    return shortName;
  }

  /**
   * Sets the 'shortName' attribute of this DataObject value.
   */
  public void setShortName(String shortName) {
    this.shortName = shortName;
    shortNameHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'shortName' has been set by the application or a database query, false other wise.
   */
  public boolean shortNameHasBeenSet() {
    return shortNameHasBeenSet;
  }

  /**
   * Returns the 'uniqueFlightNumber' attribute of this DataObject value.
   */
  public String getUniqueFlightNumber() {
    return uniqueFlightNumber;
  }

  /**
   * Sets the 'uniqueFlightNumber' attribute of this DataObject value.
   */
  public void setUniqueFlightNumber(String uniqueFlightNumber) {
    this.uniqueFlightNumber = uniqueFlightNumber;
    uniqueFlightNumberHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'uniqueFlightNumber' has been set by the application or a database query, false other wise.
   */
  public boolean uniqueFlightNumberHasBeenSet() {
    return uniqueFlightNumberHasBeenSet;
  }

  /**
   * Returns the 'teamId' attribute of this DataObject value.
   */
  public String getTeamId() {
    return teamId;
  }

  /**
   * Sets the 'teamId' attribute of this DataObject value.
   */
  public void setTeamId(String teamId) {
    this.teamId = teamId;
    teamIdHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'teamId' has been set by the application or a database query, false other wise.
   */
  public boolean teamIdHasBeenSet() {
    return teamIdHasBeenSet;
  }

  /**
   * Returns the 'staffFunctionCode' attribute of this DataObject value.
   */
  public String getStaffFunctionCode() {
    return staffFunctionCode;
  }

  /**
   * Sets the 'staffFunctionCode' attribute of this DataObject value.
   */
  public void setStaffFunctionCode(String staffFunctionCode) {
    this.staffFunctionCode = staffFunctionCode;
    staffFunctionCodeHasBeenSet = true;
  }

  /**
   * Returns true if attribute 'staffFunctionCode' has been set by the application or a database query, false other wise.
   */
  public boolean staffFunctionCodeHasBeenSet() {
    return staffFunctionCodeHasBeenSet;
  }

  /**
   * Returns a human readable representation of this DataObject, suitable for debugging purposes.
   */
  public String toString() {
    StringBuffer str = new StringBuffer("{");
    // Prints name=value pairs separated by single spaces inside braces; a null string prints as
    // "null".
    str.append(new StringBuilder().append("staffHistoryId=").append(getStaffHistoryId()).append(" ").append("personalNumber=").append(getPersonalNumber()).append(" ").append("customerCreateTime=").append(getCustomerCreateTime()).append(" ").append("receiveTime=").append(getReceiveTime()).append(" ").append("firstName=").append(getFirstName()).append(" ").append("lastName=").append(getLastName()).append(" ").append("shortName=").append(getShortName()).append(" ").append("uniqueFlightNumber=").append(getUniqueFlightNumber()).append(" ").append("teamId=").append(getTeamId()).append(" ").append("staffFunctionCode=").append(getStaffFunctionCode()).toString());
    str.append('}');

    return(str.toString());
  }

  /**
   * Identity rests on staffHistoryId alone. This is true only once the id has been set by a
   * setter, the argument constructor or the copy constructor.
   */
  protected boolean hasIdentity() {
    boolean ret = true;
    ret = ret && staffHistoryIdHasBeenSet;
    return(ret);
  }

  /**
   * Compares every attribute except staffHistoryId, so two rows with different keys but the same
   * data count as identical. Two null strings match.
   */
  public boolean isIdentical(Object other) {
    if (other instanceof FisStaffHistoryValue == false) return(false);
    FisStaffHistoryValue that = (FisStaffHistoryValue) other;
    boolean lEquals = true;
    if(this.personalNumber == null)
    {
      lEquals = lEquals && (that.personalNumber == null) ;
    }
    else
    {
      lEquals = lEquals && (this.personalNumber.equals(that.personalNumber)) ;
    }
    lEquals = lEquals && ( this.customerCreateTime == that.customerCreateTime );
    lEquals = lEquals && ( this.receiveTime == that.receiveTime );
    if(this.firstName == null)
    {
      lEquals = lEquals && (that.firstName == null) ;
    }
    else
    {
      lEquals = lEquals && (this.firstName.equals(that.firstName)) ;
    }
    if(this.lastName == null)
    {
      lEquals = lEquals && (that.lastName == null) ;
    }
    else
    {
      lEquals = lEquals && (this.lastName.equals(that.lastName)) ;
    }
    if(this.shortName == null)
    {
      lEquals = lEquals && (that.shortName == null) ;
    }
    else
    {
      lEquals = lEquals && (this.shortName.equals(that.shortName)) ;
    }
    if(this.uniqueFlightNumber == null)
    {
      lEquals = lEquals && (that.uniqueFlightNumber == null) ;
    }
    else
    {
      lEquals = lEquals && (this.uniqueFlightNumber.equals(that.uniqueFlightNumber)) ;
    }
    if(this.teamId == null)
    {
      lEquals = lEquals && (that.teamId == null) ;
    }
    else
    {
      lEquals = lEquals && (this.teamId.equals(that.teamId)) ;
    }
    if(this.staffFunctionCode == null)
    {
      lEquals = lEquals && (that.staffFunctionCode == null) ;
    }
    else
    {
      lEquals = lEquals && (this.staffFunctionCode.equals(that.staffFunctionCode)) ;
    }

    return(lEquals);
  }

  /**
   * Null and non-instances give false; otherwise the typed overload below decides.
   */
  public boolean equals(Object other) {
    if (other instanceof FisStaffHistoryValue == false) return(false);
    FisStaffHistoryValue that = (FisStaffHistoryValue) other;
    return(this.equals(that));
  }

  /**
   * Unlike isIdentical, this also compares staffHistoryId. The HasBeenSet flags and the primaryKey
   * object take no part. The == test on each string first covers the case where both are null.
   */
  public boolean equals(FisStaffHistoryValue that) {
    if (this==that) return(true);
    if (null == that) return(false);

    if (this.staffHistoryId != that.staffHistoryId) return (false);
    if ((this.personalNumber == that.personalNumber) == false)
    {
      if(this.personalNumber == null || that.personalNumber == null)
      {
        return(false);
      }
      if ((this.personalNumber.equals(that.personalNumber)) == false)
      {
        return(false);
      }
    }
    if (this.customerCreateTime != that.customerCreateTime) return (false);
    if (this.receiveTime != that.receiveTime) return (false);
    if ((this.firstName == that.firstName) == false)
    {
      if(this.firstName == null || that.firstName == null)
      {
        return(false);
      }
      if ((this.firstName.equals(that.firstName)) == false)
      {
        return(false);
      }
    }
    if ((this.lastName == that.lastName) == false)
    {
      if(this.lastName == null || that.lastName == null)
      {
        return(false);
      }
      if ((this.lastName.equals(that.lastName)) == false)
      {
        return(false);
      }
    }
    if ((this.shortName == that.shortName) == false)
    {
      if(this.shortName == null || that.shortName == null)
      {
        return(false);
      }
      if ((this.shortName.equals(that.shortName)) == false)
      {
        return(false);
      }
    }
    if ((this.uniqueFlightNumber == that.uniqueFlightNumber) == false)
    {
      if(this.uniqueFlightNumber == null || that.uniqueFlightNumber == null)
      {
        return(false);
      }
      if ((this.uniqueFlightNumber.equals(that.uniqueFlightNumber)) == false)
      {
        return(false);
      }
    }
    if ((this.teamId == that.teamId) == false)
    {
      if(this.teamId == null || that.teamId == null)
      {
        return(false);
      }
      if ((this.teamId.equals(that.teamId)) == false)
      {
        return(false);
      }
    }
    if ((this.staffFunctionCode == that.staffFunctionCode) == false)
    {
      if(this.staffFunctionCode == null || that.staffFunctionCode == null)
      {
        return(false);
      }
      if ((this.staffFunctionCode.equals(that.staffFunctionCode)) == false)
      {
        return(false);
      }
    }

    return(true);
  }
 
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies fields shallowly; the clone then gets its own primaryKey object, so a
    // setStaffHistoryId call on either one leaves the other's key untouched.
    FisStaffHistoryValue other = (FisStaffHistoryValue) super.clone();
    other.primaryKey = new FisStaffHistoryPK(getStaffHistoryId());
    return(other);
  }

  /**
   * Each call returns a new view over this object, not a snapshot. Its getters read the live
   * fields, so later setter calls show through it.
   */
  public ReadOnlyFisStaffHistoryValue getReadOnlyFisStaffHistoryValue() {
    return(new ReadOnlyFisStaffHistoryValue());
  }

  /**
   * Returns a hashcode for this DataObject. 
   */
  public int hashCode() {
    // Uses the same ten attributes that equals compares, so equal values hash alike. The hash
    // changes whenever a setter changes one of them, so an instance must not be altered while it
    // is a key in a hash-based collection.
    int result = 17;
    // Folds the 64-bit value into 32 bits as Long.hashCode does; e.g. 4294967298 (0x100000002) xor
    // 1 keeps the low word 3.
    result = 37*result + ((int)(this.staffHistoryId ^ (this.staffHistoryId>>>32)));
    result = 37 * result + ((this.personalNumber != null) ? this.personalNumber.hashCode():0);
    result = 37*result + ((int)(this.customerCreateTime ^ (this.customerCreateTime>>>32)));
    result = 37*result + ((int)(this.receiveTime ^ (this.receiveTime>>>32)));
    result = 37 * result + ((this.firstName != null) ? this.firstName.hashCode():0);
    result = 37 * result + ((this.lastName != null) ? this.lastName.hashCode():0);
    result = 37 * result + ((this.shortName != null) ? this.shortName.hashCode():0);
    result = 37 * result + ((this.uniqueFlightNumber != null) ? this.uniqueFlightNumber.hashCode():0);
    result = 37 * result + ((this.teamId != null) ? this.teamId.hashCode():0);
    result = 37 * result + ((this.staffFunctionCode != null) ? this.staffFunctionCode.hashCode():0);

    return(result);
  }

  /**
   * Returns a synchronized view backed by input; the Set overload is chosen when the argument's
   * static type is Set.
   */
  private static Collection wrapCollection(Collection input) {
    return(Collections.synchronizedCollection(input));
  }

  private static Set wrapCollection(Set input) {
    return(Collections.synchronizedSet(input));
  }

  /**
   * The unmodifiable view still shows later changes made directly to input.
   */
  private static Collection wrapReadOnly(Collection input) {
    return(Collections.unmodifiableCollection(input));
  }

  private static Set wrapReadOnly(Set input) {
    return(Collections.unmodifiableSet(input));
  }

  /**
   * As an inner class, each view holds a reference to its FisStaffHistoryValue, and serializing a
   * view also serializes that object. Two views are equal exactly when their underlying objects
   * are equal.
   */
  private final class ReadOnlyFisStaffHistoryValue implements Cloneable, Serializable {

    // * Hide this inside the ReadOnly value object
    private FisStaffHistoryValue underlying() {
      return(FisStaffHistoryValue.this);
    }

    public long getStaffHistoryId() {
      return(FisStaffHistoryValue.this.staffHistoryId);
    }

    public String getPersonalNumber() {
      return(FisStaffHistoryValue.this.personalNumber);
    }

    public long getCustomerCreateTime() {
      return(FisStaffHistoryValue.this.customerCreateTime);
    }

    public long getReceiveTime() {
      return(FisStaffHistoryValue.this.receiveTime);
    }

    public String getFirstName() {
      return(FisStaffHistoryValue.this.firstName);
    }

    public String getLastName() {
      return(FisStaffHistoryValue.this.lastName);
    }

    public String getShortName() {
      return(FisStaffHistoryValue.this.shortName);
    }

    public String getUniqueFlightNumber() {
      return(FisStaffHistoryValue.this.uniqueFlightNumber);
    }

    public String getTeamId() {
      return(FisStaffHistoryValue.this.teamId);
    }

    public String getStaffFunctionCode() {
      return(FisStaffHistoryValue.this.staffFunctionCode);
    }

    public int hashCode() {
      // Equal underlying objects give equal results, so this stays consistent with equals below; a
      // view never hashes the same as its object unless that hash is 0.
      return(101*underlying().hashCode());
    }

    public boolean equals(Object o) {
      if (o instanceof FisStaffHistoryValue.ReadOnlyFisStaffHistoryValue == false) return(false);
      return(this.equals((FisStaffHistoryValue.ReadOnlyFisStaffHistoryValue) o));
    }

    public boolean equals(FisStaffHistoryValue.ReadOnlyFisStaffHistoryValue that) {
      if (null == that) return(false);
      return(this.underlying().equals(that.underlying()));
    }

  }

}
