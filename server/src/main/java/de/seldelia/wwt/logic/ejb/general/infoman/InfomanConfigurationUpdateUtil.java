/*
 * Finds the configuration update bean's home interfaces through JNDI and caches them, taking the
 * names from the constants on those interfaces. lookupHome opens a naming context, looks up the
 * name, narrows the result and closes the context. getHome() and getLocalHome() cache their
 * results in separate static fields after the first success, while getHome(environment) looks up
 * again on every call.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *         Helper class for accessing home interfaces
 */
public class InfomanConfigurationUpdateUtil {

   /**
    * Null until the first successful lookup. A failed lookup throws NamingException and leaves it
    * null, so a later call tries again.
    */
   private static InfomanConfigurationUpdateHome cachedRemoteHome = null;
   private static InfomanConfigurationUpdateLocalHome cachedLocalHome = null;

   /**
    *         <p>
    *         used internally to lookup home interfaces.
    *         </p>
    */
   private static Object lookupHome(final Hashtable environment, final String jndiName,
         final Class narrowTo) throws NamingException {
      final InitialContext initialContext = new InitialContext(environment);
      try {
         final Object objRef = initialContext.lookup(jndiName);
         // narrow returns an object castable to narrowTo or throws ClassCastException, which is
         // what makes the callers' casts hold.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Runs on success and failure alike, so no lookup leaves a context open.
         initialContext.close();
      }
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   public static InfomanConfigurationUpdateHome getHome() throws NamingException {
      if (InfomanConfigurationUpdateUtil.cachedRemoteHome == null) {
         InfomanConfigurationUpdateUtil.cachedRemoteHome =
               (InfomanConfigurationUpdateHome) InfomanConfigurationUpdateUtil.lookupHome(null,
                     InfomanConfigurationUpdateHome.COMP_NAME, InfomanConfigurationUpdateHome.class);
      }
      return InfomanConfigurationUpdateUtil.cachedRemoteHome;
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   @SuppressWarnings("rawtypes")
   public static InfomanConfigurationUpdateHome getHome(final Hashtable environment) throws NamingException {
      // Uses JNDI_NAME rather than COMP_NAME with the caller's environment, and caches nothing.
      return (InfomanConfigurationUpdateHome) InfomanConfigurationUpdateUtil.lookupHome(environment,
            InfomanConfigurationUpdateHome.JNDI_NAME, InfomanConfigurationUpdateHome.class);
   }

   /**
    *         <p>
    *         Returns a local home interface.
    *         </p>
    */
   public static InfomanConfigurationUpdateLocalHome getLocalHome() throws NamingException {
      // Kept apart from cachedRemoteHome. Each cache is filled only by its own getter.
      if (InfomanConfigurationUpdateUtil.cachedLocalHome == null) {
         InfomanConfigurationUpdateUtil.cachedLocalHome =
               (InfomanConfigurationUpdateLocalHome) InfomanConfigurationUpdateUtil
                     .lookupHome(null, InfomanConfigurationUpdateLocalHome.COMP_NAME,
                           InfomanConfigurationUpdateLocalHome.class);
      }
      return InfomanConfigurationUpdateUtil.cachedLocalHome;
   }
}
