/*
 * Finds the facade's remote and local homes through JNDI. The no-argument getters look up the
 * java:comp/env names once and keep each home in a static field. getHome(environment) looks up the
 * global name on every call and caches nothing.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class InfomanConfigurationClientFacadeUtil
{
   private static InfomanConfigurationClientFacadeHome cachedRemoteHome = null;
   private static InfomanConfigurationClientFacadeLocalHome cachedLocalHome = null;

   private static Object lookupHome(
         Hashtable environment, String jndiName, Class narrowTo
         ) throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // narrow turns the looked-up object into the home type, which a plain cast may not do for
         // a remote stub.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // The context is closed in finally, so it is released even when the lookup or narrow
         // throws.
         initialContext.close();
      }
   }

   public static InfomanConfigurationClientFacadeHome getHome()
         throws NamingException
   {
      if ( cachedRemoteHome == null )
         cachedRemoteHome = (InfomanConfigurationClientFacadeHome)lookupHome(null, InfomanConfigurationClientFacadeHome.COMP_NAME, InfomanConfigurationClientFacadeHome.class);
      return cachedRemoteHome;
   }

   /**
    * Uses the caller's environment on every call, so the cached home is neither used nor replaced.
    */
   public static InfomanConfigurationClientFacadeHome getHome(Hashtable environment)
         throws NamingException
   {
      return (InfomanConfigurationClientFacadeHome)lookupHome(environment, InfomanConfigurationClientFacadeHome.JNDI_NAME, InfomanConfigurationClientFacadeHome.class);
   }

   public static InfomanConfigurationClientFacadeLocalHome getLocalHome()
         throws NamingException
   {
      if ( cachedLocalHome == null )
         cachedLocalHome = (InfomanConfigurationClientFacadeLocalHome)lookupHome(null, InfomanConfigurationClientFacadeLocalHome.COMP_NAME, InfomanConfigurationClientFacadeLocalHome.class);
      return cachedLocalHome;
   }
}
