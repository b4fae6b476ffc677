/*
 * Serializable primary key for a zone entity, holding only the int zoneId; equality and hashing
 * depend on that value alone.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.io.Serializable;

public class GeofZonePK implements Serializable
{

   /**
    * Public and mutable; changing it after the key has been put in a hash-based collection makes
    * that entry unreachable.
    */
   public int zoneId;

   public GeofZonePK()
   {
      super();
   }

   public GeofZonePK(int zoneId)
   {
      super();
      this.zoneId = zoneId;
   }

   public int getZoneId()
   {
      return this.zoneId;
   }

   public void setZoneId(int pZoneId)
   {
      this.zoneId = pZoneId;
   }

   /**
    * The hash is zoneId itself, for example 42 gives 42.
    */
   public int hashCode()
   {
      int _hashCode = 0;
      _hashCode += this.zoneId;
      return _hashCode;
   }

   public boolean equals(Object obj)
   {
      // instanceof is false for null, so null and objects of other types are rejected here.
      if (!(obj instanceof GeofZonePK))
         return false;

      boolean eq = true;
      GeofZonePK pk = (GeofZonePK)obj;
      if (obj == null)
         eq = false;
      else
         eq = (eq && this.zoneId == pk.zoneId);

      return eq;
   }

   public String toString()
   {
      // For zoneId 42 this builds "[.42.]".
      StringBuffer toStringValue = new StringBuffer("[.");
      toStringValue.append(this.zoneId).append('.');
      toStringValue.append(']');
      return toStringValue.toString();
   }

}
