/*
 * Looks up the role home interfaces through JNDI. getHome() and getLocalHome() resolve the
 * component-environment names on their first call and keep the result in static fields for all
 * later calls. getHome(environment) uses the given environment and the name "Role" on every call,
 * without caching. lookupHome narrows the found object to the requested home type and closes the
 * context even when the lookup throws.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RoleUtil{
   
   private static RoleHome cachedRemoteHome = null;
   private static RoleLocalHome cachedLocalHome = null;

   private static Object lookupHome(
           Hashtable environment,
           String jndiName,
           Class narrowTo
           ) throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // Narrowing rather than a plain cast is what RMI-IIOP needs for remote references.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         initialContext.close();
      }
   }

   public static RoleHome getHome()
      throws NamingException {
       if(cachedRemoteHome == null)
       {
          cachedRemoteHome = (RoleHome)lookupHome(null, "java:comp/env/ejb/Role", RoleHome.class);
      }
      return cachedRemoteHome;
   }
   public static RoleHome getHome(
           Hashtable environment)
      throws NamingException
   {
      return (RoleHome)lookupHome(environment, "Role", RoleHome.class);
   }

   public static RoleLocalHome getLocalHome()
      throws NamingException {
       if(cachedLocalHome == null)
       {
          cachedLocalHome = (RoleLocalHome)lookupHome(null, "java:comp/env/ejb/RoleLocal", RoleLocalHome.class);
      }
      return cachedLocalHome;
   }
}
