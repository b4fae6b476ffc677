package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for GeofencingUpdateFacade.
 */
public class GeofencingUpdateFacadeUtil 
{
   /**
    * Shared by all callers. Set on the first successful lookup and never cleared.
    */
   private static GeofencingUpdateFacadeHome cachedRemoteHome = null;
   private static GeofencingUpdateFacadeLocalHome cachedLocalHome = null;

   /**
    * Obtain remote home interface from default initial context
    * and narrow it; the result is cached.
    * @return remote home interface GeofencingUpdateFacadeHome
    */
   public static GeofencingUpdateFacadeHome getHome() throws NamingException
   {
      if ( cachedRemoteHome == null )
      {
         // COMP_NAME resolves under java:comp/env, so this works only inside a component that
         // declares the reference. A failed lookup leaves the cache null, so the next call
         // retries.
         cachedRemoteHome = (GeofencingUpdateFacadeHome)lookupHome(null, GeofencingUpdateFacadeHome.COMP_NAME, GeofencingUpdateFacadeHome.class);
      }
      return cachedRemoteHome;
   }

   /**
    * Obtain remote home interface from parameterized initial context
    * and narrow it.
    *
    * @param environment the environment for the InitialContext
    * @return remote home interface GeofencingUpdateFacadeHome
    */
   public static GeofencingUpdateFacadeHome getHome(Hashtable environment) throws NamingException
   {
      // Bypasses the cache, because another environment may resolve to a different home.
      return (GeofencingUpdateFacadeHome)lookupHome(environment, GeofencingUpdateFacadeHome.JNDI_NAME, GeofencingUpdateFacadeHome.class);
   }

   /**
    * Obtain local home interface from default initial context;
    * the result is cached.
    *
    * @return local home interface GeofencingUpdateFacadeLocalHome
    */
   public static GeofencingUpdateFacadeLocalHome getLocalHome() throws NamingException
   {
      if ( cachedLocalHome == null )
      {
         cachedLocalHome = (GeofencingUpdateFacadeLocalHome)lookupHome(null, GeofencingUpdateFacadeLocalHome.COMP_NAME, GeofencingUpdateFacadeLocalHome.class);
      }
      return cachedLocalHome;
   }

   /**
    * The context is closed in finally even if lookup or narrow throws, so no context stays open
    * after a call. narrow is needed for remote stubs, which cannot simply be cast.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         initialContext.close();
      }
   }
}
