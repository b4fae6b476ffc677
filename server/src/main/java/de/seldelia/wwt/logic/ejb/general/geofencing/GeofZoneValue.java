package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value holder class for GeofZone entity bean.
 * Used to transfer the state between the client and EJB.
 *
 */
public class GeofZoneValue implements Serializable, Cloneable
{   // Attributes 
   private int zoneId;

   /**
    * Each field has a HasBeenSet flag, set by its setter and by the copy constructor. equals,
    * isIdentical and hashCode ignore these flags.
    */
   private boolean zoneIdHasBeenSet = false;

   private long geofGroupId;

   private boolean geofGroupIdHasBeenSet = false;

   private String zone;

   private boolean zoneHasBeenSet = false;

   private String description;

   private boolean descriptionHasBeenSet = false;

   private int zoneEntryNotificationId;

   private boolean zoneEntryNotificationIdHasBeenSet = false;

   private int zoneExitNotificationId;

   private boolean zoneExitNotificationIdHasBeenSet = false;

   private String blackBoardItem;

   private boolean blackBoardItemHasBeenSet = false;

   private boolean zoneEntry;

   private boolean zoneEntryHasBeenSet = false;

   private boolean zoneExit;

   private boolean zoneExitHasBeenSet = false;

   private GeofZonePK primaryKey;

   /**
    * Construct an empty value holder
    **/
   public GeofZoneValue()
   {
      // The key starts at zoneId 0, but zoneIdHasBeenSet stays false, so hasIdentity reports false
      // until setZoneId runs.
      primaryKey = new GeofZonePK();
   }

   /**
    * Construct an value holder with given values
    **/
   public GeofZoneValue(int zoneId, long geofGroupId, String zone, String description, int zoneEntryNotificationId, int zoneExitNotificationId, String blackBoardItem, boolean zoneEntry, boolean zoneExit)
   {
      // The key must exist before setZoneId on the next line, which then writes the real zoneId
      // into it. At this point getZoneId still returns 0.
      this.primaryKey = new GeofZonePK(getZoneId());
      setZoneId(zoneId);
      setGeofGroupId(geofGroupId);
      setZone(zone);
      setDescription(description);
      setZoneEntryNotificationId(zoneEntryNotificationId);
      setZoneExitNotificationId(zoneExitNotificationId);
      setBlackBoardItem(blackBoardItem);
      setZoneEntry(zoneEntry);
      setZoneExit(zoneExit);
   }

   /**
    * Creates a copy of given value
    * and sets the fields of the new instance as modified.
    **/
   public GeofZoneValue(GeofZoneValue otherValue)
   {
      // Unlike the other constructors, this marks every field as set, including fields that were
      // never set on otherValue.
      this.zoneId = otherValue.zoneId;
      this.zoneIdHasBeenSet = true;
      this.geofGroupId = otherValue.geofGroupId;
      this.geofGroupIdHasBeenSet = true;
      this.zone = otherValue.zone;
      this.zoneHasBeenSet = true;
      this.description = otherValue.description;
      this.descriptionHasBeenSet = true;
      this.zoneEntryNotificationId = otherValue.zoneEntryNotificationId;
      this.zoneEntryNotificationIdHasBeenSet = true;
      this.zoneExitNotificationId = otherValue.zoneExitNotificationId;
      this.zoneExitNotificationIdHasBeenSet = true;
      this.blackBoardItem = otherValue.blackBoardItem;
      this.blackBoardItemHasBeenSet = true;
      this.zoneEntry = otherValue.zoneEntry;
      this.zoneEntryHasBeenSet = true;
      this.zoneExit = otherValue.zoneExit;
      this.zoneExitHasBeenSet = true;
      // A new key object is built instead of sharing otherValue's, so changing the zoneId of
      // either copy leaves the other untouched.
      this.primaryKey = new GeofZonePK(getZoneId());
   }

   /**
    * Get primary key
    * 
    * @return GeofZonePK
    */
   public GeofZonePK getPrimaryKey()
   {
      return primaryKey;
   }

   /**
    * Set primary key
    * 
    * @param primaryKey the new primary key
    */
   public void setPrimaryKey(GeofZonePK primaryKey)
   {
      // The given object is stored, not copied, so later setZoneId calls also write into the
      // caller's instance. null is not accepted, because reading its zoneId throws
      // NullPointerException.
      this.primaryKey = primaryKey;
      setZoneId(primaryKey.zoneId);
   }

   /**
    * Get the zoneId
    *
    * @return the zoneId
    */
   public int getZoneId()
   {
      return zoneId;
   }

