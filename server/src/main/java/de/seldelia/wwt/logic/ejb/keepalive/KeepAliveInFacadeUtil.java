/*
 * Finds the home interfaces of the KeepAliveInFacade bean through JNDI. The no-argument getHome
 * and getLocalHome look up the java:comp/env names with a default context and keep the result in
 * static fields, so only the first successful call does a lookup. The getHome variant that takes
 * an environment uses the plain JNDI name and never caches. All of them go through lookupHome,
 * which narrows the result to the asked-for interface.
 */
package de.seldelia.wwt.logic.ejb.keepalive;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class KeepAliveInFacadeUtil
{
   private static KeepAliveInFacadeHome cachedRemoteHome= null;
   private static KeepAliveInFacadeLocalHome cachedLocalHome= null;

   private static Object lookupHome (Hashtable environment,
      String jndiName, Class narrowTo)
      throws NamingException
   {
      // A null environment, as the cached getters pass, gives the default initial context; the
      // finally block closes it even when the lookup or the narrow throws.
      InitialContext initialContext= new InitialContext (environment);
      try {
         Object objRef= initialContext.lookup (jndiName);
         Object home= PortableRemoteObject.narrow (objRef, narrowTo);
         return home;
      }
      finally {
         initialContext.close ();
      }
   }

   public static KeepAliveInFacadeHome getHome ()
      throws NamingException
   {
      // If the lookup throws a NamingException, the field stays null, so the next call tries
      // again.
      if (cachedRemoteHome == null) {
         cachedRemoteHome= (KeepAliveInFacadeHome) lookupHome (null,
            KeepAliveInFacadeHome.COMP_NAME, KeepAliveInFacadeHome.class);
      }
      return cachedRemoteHome;
   }

   public static KeepAliveInFacadeHome getHome (Hashtable environment)
      throws NamingException
   {
      return (KeepAliveInFacadeHome)
         lookupHome (environment, KeepAliveInFacadeHome.JNDI_NAME,
            KeepAliveInFacadeHome.class);
   }

   public static KeepAliveInFacadeLocalHome getLocalHome ()
      throws NamingException
   {
      if (cachedLocalHome == null) {
         cachedLocalHome= (KeepAliveInFacadeLocalHome) lookupHome (null,
            KeepAliveInFacadeLocalHome.COMP_NAME,
            KeepAliveInFacadeLocalHome.class);
      }
      return cachedLocalHome;
   }
}
