/*
 * Holds one staff cache record of nine attributes, two of which, personalNumber and
 * uniqueFlightNumber, are also kept in a separate FisStaffCachePK key object. Each attribute has a
 * getter, a setter and a HasBeenSet flag that the setter raises, so callers can tell an assigned
 * value from a Java default. The two key setters pass their value on to the key object, and
 * setPrimaryKey copies the key's values back into the attributes, so both sides stay in step.
 * equals and hashCode cover all nine attributes, isIdentical only the seven non-key ones, and
 * ReadOnlyFisStaffCacheValue is a getter-only view over the same live instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The raw Collection and Set types in the private wrap helpers at the bottom are what need these
 * suppressions.
 */
@SuppressWarnings({
    "unchecked", "rawtypes"
})
public class FisStaffCacheValue implements java.io.Serializable, Cloneable
{

    // ////////////////////////////////////////////////////////////////////// 
    // Fields 
    // ////////////////////////////////////////////////////////////////////// 
    private String personalNumber;
    // The two times are primitives, so an unset time reads as 0; only customerCreateTimeHasBeenSet
    // and receiveTimeHasBeenSet tell an assigned 0 from a missing one.
    private long customerCreateTime;
    private long receiveTime;
    private String firstName;
    private String lastName;
    private String shortName;
    private String uniqueFlightNumber;
    private String teamId;
    private String staffFunctionCode;

    // ////////////////////////////////////////////////////////////////////// 
    // Constructors 
    // ////////////////////////////////////////////////////////////////////// 

    /** 
     * Default constructor. 
     */
    public FisStaffCacheValue()
    {
    	// The key starts with no values and every HasBeenSet flag stays false, so hasIdentity
    	// returns false until both key setters have been called.
    	primaryKey = new FisStaffCachePK();
    }

