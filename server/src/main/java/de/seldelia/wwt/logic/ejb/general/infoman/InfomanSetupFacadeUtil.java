/*
 * Finds the setup facade bean's home interfaces through JNDI and caches them, using the name
 * constants held on those interfaces. The remote and local no-argument getters each fill their own
 * static field on first success and reuse it afterwards. getHome(environment) does a fresh
 * lookupHome every time.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *         Helper class for accessing home interfaces
 */
public class InfomanSetupFacadeUtil {

   private static InfomanSetupFacadeHome cachedRemoteHome = null;
   private static InfomanSetupFacadeLocalHome cachedLocalHome = null;

   /**
    *         <p>
    *         used internally to lookup home interfaces.
    *         </p>
    */
   private static Object lookupHome(final Hashtable environment, final String jndiName,
         final Class narrowTo) throws NamingException {
      // A null environment, as both cached getters pass, means the default JNDI configuration.
      final InitialContext initialContext = new InitialContext(environment);
      try {
         final Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Closing in finally releases the context whether the lookup or the narrow throws or
         // succeeds.
         initialContext.close();
      }
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   public static InfomanSetupFacadeHome getHome() throws NamingException {
      // Null means no successful lookup yet. A NamingException propagates and leaves the field
      // null, so the next call retries.
      if (InfomanSetupFacadeUtil.cachedRemoteHome == null) {
         InfomanSetupFacadeUtil.cachedRemoteHome =
               (InfomanSetupFacadeHome) InfomanSetupFacadeUtil.lookupHome(null,
                     InfomanSetupFacadeHome.COMP_NAME, InfomanSetupFacadeHome.class);
      }
      return InfomanSetupFacadeUtil.cachedRemoteHome;
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   @SuppressWarnings("rawtypes")
   public static InfomanSetupFacadeHome getHome(final Hashtable environment) throws NamingException {
      // Not cached, so each call is a new lookup against the given environment.
      return (InfomanSetupFacadeHome) InfomanSetupFacadeUtil.lookupHome(environment,
            InfomanSetupFacadeHome.JNDI_NAME, InfomanSetupFacadeHome.class);
   }

   /**
    *         <p>
    *         Returns a local home interface.
    *         </p>
    */
   public static InfomanSetupFacadeLocalHome getLocalHome() throws NamingException {
      // Separate from cachedRemoteHome: fetching the local home neither uses nor fills the remote
      // cache.
      if (InfomanSetupFacadeUtil.cachedLocalHome == null) {
         InfomanSetupFacadeUtil.cachedLocalHome =
               (InfomanSetupFacadeLocalHome) InfomanSetupFacadeUtil
                     .lookupHome(null, InfomanSetupFacadeLocalHome.COMP_NAME,
                           InfomanSetupFacadeLocalHome.class);
      }
      return InfomanSetupFacadeUtil.cachedLocalHome;
   }
}
