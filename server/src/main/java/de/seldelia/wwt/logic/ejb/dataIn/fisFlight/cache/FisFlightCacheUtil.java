/*
 * Looks up the flight cache entity's remote and local home interfaces through JNDI. The
 * no-argument getters keep the first successful result in static fields and return it on later
 * calls. getHome(env) does a fresh lookup on every call and leaves the cache untouched.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup helper for the FisFlightCache home interfaces.
 */
public class FisFlightCacheUtil
{
   /**
    * Stays null until a lookup succeeds; if the lookup throws, the field stays null and the next
    * call retries.
    */
   private static FisFlightCacheHome cachedRemoteHome = null;
   private static FisFlightCacheLocalHome cachedLocalHome = null;

   private static Object lookupHome( Hashtable env, String jndiName, Class narrowTo )
      throws NamingException
   {
      InitialContext initialContext = new InitialContext( env );
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow( objRef, narrowTo );
      }
      finally
      {
         // Runs even when lookup or narrow throws, so no context is left open.
         initialContext.close();
      }
   }

   public static FisFlightCacheHome getHome()
      throws NamingException
   {
      if( cachedRemoteHome == null )
         cachedRemoteHome = (FisFlightCacheHome)lookupHome( null, "FisFlightCache", FisFlightCacheHome.class);
      return cachedRemoteHome;
   }

   public static FisFlightCacheHome getHome(Hashtable env)
      throws NamingException
   {
      // Never cached, so each call pays for a full lookup.
      return (FisFlightCacheHome)lookupHome(env, "FisFlightCache", FisFlightCacheHome.class);
   }

   public static FisFlightCacheLocalHome getLocalHome()
      throws NamingException
   {
      if( cachedLocalHome == null )
         cachedLocalHome = (FisFlightCacheLocalHome)lookupHome( null, FisFlightCacheLocalHome.JNDI_NAME,  FisFlightCacheLocalHome.class);
      return cachedLocalHome;
   }
}