    /** 
     * This constructor initializes all fields; the primary key is kept in step by the key setters. 
     */
    public FisStaffCacheValue(
        final String personalNumber,
        final long customerCreateTime,
        final long receiveTime,
        final String firstName,
        final String lastName,
        final String shortName,
        final String uniqueFlightNumber,
        final String teamId,
        final String staffFunctionCode
    )
    {
    	// compound-primaryKey-members
        primaryKey = new FisStaffCachePK(
            getPersonalNumber(),
            getUniqueFlightNumber()
        );
    	// The key was built above while both key fields were still null; these setters fill it,
    	// because setPersonalNumber and setUniqueFlightNumber forward their values to the key.
    	// Field initializers such as the HasBeenSet = false lines run before this constructor
    	// body, so the flags raised here are not reset even though those fields are declared
    	// further down.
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

    // Every HasBeenSet flag is set to true whatever the source's flags were, so a copy of a
    // default-constructed value reports all nine attributes as set, with nulls and zeros.
    public FisStaffCacheValue(final FisStaffCacheValue otherValue)
    {
    	// Fields are assigned directly instead of through the setters, because primaryKey is still
    	// null here and the key is built only after all fields are copied.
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

        // compound-primaryKey-members
        primaryKey = new FisStaffCachePK(
            getPersonalNumber(),
            getUniqueFlightNumber()
        );
    }

    // ////////////////////////////////////////////////////////////////////// 
    // Methods 
    // ////////////////////////////////////////////////////////////////////// 

    public FisStaffCachePK getPrimaryKey()
    {
        return primaryKey;
    }

    // Stores the given key and then writes its two values into the matching attributes, which also
    // raises their HasBeenSet flags. A null argument is stored and then throws
    // NullPointerException when its fields are read.
    public void setPrimaryKey(FisStaffCachePK primaryKey)
    {
        this.primaryKey = primaryKey;
    	// The setters forward the value to the key object that was just stored, so the key
    	// receives its own values again.
    	setPersonalNumber(primaryKey.personalNumber);
    	setUniqueFlightNumber(primaryKey.uniqueFlightNumber);
    }

    // Shared with the two key setters: whichever object sits here receives every later change to
    // personalNumber or uniqueFlightNumber.
    private FisStaffCachePK primaryKey;

    private boolean personalNumberHasBeenSet = false;
    public String getPersonalNumber() 
    {
        return this.personalNumber;
    }
    // Besides storing the value, this keeps primaryKey in step; the null check skips that step
    // when no key object is held.
    public void setPersonalNumber(String argValue) 
    {
    	this.personalNumber = argValue; 
    	this.personalNumberHasBeenSet = true;
    	if (this.primaryKey != null) this.primaryKey.setPersonalNumber(argValue);
    }
    public boolean personalNumberHasBeenSet()
    {
    	return this.personalNumberHasBeenSet;
    }

    private boolean customerCreateTimeHasBeenSet = false;
    public long getCustomerCreateTime() 
    {
        return this.customerCreateTime;
    }
    // The other attribute setters follow this pattern: store the value and raise the flag, without
    // touching the key.
    public void setCustomerCreateTime(long argValue) 
    {
    	this.customerCreateTime = argValue; 
    	this.customerCreateTimeHasBeenSet = true;
    }
    public boolean customerCreateTimeHasBeenSet()
    {
    	return this.customerCreateTimeHasBeenSet;
    }

    private boolean receiveTimeHasBeenSet = false;
    public long getReceiveTime() 
    {
        return this.receiveTime;
    }
    public void setReceiveTime(long argValue) 
    {
    	this.receiveTime = argValue; 
    	this.receiveTimeHasBeenSet = true;
    }
    public boolean receiveTimeHasBeenSet()
    {
    	return this.receiveTimeHasBeenSet;
    }

    private boolean firstNameHasBeenSet = false;
    public String getFirstName() 
    {
        return this.firstName;
    }
    public void setFirstName(String argValue) 
    {
    	this.firstName = argValue; 
    	this.firstNameHasBeenSet = true;
    }
    public boolean firstNameHasBeenSet()
    {
    	return this.firstNameHasBeenSet;
    }

    private boolean lastNameHasBeenSet = false;
    public String getLastName() 
    {
        return this.lastName;
    }
    public void setLastName(String argValue) 
    {
    	this.lastName = argValue; 
    	this.lastNameHasBeenSet = true;
    }
    public boolean lastNameHasBeenSet()
    {
    	return this.lastNameHasBeenSet;
    }

    private boolean shortNameHasBeenSet = false;
    public String getShortName() 
    {
        return this.shortName;
    }
    public void setShortName(String argValue) 
    {
    	this.shortName = argValue; 
    	this.shortNameHasBeenSet = true;
    }
    public boolean shortNameHasBeenSet()
    {
    	return this.shortNameHasBeenSet;
    }

    private boolean uniqueFlightNumberHasBeenSet = false;
    public String getUniqueFlightNumber() 
    {
        return this.uniqueFlightNumber;
    }
    // Second key setter; like setPersonalNumber it stores the value, raises the flag and forwards
    // the value to primaryKey when one is held.
    public void setUniqueFlightNumber(String argValue) 
    {
    	this.uniqueFlightNumber = argValue; 
    	this.uniqueFlightNumberHasBeenSet = true;
    	if (this.primaryKey != null) this.primaryKey.setUniqueFlightNumber(argValue);
    }
    public boolean uniqueFlightNumberHasBeenSet()
    {
    	return this.uniqueFlightNumberHasBeenSet;
    }

    private boolean teamIdHasBeenSet = false;
    public String getTeamId() 
    {
        return this.teamId;
    }
    public void setTeamId(String argValue) 
    {
    	this.teamId = argValue; 
    	this.teamIdHasBeenSet = true;
    }
    public boolean teamIdHasBeenSet()
    {
    	return this.teamIdHasBeenSet;
    }

    private boolean staffFunctionCodeHasBeenSet = false;
    public String getStaffFunctionCode() 
    {
        return this.staffFunctionCode;
    }
    public void setStaffFunctionCode(String argValue) 
    {
    	this.staffFunctionCode = argValue; 
    	this.staffFunctionCodeHasBeenSet = true;
    }
    public boolean staffFunctionCodeHasBeenSet()
    {
    	return this.staffFunctionCodeHasBeenSet;
    }

    /** 
     * Returns a String representation of this object. Useful for debugging. 
     */
    public String toString()
    {
        // Lists all nine attributes in declaration order inside braces, separated by spaces; null
        // strings print as null and unset times as 0.
        StringBuffer str = new StringBuffer("{");
        str.append(""
        + "personalNumber=" + getPersonalNumber()
        + " "
        + "customerCreateTime=" + getCustomerCreateTime()
        + " "
        + "receiveTime=" + getReceiveTime()
        + " "
        + "firstName=" + getFirstName()
        + " "
        + "lastName=" + getLastName()
        + " "
        + "shortName=" + getShortName()
        + " "
        + "uniqueFlightNumber=" + getUniqueFlightNumber()
        + " "
        + "teamId=" + getTeamId()
        + " "
        + "staffFunctionCode=" + getStaffFunctionCode()
        + ""
        );
        str.append('}');
        return(str.toString());
    }

    /** 
     * Returns whether both primary key fields have been set.
     */
    protected boolean hasIdentity()
    {
        // Requires both key flags; the other seven attributes do not count toward identity.
        boolean ret = true;
        ret = ret &&  personalNumberHasBeenSet;
        ret = ret &&  uniqueFlightNumberHasBeenSet;
        return(ret);
    }

    /** 
     * Indicates whether some other object is "identical to" this one. 
     * Two valueObjects are considered identical if all non-key attributes are equivalent.
     * @return true if other instanceof valueObject and both object hold the same values
     */
    public boolean isIdentical(Object other)
    {
        // A null argument fails instanceof, so it yields false.
        if(other instanceof FisStaffCacheValue)
        {
            FisStaffCacheValue that = (FisStaffCacheValue)other;
            boolean lEquals = true;

            // Compares only the seven non-key attributes, so two values for different staff
            // members or flights with the same names, times, team and function code count as
            // identical. Each string check is null-safe: two nulls match, one null does not.
            lEquals = lEquals && this.customerCreateTime == that.customerCreateTime;
            lEquals = lEquals && this.receiveTime == that.receiveTime;
            if(this.firstName == null)
            {
                lEquals = lEquals && that.firstName == null;
            }
            else
            {
                lEquals = lEquals && this.firstName.equals(that.firstName);
            }
            if(this.lastName == null)
            {
                lEquals = lEquals && that.lastName == null;
            }
            else
            {
                lEquals = lEquals && this.lastName.equals(that.lastName);
            }
            if(this.shortName == null)
            {
                lEquals = lEquals && that.shortName == null;
            }
            else
            {
                lEquals = lEquals && this.shortName.equals(that.shortName);
            }
            if(this.teamId == null)
            {
                lEquals = lEquals && that.teamId == null;
            }
            else
            {
                lEquals = lEquals && this.teamId.equals(that.teamId);
            }
            if(this.staffFunctionCode == null)
            {
                lEquals = lEquals && that.staffFunctionCode == null;
            }
            else
            {
                lEquals = lEquals && this.staffFunctionCode.equals(that.staffFunctionCode);
            }

            return lEquals;
        }

        return(false);
    }

    /** 
     * Indicates whether some other object is "equal to" this one. 
     */
    public boolean equals(Object other)
    {
        // Casting routes to the typed overload below; callers whose static type is already
        // FisStaffCacheValue reach that overload directly.
        if ( !(other instanceof FisStaffCacheValue) ) return false;
        return this.equals( (FisStaffCacheValue) other);
    }

    /** 
     * Indicates whether some other object is "equal to" this one. 
     */
    public boolean equals(FisStaffCacheValue that)
    {
        // Compares all nine attributes. The HasBeenSet flags and the primaryKey object are left
        // out, so a value whose attributes were only defaulted equals one whose attributes were
        // set to the same values.
        if (this == that) return true;
        if (null == that) return false;

        // The reference check skips equals when both strings are the same object or both null;
        // otherwise either being null means the values differ.
        if(this.personalNumber != that.personalNumber)
        {
            if(this.personalNumber == null || that.personalNumber == null) return false;
            if(this.personalNumber.equals(that.personalNumber) == false) return false;
        }
        if(this.customerCreateTime != that.customerCreateTime) return(false);
        if(this.receiveTime != that.receiveTime) return(false);
        if(this.firstName != that.firstName)
        {
            if(this.firstName == null || that.firstName == null) return false;
            if(this.firstName.equals(that.firstName) == false) return false;
        }
        if(this.lastName != that.lastName)
        {
            if(this.lastName == null || that.lastName == null) return false;
            if(this.lastName.equals(that.lastName) == false) return false;
        }
        if(this.shortName != that.shortName)
        {
            if(this.shortName == null || that.shortName == null) return false;
            if(this.shortName.equals(that.shortName) == false) return false;
        }
        if(this.uniqueFlightNumber != that.uniqueFlightNumber)
        {
            if(this.uniqueFlightNumber == null || that.uniqueFlightNumber == null) return false;
            if(this.uniqueFlightNumber.equals(that.uniqueFlightNumber) == false) return false;
        }
        if(this.teamId != that.teamId)
        {
            if(this.teamId == null || that.teamId == null) return false;
            if(this.teamId.equals(that.teamId) == false) return false;
        }
        if(this.staffFunctionCode != that.staffFunctionCode)
        {
            if(this.staffFunctionCode == null || that.staffFunctionCode == null) return false;
            if(this.staffFunctionCode.equals(that.staffFunctionCode) == false) return false;
        }
        return true;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // The copy is shallow, except that it gets its own primaryKey, so setPersonalNumber or
        // setUniqueFlightNumber on either object leaves the other's key untouched. The
        // HasBeenSet flags are copied as they are.
        FisStaffCacheValue other = (FisStaffCacheValue) super.clone();
        // The new key is built from this object's current key attributes; super.clone has already
        // copied every other field.
        other.primaryKey = new FisStaffCachePK(getPersonalNumber(), getUniqueFlightNumber());
        return other;
    }

    // Each call returns a new wrapper, and every wrapper reads this object's fields live, so later
    // setter calls show through it.
    public FisStaffCacheValue.ReadOnlyFisStaffCacheValue getReadOnlyFisStaffCacheValue()
    {
        return new ReadOnlyFisStaffCacheValue();
    }

    /** 
     * Returns a hash code value for this object. 
     */
    public int hashCode()
    {
        // Uses the same nine attributes as equals, so equal values always hash alike; null strings
        // add 0.
        int result = 17;
        result = 37 * result + (personalNumber != null ? personalNumber.hashCode() : 0);
        // A long is folded by XOR-ing its high and low 32-bit halves before the int cast, so both
        // halves count. For example 4294967301, which is 2^32 + 5, gives 5 XOR 1 = 4.
        result = 37 * result + (int) (customerCreateTime ^ (customerCreateTime >>> 32));
        result = 37 * result + (int) (receiveTime ^ (receiveTime >>> 32));
        result = 37 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 37 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 37 * result + (shortName != null ? shortName.hashCode() : 0);
        result = 37 * result + (uniqueFlightNumber != null ? uniqueFlightNumber.hashCode() : 0);
        result = 37 * result + (teamId != null ? teamId.hashCode() : 0);
        result = 37 * result + (staffFunctionCode != null ? staffFunctionCode.hashCode() : 0);
        return result;
    }

    // ////////////////////////////////////////////////////////////////////// 
    // Inner Classes 
    // ////////////////////////////////////////////////////////////////////// 

    private final class ReadOnlyFisStaffCacheValue implements Cloneable, java.io.Serializable
    {

        /**
         * As a non-static inner class, the view is tied to the instance that created it and holds
         * no copy of its own.
         */
        private FisStaffCacheValue underlying()
        {
            return(FisStaffCacheValue.this);
        }

        public String getPersonalNumber() 
        {
            return underlying().personalNumber;
        }
        public long getCustomerCreateTime() 
        {
            return underlying().customerCreateTime;
        }
        public long getReceiveTime() 
        {
            return underlying().receiveTime;
        }
        public String getFirstName() 
        {
            return underlying().firstName;
        }
        public String getLastName() 
        {
            return underlying().lastName;
        }
        public String getShortName() 
        {
            return underlying().shortName;
        }
        public String getUniqueFlightNumber() 
        {
            return underlying().uniqueFlightNumber;
        }
        public String getTeamId() 
        {
            return underlying().teamId;
        }
        public String getStaffFunctionCode() 
        {
            return underlying().staffFunctionCode;
        }

        /**
         * The fixed factor 101 keeps the view's hash different from the underlying value's, while
         * views over equal values still hash alike.
         */
        public int hashCode()
        {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyFisStaffCacheValue)
            {
                return(this.equals((ReadOnlyFisStaffCacheValue) o));
            }
            return(false);
        }

        /**
         * Two views are equal when their underlying values are equal under the nine-attribute
         * equals, even if they wrap different instances.
         */
        public boolean equals(ReadOnlyFisStaffCacheValue that)
        {
            if (null == that) return false;
            return(this.underlying().equals(that.underlying()));
        }

    } // ReadOnly 

    // ////////////////////////////////////////////////////////////////////// 
    // Private 
    // ////////////////////////////////////////////////////////////////////// 

    private static Collection wrapCollection(Collection from) { return(Collections.synchronizedCollection(from)); }
    // Overload choice depends on the argument's static type, so a Set passed as a Set gets the Set
    // variant and the result stays a Set.
    private static Set wrapCollection(Set from) { return(Collections.synchronizedSet(from)); }
    private static Collection wrapReadOnly(Collection from) { return(Collections.unmodifiableCollection(from)); }
    private static Set wrapReadOnly(Set from) { return(Collections.unmodifiableSet(from)); }
}