   /**
    * Set the zoneId
    *
    * @param zoneId the new value to set
    */
   public void setZoneId(int zoneId)
   {
      this.zoneId = zoneId;
      this.zoneIdHasBeenSet = true;
      
      // Keeps the key object's zoneId equal to this field.
      if(primaryKey != null)
         primaryKey.setZoneId(zoneId);
   }

   /**
    * Has attribute zoneId been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneIdHasBeenSet()
   {
      return zoneIdHasBeenSet;
   }
   /**
    * Get the geofGroupId
    *
    * @return the geofGroupId
    */
   public long getGeofGroupId()
   {
      return geofGroupId;
   }

   /**
    * Set the geofGroupId
    *
    * @param geofGroupId the new value to set
    */
   public void setGeofGroupId(long geofGroupId)
   {
      this.geofGroupId = geofGroupId;
      this.geofGroupIdHasBeenSet = true;
   }

   /**
    * Has attribute geofGroupId been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean geofGroupIdHasBeenSet()
   {
      return geofGroupIdHasBeenSet;
   }
   /**
    * Get the zone
    *
    * @return the zone
    */
   public String getZone()
   {
      return zone;
   }

   /**
    * Set the zone
    *
    * @param zone the new value to set
    */
   public void setZone(String zone)
   {
      this.zone = zone;
      this.zoneHasBeenSet = true;
   }

   /**
    * Has attribute zone been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneHasBeenSet()
   {
      return zoneHasBeenSet;
   }
   /**
    * Get the description
    *
    * @return the description
    */
   public String getDescription()
   {
      return description;
   }

   /**
    * Set the description
    *
    * @param description the new value to set
    */
   public void setDescription(String description)
   {
      this.description = description;
      this.descriptionHasBeenSet = true;
   }

   /**
    * Has attribute description been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean descriptionHasBeenSet()
   {
      return descriptionHasBeenSet;
   }
   /**
    * Get the zoneEntryNotificationId
    *
    * @return the zoneEntryNotificationId
    */
   public int getZoneEntryNotificationId()
   {
      return zoneEntryNotificationId;
   }

   /**
    * Set the zoneEntryNotificationId
    *
    * @param zoneEntryNotificationId the new value to set
    */
   public void setZoneEntryNotificationId(int zoneEntryNotificationId)
   {
      this.zoneEntryNotificationId = zoneEntryNotificationId;
      this.zoneEntryNotificationIdHasBeenSet = true;
   }

   /**
    * Has attribute zoneEntryNotificationId been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneEntryNotificationIdHasBeenSet()
   {
      return zoneEntryNotificationIdHasBeenSet;
   }
   /**
    * Get the zoneExitNotificationId
    *
    * @return the zoneExitNotificationId
    */
   public int getZoneExitNotificationId()
   {
      return zoneExitNotificationId;
   }

   /**
    * Set the zoneExitNotificationId
    *
    * @param zoneExitNotificationId the new value to set
    */
   public void setZoneExitNotificationId(int zoneExitNotificationId)
   {
      this.zoneExitNotificationId = zoneExitNotificationId;
      this.zoneExitNotificationIdHasBeenSet = true;
   }

   /**
    * Has attribute zoneExitNotificationId been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneExitNotificationIdHasBeenSet()
   {
      return zoneExitNotificationIdHasBeenSet;
   }
   /**
    * Get the blackBoardItem
    *
    * @return the blackBoardItem
    */
   public String getBlackBoardItem()
   {
      return blackBoardItem;
   }

   /**
    * Set the blackBoardItem
    *
    * @param blackBoardItem the new value to set
    */
   public void setBlackBoardItem(String blackBoardItem)
   {
      this.blackBoardItem = blackBoardItem;
      this.blackBoardItemHasBeenSet = true;
   }

   /**
    * Has attribute blackBoardItem been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean blackBoardItemHasBeenSet()
   {
      return blackBoardItemHasBeenSet;
   }
   /**
    * Get the zoneEntry
    *
    * @return the zoneEntry
    */
   public boolean getZoneEntry()
   {
      return zoneEntry;
   }

   /**
    * Set the zoneEntry
    *
    * @param zoneEntry the new value to set
    */
   public void setZoneEntry(boolean zoneEntry)
   {
      this.zoneEntry = zoneEntry;
      this.zoneEntryHasBeenSet = true;
   }

   /**
    * Has attribute zoneEntry been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneEntryHasBeenSet()
   {
      return zoneEntryHasBeenSet;
   }
   /**
    * Get the zoneExit
    *
    * @return the zoneExit
    */
   public boolean getZoneExit()
   {
      return zoneExit;
   }

   /**
    * Set the zoneExit
    *
    * @param zoneExit the new value to set
    */
   public void setZoneExit(boolean zoneExit)
   {
      this.zoneExit = zoneExit;
      this.zoneExitHasBeenSet = true;
   }

