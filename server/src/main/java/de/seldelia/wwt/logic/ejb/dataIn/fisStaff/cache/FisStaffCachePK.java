/*
 * Compound key of a staff cache entry, pairing personal number and flight number so one person can
 * have one cached entry per flight. Both fields are public and mutable, and equality, hashing and
 * the text form all depend on both.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

public class FisStaffCachePK
   implements java.io.Serializable
{
   public String personalNumber;
   public String uniqueFlightNumber;

   public FisStaffCachePK()
   {
   }

    public FisStaffCachePK(String personalNumber, String uniqueFlightNumber)
    {
        this.personalNumber = personalNumber;
        this.uniqueFlightNumber = uniqueFlightNumber;
    }

    public String getPersonalNumber()
    {
        return this.personalNumber;
    }

    public String getUniqueFlightNumber()
    {
        return this.uniqueFlightNumber;
    }

    public void setPersonalNumber(String personalNumber)
    {
        this.personalNumber = personalNumber;
    }

    public void setUniqueFlightNumber(String uniqueFlightNumber)
    {
        this.uniqueFlightNumber = uniqueFlightNumber;
    }

   /**
   *  Get the hash code value for this object based on its attributes.
   */
   public int hashCode()
   {
      // Sums the two string hashes, with a null field adding 0; keys with the two values swapped
      // hash alike but are not equal.
      int _hashCode = 0;
      if (personalNumber != null)
         _hashCode += personalNumber.hashCode();
      if (uniqueFlightNumber != null)
         _hashCode += uniqueFlightNumber.hashCode();

      return _hashCode;
   }

   /**
    *  Checks the equality of this object against the passed object.
    */
   public boolean equals(Object obj)
   {
      if (!(obj instanceof FisStaffCachePK))
         return false;
      FisStaffCachePK pk = (FisStaffCachePK)obj;

      boolean eq = true;
      if (obj == null)
         eq = false;
      else
      {
         // A null field matches only a null field in the other key, so two keys with both fields
         // null are equal.
         if (personalNumber != null)
            eq = eq && personalNumber.equals(pk.getPersonalNumber());
         else
            eq = eq && (pk.getPersonalNumber() == null);
         if (uniqueFlightNumber != null)
            eq = eq && uniqueFlightNumber.equals(pk.getUniqueFlightNumber());
         else
            eq = eq && (pk.getUniqueFlightNumber() == null);
      }
      return eq;
   }

   /**
    *  Gets the string representation of this object.
    */
   public String toString()
   {
      // For a key built as new FisStaffCachePK("A1", "F7") the result is "[.A1.F7.]"; a null field
      // appears as null.
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(personalNumber).append('.');
      toStringValue.append(uniqueFlightNumber).append('.');

      toStringValue.append(']');
      return toStringValue.toString();
   }

}
