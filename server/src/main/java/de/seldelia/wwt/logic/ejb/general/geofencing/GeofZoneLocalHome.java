/*
 * Local home for the zone entity, reached through GeofZoneUtil.getLocalHome(), for creating and
 * finding zones without remote calls.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GeofZoneLocalHome extends EJBLocalHome
{
   /**
    * Looked up by GeofZoneUtil.getLocalHome() and cached there after the first lookup.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/GeofZoneLocal";

   public static final String JNDI_NAME = "GeofZoneLocal";

   public GeofZoneLocal create(GeofZoneValue geofZoneValue) throws CreateException;

   public Collection findAll() throws FinderException;

   /**
    * Takes a long although zoneId is an int elsewhere; it returns a Collection, which may be
    * empty.
    */
   public Collection findByZoneId(long zoneId) throws FinderException;

   public GeofZoneLocal findByPrimaryKey(GeofZonePK pk) throws FinderException;

}