   /**
    * Has attribute zoneExit been set?
    *
    * @return true if yes, false otherwise
    */
   public boolean zoneExitHasBeenSet()
   {
      return zoneExitHasBeenSet;
   }
   /**
    * Return this class as String.
    *
    * @return this information as string
    */
   public String toString()
   {
      // Lists every field separated by spaces, e.g. "{zoneId=5 geofGroupId=2 zone=null ...}".
      StringBuffer str = new StringBuffer("{");
      str.append((new StringBuilder()).append("zoneId=").append(getZoneId()).append(" ").append("geofGroupId=").append(getGeofGroupId()).append(" ").append("zone=").append(getZone()).append(" ").append("description=").append(getDescription()).append(" ").append("zoneEntryNotificationId=").append(getZoneEntryNotificationId()).append(" ").append("zoneExitNotificationId=").append(getZoneExitNotificationId()).append(" ").append("blackBoardItem=").append(getBlackBoardItem()).append(" ").append("zoneEntry=").append(getZoneEntry()).append(" ").append("zoneExit=").append(getZoneExit()).toString());
      str.append('}');
      return(str.toString());
   }

   /**
    * Has primary key.
    *
    * @return true if all pk attributes have been set
    */
   protected boolean hasIdentity()
   {
      // Only zoneId makes up the key, so identity depends on that one flag.
      boolean ret = true;
      ret = ret && zoneIdHasBeenSet;
      return ret;
   }

   /**
    * Compare two GeofZoneValue objects with respect to the non-key values,
    * without taking into account the changed-flags.
    *
    * @return true if the values are identical
    */
   public boolean isIdentical(Object other)
   {
      // Leaves zoneId out, so holders for different zones with the same content compare as
      // identical. A null String matches only null.
      if (other instanceof GeofZoneValue)
      {
         GeofZoneValue that = (GeofZoneValue) other;
         boolean lEquals = true;
         lEquals = lEquals && this.geofGroupId == that.geofGroupId;
         if(this.zone==null)
         {
            lEquals = lEquals && (that.zone==null);
         }
         else
         {
            lEquals = lEquals && this.zone.equals(that.zone);
         }
         if(this.description==null)
         {
            lEquals = lEquals && (that.description==null);
         }
         else
         {
            lEquals = lEquals && this.description.equals(that.description);
         }
         lEquals = lEquals && this.zoneEntryNotificationId == that.zoneEntryNotificationId;
         lEquals = lEquals && this.zoneExitNotificationId == that.zoneExitNotificationId;
         if(this.blackBoardItem==null)
         {
            lEquals = lEquals && (that.blackBoardItem==null);
         }
         else
         {
            lEquals = lEquals && this.blackBoardItem.equals(that.blackBoardItem);
         }
         lEquals = lEquals && this.zoneEntry == that.zoneEntry;
         lEquals = lEquals && this.zoneExit == that.zoneExit;

         return lEquals;
      }
      else
      {
         return(false);
      }
   }

   /**
    * Compare two GeofZoneValue objects with respect to the values,
    * without taking into account the changed-flags.
    *
    * @return true if the values are identical
    */
   public boolean equals(Object other)
   {
      // Includes zoneId, unlike isIdentical. The HasBeenSet flags and the primaryKey object are
      // not compared.
      if (!(other instanceof GeofZoneValue))
         return false;

      return equals((GeofZoneValue)other);
   }

   /**
    * Compare to GeofZoneValue object with respect to the values,
    * without taking into account the changed-flags.
    *
    * @return true if the values are identical
    */
   public boolean equals(GeofZoneValue that)
   {
      if (this == that)
         return true;

      if (null == that)
         return false;

      if (this.zoneId != that.zoneId)
         return false;
      if (this.geofGroupId != that.geofGroupId)
         return false;
      // The reference check first covers the both-null and same-instance cases. Only after that
      // does a single null mean unequal.
      if (this.zone != that.zone)
      {
         if (this.zone == null || that.zone == null)
            return false;

         if (!this.zone.equals(that.zone))
            return false;
      }
      if (this.description != that.description)
      {
         if (this.description == null || that.description == null)
            return false;

         if (!this.description.equals(that.description))
            return false;
      }
      if (this.zoneEntryNotificationId != that.zoneEntryNotificationId)
         return false;
      if (this.zoneExitNotificationId != that.zoneExitNotificationId)
         return false;
      if (this.blackBoardItem != that.blackBoardItem)
      {
         if (this.blackBoardItem == null || that.blackBoardItem == null)
            return false;

         if (!this.blackBoardItem.equals(that.blackBoardItem))
            return false;
      }
      if (this.zoneEntry != that.zoneEntry)
         return false;
      if (this.zoneExit != that.zoneExit)
         return false;

      return true;
   }

