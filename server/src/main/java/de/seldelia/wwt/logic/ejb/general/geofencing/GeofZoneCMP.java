/*
 * Abstract entity bean for a geofencing zone whose persistent fields are reached only through
 * abstract getter and setter pairs, which the EJB container implements under container-managed
 * persistence. getGeofZoneValue reads every field into a new GeofZoneValue holder.
 * setGeofZoneValue writes a holder's fields back into the entity. Any exception raised while
 * copying, in either direction, is rethrown as an EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class GeofZoneCMP extends GeofZoneBean implements EntityBean
{

   /**
    * Holds the holder built by the most recent getGeofZoneValue call; each call replaces it rather
    * than reusing it.
    */
   private GeofZoneValue GeofZoneValue = null;

   public GeofZoneValue getGeofZoneValue()
   {
      // A fresh holder is made on each call, so a holder returned earlier is not altered by later
      // reads.
      GeofZoneValue = new GeofZoneValue();
      
      try
      {
         // The holder's setters mark each field as set, and setZoneId also updates the holder's
         // own primary key, so the result has identity with zoneId as its key.
         GeofZoneValue.setZoneId(getZoneId());
         GeofZoneValue.setGeofGroupId(getGeofGroupId());
         GeofZoneValue.setZone(getZone());
         GeofZoneValue.setDescription(getDescription());
         GeofZoneValue.setZoneEntryNotificationId(getZoneEntryNotificationId());
         GeofZoneValue.setZoneExitNotificationId(getZoneExitNotificationId());
         GeofZoneValue.setBlackBoardItem(getBlackBoardItem());
         GeofZoneValue.setZoneEntry(getZoneEntry());
         GeofZoneValue.setZoneExit(getZoneExit());
      }
      catch (Exception e)
      {
         // EJBException is unchecked, so the accessors' failures reach the caller without the
         // method declaring any checked exception.
         throw new EJBException(e);
      }
      
      return GeofZoneValue;
   }

   public void setGeofZoneValue(GeofZoneValue valueHolder)
   {
      try
      {
         // zoneId is deliberately not copied, so the entity keeps its primary key; a holder
         // carrying a different zoneId still updates this entity's other fields.
         setGeofGroupId(valueHolder.getGeofGroupId());
         setZone(valueHolder.getZone());
         setDescription(valueHolder.getDescription());
         setZoneEntryNotificationId(valueHolder.getZoneEntryNotificationId());
         setZoneExitNotificationId(valueHolder.getZoneExitNotificationId());
         setBlackBoardItem(valueHolder.getBlackBoardItem());
         setZoneEntry(valueHolder.getZoneEntry());
         setZoneExit(valueHolder.getZoneExit());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }

   /**
    * The container implements each abstract pair below; a field added here also needs a line in
    * both copy methods above.
    */
   public abstract int getZoneId();

   public abstract void setZoneId(int zoneId);


   public abstract long getGeofGroupId();

   public abstract void setGeofGroupId(long geofGroupId);


   public abstract String getZone();

   public abstract void setZone(String zone);


   public abstract String getDescription();

   public abstract void setDescription(String description);


   public abstract int getZoneEntryNotificationId();

   public abstract void setZoneEntryNotificationId(int zoneEntryNotificationId);


   public abstract int getZoneExitNotificationId();

   public abstract void setZoneExitNotificationId(int zoneExitNotificationId);


   public abstract String getBlackBoardItem();

   public abstract void setBlackBoardItem(String blackBoardItem);


   public abstract boolean getZoneEntry();

   public abstract void setZoneEntry(boolean zoneEntry);


   public abstract boolean getZoneExit();

   public abstract void setZoneExit(boolean zoneExit);


}
