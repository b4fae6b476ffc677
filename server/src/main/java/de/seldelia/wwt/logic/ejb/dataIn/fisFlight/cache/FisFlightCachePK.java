package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import java.io.Serializable;

/**
 * Primary-Key object implementation for FisFlightCacheBean.
 */
@SuppressWarnings("serial")
public class FisFlightCachePK implements Serializable
{
   /**
    * The only key field; equals and hashCode depend on it alone, and null is allowed.
    */
   public String uniqueFlightNumber;


   /**
    * Default constructor.
    */
   public FisFlightCachePK()
   {
   }


   /**
    * Mandatory Field-Constructor for primary-key class.
    * @param uniqueFlightNumber Needed for key .
    */
   public FisFlightCachePK(String uniqueFlightNumber)
   {
      this.uniqueFlightNumber = uniqueFlightNumber;
   }


   /**
    * Returns key-field uniqueFlightNumber.
    */
   public String getUniqueFlightNumber()
   {
      return uniqueFlightNumber;
    }


   /**
    * Sets key-field uniqueFlightNumber.
    */
   public void setUniqueFlightNumber(String uniqueFlightNumber)
   {
      this.uniqueFlightNumber = uniqueFlightNumber;
   }


   /**
    * Gets the hash-code of object.
    */
   public int hashCode()
   {
      // A null number hashes to 0, the same hash as any other key whose number is null.
      int _hashCode = 0;
      if (uniqueFlightNumber != null)
         _hashCode += uniqueFlightNumber.hashCode();
      return _hashCode;
   }


   /**
    * Compares with other objects for equality.
    * @param obj object to compare.
    * @return true if both objects are equal.
    */
   public boolean equals(Object obj)
   {
      if (!(obj instanceof de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCachePK))
         return false;

      FisFlightCachePK pk = (FisFlightCachePK) obj;
      // Two keys whose numbers are both null compare equal, which matches hashCode returning 0 for
      // both.
      boolean eq = true;
      if (obj == null)
         eq = false;
      else if (uniqueFlightNumber != null)
        eq = eq && uniqueFlightNumber.equals(pk.getUniqueFlightNumber());
      else
        eq = eq && pk.getUniqueFlightNumber() == null;
      return eq;
   }


   /**
    * Gets string representation.
    * @return String The string representation of the entity.
    */
   public String toString()
   {
      // For the number "ABC" this gives "[.ABC.]"; a null number gives "[.null.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(uniqueFlightNumber).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }
}
