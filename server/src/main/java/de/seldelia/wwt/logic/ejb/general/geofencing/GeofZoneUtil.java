/*
 * Looks up the zone's home interfaces through JNDI. The no-argument getHome and getLocalHome cache
 * their result in static fields, so only the first call per class loader does a lookup.
 * getHome(Hashtable) looks up again on every call.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GeofZoneUtil
{

   private static GeofZoneHome cachedRemoteHome = null;

   private static GeofZoneLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      // A null environment gives the default InitialContext of the running component.
      InitialContext initialContext = new InitialContext(environment);
           
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         // narrow is needed for remote RMI-IIOP references before casting; the finally block
         // closes the context whether or not the lookup succeeds.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         initialContext.close();
      }
   }

   public static GeofZoneHome getHome() throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (GeofZoneHome) lookupHome(null, GeofZoneHome.COMP_NAME, GeofZoneHome.class);
      }
      return cachedRemoteHome;
   }

   public static GeofZoneHome getHome(Hashtable environment) throws NamingException
   {
      // Uses the global JNDI_NAME rather than the component-environment name, and caches nothing
      // because the environment may differ per call.
      return (GeofZoneHome) lookupHome(environment, GeofZoneHome.JNDI_NAME, GeofZoneHome.class);
   }

   public static GeofZoneLocalHome getLocalHome() throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (GeofZoneLocalHome) lookupHome(null, GeofZoneLocalHome.COMP_NAME, GeofZoneLocalHome.class);
      }
      return cachedLocalHome;
   }

}
