/*
 * Local view of a zone entity, exposing the value-holder copy, read-only key and group fields, and
 * accessors for the related areas and group.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface GeofZoneLocal extends EJBLocalObject
{
   public GeofZoneValue getGeofZoneValue();

   /**
    * In GeofZoneCMP this copy leaves zoneId unchanged, so it cannot re-key a zone.
    */
   public void setGeofZoneValue(GeofZoneValue valueHolder);

   public int getZoneId();

   public long getGeofGroupId();

   public String getZone();

   public String getDescription();

   public Collection getAreas();

   public void setAreas(Collection value);

   public GeofGroupLocal getGeofGroupLocal();

   public void setGeofGroupLocal(GeofGroupLocal value);

}
