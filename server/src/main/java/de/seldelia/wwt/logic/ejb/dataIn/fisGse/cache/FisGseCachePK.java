/*
 * Composite primary key of the cache entity, made of the GSE code and the flight number. Its
 * public fields and no-argument constructor suit container-managed persistence. equals and
 * hashCode both use the two fields, so keys with equal fields land in the same hash bucket and
 * compare equal.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache;

import java.io.Serializable;

/**
 * Primary key for entity bean: FisGseCache
 */
public class FisGseCachePK implements Serializable
{
    public String customerGseCode;
   
    public String uniqueFlightNumber;

    public FisGseCachePK()
    {
    }
   
    public FisGseCachePK(String customerGseCode,String uniqueFlightNumber)
    {
        this.customerGseCode = customerGseCode;
        this.uniqueFlightNumber = uniqueFlightNumber;
    }
    
    public String getCustomerGseCode()
    {
        return customerGseCode;
    }

    public String getUniqueFlightNumber()
    {
        return uniqueFlightNumber;
    }
    
    public void setCustomerGseCode(String customerGseCode)
    {
        this.customerGseCode = customerGseCode;
    }
    
    public void setUniqueFlightNumber(String uniqueFlightNumber)
    {
        this.uniqueFlightNumber = uniqueFlightNumber;
    }

    /**
     * Adds the two string hashes, with 0 for null. A key with both fields null hashes to 0.
     * Swapped values, such as ("A","B") and ("B","A"), hash alike but are not equal.
     */
    public int hashCode()
    {
        int _hashCode = 0;
        if (this.customerGseCode != null) _hashCode += this.customerGseCode.hashCode();
        if (this.uniqueFlightNumber != null) _hashCode += this.uniqueFlightNumber.hashCode();
        return _hashCode;
    }

    /**
     * Compares each field with String.equals, and two null fields count as equal. For example,
     * ("G1", null) equals ("G1", null) but not ("G1", "F9").
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof FisGseCachePK)) return false;

        final FisGseCachePK pk;
        pk = (FisGseCachePK) obj;

        boolean eq = true;

        if (obj == null)
        {
            eq = false;
        }
        else
        {
            if (this.customerGseCode != null)
            {
            	eq = eq && this.customerGseCode.equals(pk.getCustomerGseCode());
            }
            else
            {
                eq = eq && pk.getCustomerGseCode() == null;
            }
            
            if (this.uniqueFlightNumber != null)
            {
                eq = eq && uniqueFlightNumber.equals(pk.getUniqueFlightNumber());
            }
            else
            {
                eq = eq && pk.getUniqueFlightNumber() == null;
            }
        }

        return eq;
    }

    /**
     * Writes each field followed by a dot inside "[." and "]". For example, ("G1","F9") gives
     * "[.G1.F9.]" and both fields null give "[.null.null.]".
     */
    public String toString()
    {
        final StringBuffer toStringValue = new StringBuffer("[.");
        {
        	toStringValue.append(customerGseCode).append('.');
        }
        
         {
        	toStringValue.append(uniqueFlightNumber).append('.');
        }
        
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
