/*
 * Remote home interface for the zone entity; clients get it through GeofZoneUtil and use it to
 * create zones from a value holder or to find them.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface GeofZoneHome extends EJBHome
{
   /**
    * Name in the component's environment, used by GeofZoneUtil.getHome(); JNDI_NAME is used when a
    * caller supplies its own environment.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/GeofZone";

   public static final String JNDI_NAME = "GeofZone";

   public GeofZone create(GeofZoneValue geofZoneValue) throws CreateException, RemoteException;

   public Collection findAll() throws FinderException, RemoteException;

   /**
    * Takes a long although the key's zoneId is an int, and returns a Collection rather than a
    * single zone.
    */
   public Collection findByZoneId(long zoneId) throws FinderException, RemoteException;

   public GeofZone findByPrimaryKey(GeofZonePK pk) throws FinderException, RemoteException;

}
