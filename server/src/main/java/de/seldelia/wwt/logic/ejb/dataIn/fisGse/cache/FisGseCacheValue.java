package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This class is a value object that can be used to transfer persistent data
 * between a client and the FisGseCache entity bean.
 */
public class FisGseCacheValue implements Serializable, Cloneable
{
    /**
     * The attribute representing the bean's persistent field customerGseCode.
     */
    private java.lang.String customerGseCode;
    /**
     * Each flag turns true once its setter or a constructor assigns the field, even when the value
     * is null or 0. No code resets a flag to false.
     */
    private boolean customerGseCodeHasBeenSet;

    /**
     * The attribute representing the bean's persistent field customerCreateTime.
     */
    private long customerCreateTime;
    private boolean customerCreateTimeHasBeenSet;

    /**
     * The attribute representing the bean's persistent field receiveTime.
     */
    private long receiveTime;
    private boolean receiveTimeHasBeenSet;

    /**
     * The attribute representing the bean's persistent field gseDescription.
     */
    private java.lang.String gseDescription;
    private boolean gseDescriptionHasBeenSet;

    /**
     * The attribute representing the bean's persistent field uniqueFlightNumber.
     */
    private java.lang.String uniqueFlightNumber;
    private boolean uniqueFlightNumberHasBeenSet;

    /**
     * Kept in step with customerGseCode and uniqueFlightNumber by their setters, but only while it
     * is non-null.
     */
    private de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK primaryKey;

    /**
     * Constructs a de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue.
     * All the attributes of this new value object will be invalid and have to be
     * set manually or by using the other constructor.
     */
    public FisGseCacheValue()
    {
        // The key is created with null parts so that later setter calls write the key fields into
        // it.
        this.primaryKey = new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK();

        // All attributes of this value object will be invalid by default.
        // 

        this.customerGseCodeHasBeenSet = false;
        this.customerCreateTimeHasBeenSet = false;
        this.receiveTimeHasBeenSet = false;
        this.gseDescriptionHasBeenSet = false;
        this.uniqueFlightNumberHasBeenSet = false;
    }

    /**
     * Constructs a new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue.
     * All the attributes of this new value object will be set.
     */
    public FisGseCacheValue(java.lang.String customerGseCode, long customerCreateTime, long receiveTime, java.lang.String gseDescription, java.lang.String uniqueFlightNumber)
    {
        // The getters still return null here. The setters below write the real code and flight
        // number into this key.
        this.primaryKey = new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK(getCustomerGseCode(), getUniqueFlightNumber());

        // All attributes of this value object will be valid.
        // 

        setCustomerGseCode(customerGseCode);
        setCustomerCreateTime(customerCreateTime);
        setReceiveTime(receiveTime);
        setGseDescription(gseDescription);
        setUniqueFlightNumber(uniqueFlightNumber);
    }

    /**
     * Constructs a new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue,
     * copying all attributes from the given value object and building a new primary key.
     */
    public FisGseCacheValue(FisGseCacheValue otherValue)
    {
        // All attributes of this value object will be valid.
        this.customerGseCode = otherValue.customerGseCode;
        // Every flag is set to true, even for fields that were never set on otherValue. A null
        // otherValue throws NullPointerException.
        this.customerGseCodeHasBeenSet = true;

        this.customerCreateTime = otherValue.customerCreateTime;
        this.customerCreateTimeHasBeenSet = true;

        this.receiveTime = otherValue.receiveTime;
        this.receiveTimeHasBeenSet = true;

        this.gseDescription = otherValue.gseDescription;
        this.gseDescriptionHasBeenSet = true;

        this.uniqueFlightNumber = otherValue.uniqueFlightNumber;
        this.uniqueFlightNumberHasBeenSet = true;

        // A new key object is built, so this copy never shares a key with otherValue.
        this.primaryKey = new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK(getCustomerGseCode(), getUniqueFlightNumber());
    }

    /**
     * Returns the primary key of the corresponding cmp entity bean.
     */
    public de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK getPrimaryKey()
    {
        return this.primaryKey;
    }

