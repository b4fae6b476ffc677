/*
 * Finds the home interfaces of the KeepAliveOutFacade bean through JNDI. The no-argument getHome
 * and getLocalHome look up the java:comp/env names with a default context and keep the result in
 * static fields, so only the first successful call does a lookup. The getHome variant that takes
 * an environment uses the plain JNDI name and never caches, because its result depends on the
 * environment given. All of them go through lookupHome, which narrows the result to the asked-for
 * interface.
 */
package de.seldelia.wwt.logic.ejb.keepalive;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class KeepAliveOutFacadeUtil
{
   private static KeepAliveOutFacadeHome cachedRemoteHome= null;
   private static KeepAliveOutFacadeLocalHome cachedLocalHome= null;

   private static Object lookupHome (Hashtable environment,
      String jndiName, Class narrowTo)
      throws NamingException
   {
      // The finally block closes this context even when the lookup or the narrow throws.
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

   public static KeepAliveOutFacadeHome getHome ()
      throws NamingException
   {
      if (cachedRemoteHome == null) {
         cachedRemoteHome= (KeepAliveOutFacadeHome) lookupHome (null,
            KeepAliveOutFacadeHome.COMP_NAME, KeepAliveOutFacadeHome.class);
      }
      return cachedRemoteHome;
   }

   public static KeepAliveOutFacadeHome getHome (Hashtable environment)
      throws NamingException
   {
      return (KeepAliveOutFacadeHome)
         lookupHome (environment, KeepAliveOutFacadeHome.JNDI_NAME,
            KeepAliveOutFacadeHome.class);
   }

   public static KeepAliveOutFacadeLocalHome getLocalHome ()
      throws NamingException
   {
      // A failed lookup leaves the field null, so the next call tries again.
      if (cachedLocalHome == null) {
         cachedLocalHome= (KeepAliveOutFacadeLocalHome) lookupHome (null,
            KeepAliveOutFacadeLocalHome.COMP_NAME,
            KeepAliveOutFacadeLocalHome.class);
      }
      return cachedLocalHome;
   }
}