   /**
    * Clone this object
    */

   public Object clone() throws CloneNotSupportedException
   {
      // This is a shallow copy, except that the clone gets its own primaryKey, so setZoneId on
      // one does not change the key of the other.
      GeofZoneValue other =(GeofZoneValue) super.clone();
      other.primaryKey = new GeofZonePK(other.getZoneId());
      
      return other;
   }

   /**
    * Get the readonly part of this value object.
    * @return the readonly object
    */
   public ReadOnlyGeofZoneValue getReadOnlyGeofZoneValue()
   {
      // Each call returns a new view that reads this object's fields live and holds no copy of its
      // own.
      return new ReadOnlyGeofZoneValue();
   }

   /**
    * Calculate a hashcode for this object
    */

   public int hashCode()
   {
      // Hashes exactly the fields that equals compares, so equal holders always get equal hashes.
      int result = 17;
      result = 37 * result + this.zoneId;
      // Folds the long into an int, e.g. geofGroupId 0x100000002 gives 2 ^ 1 = 3.
      result = 37 * result + (int)(this.geofGroupId ^ (this.geofGroupId >>>32));
      result = 37 * result + (this.zone != null ? this.zone.hashCode():0);
      result = 37 * result + (this.description != null ? this.description.hashCode():0);
      result = 37 * result + this.zoneEntryNotificationId;
      result = 37 * result + this.zoneExitNotificationId;
      result = 37 * result + (this.blackBoardItem != null ? this.blackBoardItem.hashCode():0);
      // A true flag contributes 0 and a false flag contributes 1.
      result = 37 * result + (this.zoneEntry ? 0 : 1);
      result = 37 * result + (this.zoneExit ? 0 : 1);
      return result;
   }

   /**
    * Wrap given collection to be synchronized.
    * @param input the input collection to be wrapped
    * @return synchronized collection
    */
   private static Collection wrapCollection(Collection input)
   {
      return(Collections.synchronizedCollection(input));
   }

   /**
    * Wrap given set to be synchronized.
    * @param input the input set to be wrapped
    * @return synchronized set
    */
   private static Set wrapCollection(Set input)
   {
      return(Collections.synchronizedSet(input));
   }

   /**
    * @param input the input collection to wrap
    * @return the readonly collection
    */
   private static Collection wrapReadOnly(Collection input)
   {
      // Returns a view, not a copy, so later changes to input remain visible through the result.
      return(Collections.unmodifiableCollection(input));
   }

   /**
    * @param input the input set to wrap
    * @return the readonly set
    */
   private static Set wrapReadOnly(Set input)
   {
      return(Collections.unmodifiableSet(input));
   }

   /**
    * The readonly object wrapping this object.
    */
   private final class ReadOnlyGeofZoneValue implements Cloneable, Serializable
   {
      /**
       * Every getter reads the enclosing holder through this method, so the view follows later
       * changes to the holder.
       */
      private GeofZoneValue underlying()
      {
         return(GeofZoneValue.this);
      }

      private ReadOnlyGeofZoneValue()
      {
      }

      public int getZoneId()
      {
         return(underlying().zoneId);
      }
   
      public long getGeofGroupId()
      {
         return(underlying().geofGroupId);
      }
   
      public String getZone()
      {
         return(underlying().zone);
      }
   
      public String getDescription()
      {
         return(underlying().description);
      }
   
      public int getZoneEntryNotificationId()
      {
         return(underlying().zoneEntryNotificationId);
      }
   
      public int getZoneExitNotificationId()
      {
         return(underlying().zoneExitNotificationId);
      }
   
      public String getBlackBoardItem()
      {
         return(underlying().blackBoardItem);
      }
   
      public boolean getZoneEntry()
      {
         return(underlying().zoneEntry);
      }
   
      public boolean getZoneExit()
      {
         return(underlying().zoneExit);
      }
   
      public int hashCode()
      {
         // Holder hash times 101, e.g. 10 gives 1010. This stays consistent with equals, which
         // compares the underlying holders.
         return(101 * underlying().hashCode());
      }
   
      /**
       * A view never equals a plain GeofZoneValue, only another view.
       */
      public boolean equals(Object o)
      {
         if (o instanceof ReadOnlyGeofZoneValue)
            return(this.equals((ReadOnlyGeofZoneValue) o));
         else
            return(false);
      }

      public boolean equals(ReadOnlyGeofZoneValue that)
      {
         if (null == that)
            return(false);
         return(underlying().equals(that.underlying()));
      }
   }
}