    /**
     * Sets the primary key of the value object.
     */
    public void setPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK primaryKey)
    {
        // The key object is kept by reference, so later setter calls write into the caller's
        // instance. A null key throws NullPointerException.
        this.primaryKey = primaryKey;
        setCustomerGseCode(primaryKey.customerGseCode);
        setUniqueFlightNumber(primaryKey.uniqueFlightNumber);
    }

    /**
     * Returns the value of the persistent attribute 'customerGseCode'.
     * @return java.lang.String 
     */
    public java.lang.String getCustomerGseCode()
    {
        return this.customerGseCode;
    }

    /**
     * Sets the value of the persistent attribute 'customerGseCode'.
     * @param customerGseCode 
     */
    public void setCustomerGseCode(java.lang.String customerGseCode)
    {
        this.customerGseCode = customerGseCode;
        this.customerGseCodeHasBeenSet = true;
        if (this.primaryKey != null)
        {
            this.primaryKey.setCustomerGseCode(customerGseCode);
        }
    }

    /**
     * Tells an explicit null apart from a field that was never set.
     */
    public boolean customerGseCodeHasBeenSet()
    {
        return customerGseCodeHasBeenSet;
    }

    /**
     * Returns the value of the persistent attribute 'customerCreateTime'.
     * @return long 
     */
    public long getCustomerCreateTime()
    {
        return this.customerCreateTime;
    }

    /**
     * Sets the value of the persistent attribute 'customerCreateTime'.
     * @param customerCreateTime 
     */
    public void setCustomerCreateTime(long customerCreateTime)
    {
        this.customerCreateTime = customerCreateTime;
        this.customerCreateTimeHasBeenSet = true;
    }

    public boolean customerCreateTimeHasBeenSet()
    {
        return customerCreateTimeHasBeenSet;
    }

    /**
     * Returns the value of the persistent attribute 'receiveTime'.
     * @return long 
     */
    public long getReceiveTime()
    {
        return this.receiveTime;
    }

    /**
     * Sets the value of the persistent attribute 'receiveTime'.
     * @param receiveTime 
     */
    public void setReceiveTime(long receiveTime)
    {
        this.receiveTime = receiveTime;
        this.receiveTimeHasBeenSet = true;
    }

    public boolean receiveTimeHasBeenSet()
    {
        return receiveTimeHasBeenSet;
    }

    /**
     * Returns the value of the persistent attribute 'gseDescription'.
     * @return java.lang.String 
     */
    public java.lang.String getGseDescription()
    {
        return this.gseDescription;
    }

    /**
     * Sets the value of the persistent attribute 'gseDescription'.
     * @param gseDescription 
     */
    public void setGseDescription(java.lang.String gseDescription)
    {
        this.gseDescription = gseDescription;
        this.gseDescriptionHasBeenSet = true;
    }

    public boolean gseDescriptionHasBeenSet()
    {
        return gseDescriptionHasBeenSet;
    }

    /**
     * Returns the value of the persistent attribute 'uniqueFlightNumber'.
     * @return java.lang.String 
     */
    public java.lang.String getUniqueFlightNumber()
    {
        return this.uniqueFlightNumber;
    }

    /**
     * Sets the value of the persistent attribute 'uniqueFlightNumber'.
     * @param uniqueFlightNumber 
     */
    public void setUniqueFlightNumber(java.lang.String uniqueFlightNumber)
    {
        this.uniqueFlightNumber = uniqueFlightNumber;
        this.uniqueFlightNumberHasBeenSet = true;
        if (this.primaryKey != null)
        {
            this.primaryKey.setUniqueFlightNumber(uniqueFlightNumber);
        }
    }

    public boolean uniqueFlightNumberHasBeenSet()
    {
        return uniqueFlightNumberHasBeenSet;
    }

    /**
     * Returns a string representation of this value object.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // Prints all five fields with no separator between them and the flags or key. A null
        // string field prints as "null".
        str.append(new java.lang.StringBuilder().append("customerGseCode=").append(getCustomerGseCode()).append(" ").append("customerCreateTime=").append(getCustomerCreateTime()).append(" ").append("receiveTime=").append(getReceiveTime()).append(" ").append("gseDescription=").append(getGseDescription()).append(" ").append("uniqueFlightNumber=").append(getUniqueFlightNumber()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Tests if both primary key attributes have been set, so the value
     * can be used to identify an object.
     */
    protected boolean hasIdentity()
    {
        // Checks only the set flags, not the values. A key field set to null still counts.
        boolean ret = true;
        ret = ret && this.customerGseCodeHasBeenSet;
        ret = ret && this.uniqueFlightNumberHasBeenSet;
        return ret;
    }

    /**
     * Returns true if the argument is an FisGseCacheValue instance and all
     * non primary key attributes have the same value as ones of this instance.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue)
        {
            de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue that = (de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue) other;
            boolean lEquals = true;
            lEquals = lEquals && customerCreateTime == that.customerCreateTime;
            lEquals = lEquals && receiveTime == that.receiveTime;
            lEquals = lEquals && ((gseDescription == null) ? that.gseDescription == null : gseDescription.equals(that.gseDescription));
            return lEquals;
        }
        return false;
    }

    /**
     * Returns true if the argument is an FisGseCacheValue instance and
     * all attributes are equal.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue))
        {
            return false;
        }
        return equals((de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue) other);
    }

    /**
     * Returns true if the given de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue
     * has the same values in all attributes.
     */
    public boolean equals(de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue that)
    {
        if (this == that)
        {
            return true;
        }
        if (null == that)
        {
            return false;
        }

        if (customerGseCode != that.customerGseCode)
        {
            if (customerGseCode == null || that.customerGseCode == null)
            {
                return false;
            }
            if (!customerGseCode.equals(that.customerGseCode))
            {
                return false;
            }
        }
        if (customerCreateTime != that.customerCreateTime)
        {
            return false;
        }
        if (receiveTime != that.receiveTime)
        {
            return false;
        }
        if (gseDescription != that.gseDescription)
        {
            if (gseDescription == null || that.gseDescription == null)
            {
                return false;
            }
            if (!gseDescription.equals(that.gseDescription))
            {
                return false;
            }
        }
        if (uniqueFlightNumber != that.uniqueFlightNumber)
        {
            if (uniqueFlightNumber == null || that.uniqueFlightNumber == null)
            {
                return false;
            }
            if (!uniqueFlightNumber.equals(that.uniqueFlightNumber))
            {
                return false;
            }
        }
        // all existing attributes are equal, so we assume the objects are equal.
        return true;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // The copy is shallow, except that the clone gets its own primaryKey object, so setting a
        // key field on one does not change the key of the other.
        FisGseCacheValue other = (FisGseCacheValue) super.clone();
        if (this.primaryKey != null)
        {
            other.primaryKey = new de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCachePK(this.primaryKey.customerGseCode, this.primaryKey.uniqueFlightNumber);
        }
        return other;
    }

    /**
     * Returns a read only view of this value object.
     */
    public ReadOnlyFisGseCacheValue getReadOnlyFisGseCacheValue()
    {
        // The view reads the current fields of this object on each call. It is not a snapshot.
        return this.new ReadOnlyFisGseCacheValue();
    }

    /**
     * Returns a hash code for this value object.
     * The hash code is calculated over all attributes of this object. 
     */
    public int hashCode()
    {
        int result = 17;

        result = 37 * result + ((customerGseCode != null) ? customerGseCode.hashCode() : 0);
        // A long is folded into an int by xoring its two halves. For example, 0x0000000100000001
        // gives 0x0000000100000000, which becomes 0 when cast to int.
        result = 37 * result + (int) (customerCreateTime ^ (customerCreateTime >>> 32));
        result = 37 * result + (int) (receiveTime ^ (receiveTime >>> 32));
        result = 37 * result + ((gseDescription != null) ? gseDescription.hashCode() : 0);
        result = 37 * result + ((uniqueFlightNumber != null) ? uniqueFlightNumber.hashCode() : 0);
        return result;
    }

    private static Collection wrapCollection(Collection input)
    {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input)
    {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input)
    {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input)
    {
        return Collections.unmodifiableSet(input);
    }

    /**
     * A read-only view over the enclosing value. As an inner class it holds the outer instance, so
     * serializing it also serializes that value.
     */
    private final class ReadOnlyFisGseCacheValue implements Cloneable, Serializable
    {
        private FisGseCacheValue underlying()
        {
            return de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue.this;
        }

   
        public java.lang.String getCustomerGseCode()
        {
            return underlying().customerGseCode;
        }

   
        public long getCustomerCreateTime()
        {
            return underlying().customerCreateTime;
        }

   
        public long getReceiveTime()
        {
            return underlying().receiveTime;
        }

   
        public java.lang.String getGseDescription()
        {
            return underlying().gseDescription;
        }

   
        public java.lang.String getUniqueFlightNumber()
        {
            return underlying().uniqueFlightNumber;
        }


        public int hashCode()
        {
            // Scaled by 101 so the view's hash differs from the hash of the value it wraps.
            return 101 * underlying().hashCode();
        }

        /**
         * Equal only to another read-only view, never to a FisGseCacheValue, even one wrapping the
         * same data.
         */
        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyFisGseCacheValue)
            {
                return equals((ReadOnlyFisGseCacheValue) o);
            }
            else
            {
                return false;
            }
        }

        public boolean equals(ReadOnlyFisGseCacheValue that)
        {
            if (null == that)
            {
                return false;
            }
            // Two views are equal when their underlying values are equal, even if they wrap
            // different objects.
            return underlying().equals(that.underlying());
        }
    }
}
