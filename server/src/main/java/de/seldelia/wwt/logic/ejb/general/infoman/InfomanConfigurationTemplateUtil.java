/*
 * Finds the configuration template bean's EJB home interfaces through JNDI and caches them. Every
 * public method goes through lookupHome, which opens a naming context, looks up the name, narrows
 * the result to the requested home type and closes the context. The two no-argument getters keep
 * their result in static fields, so only their first successful call reaches JNDI. The
 * environment-taking getter looks up again on every call.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *         Helper class for accessing home interfaces
 */
public class InfomanConfigurationTemplateUtil {

   /**
    * Filled on the first successful getHome() call and then reused. If the lookup throws, it stays
    * null and the next call retries.
    */
   private static InfomanConfigurationTemplateHome cachedRemoteHome = null;
   private static InfomanConfigurationTemplateLocalHome cachedLocalHome = null;

   /**
    *         <p>
    *         Used internally to lookup home interfaces.
    *         </p>
    */
   private static Object lookupHome(final Hashtable environment, final String jndiName,
         final Class narrowTo) throws NamingException {
      // A null environment, as both cached getters pass, makes InitialContext use its default
      // configuration.
      final InitialContext initialContext = new InitialContext(environment);
      try {
         final Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Closed in finally, so the context is released whether lookup or narrow succeeds or
         // throws.
         initialContext.close();
      }
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   public static InfomanConfigurationTemplateHome getHome() throws NamingException {
      if (InfomanConfigurationTemplateUtil.cachedRemoteHome == null) {
         InfomanConfigurationTemplateUtil.cachedRemoteHome =
               (InfomanConfigurationTemplateHome) InfomanConfigurationTemplateUtil.lookupHome(null,
                     "java:comp/env/ejb/InfomanConfigurationTemplate",
                     InfomanConfigurationTemplateHome.class);
      }
      return InfomanConfigurationTemplateUtil.cachedRemoteHome;
   }

   /**
    *         <p>
    *         Returns a remote home interface.
    *         </p>
    */
   @SuppressWarnings("rawtypes")
   public static InfomanConfigurationTemplateHome getHome(final Hashtable environment) throws NamingException {
      // Uses the plain bean name rather than the java:comp/env name and stores nothing, so each
      // call is a fresh lookup in the given environment.
      return (InfomanConfigurationTemplateHome) InfomanConfigurationTemplateUtil.lookupHome(environment,
            "InfomanConfigurationTemplate", InfomanConfigurationTemplateHome.class);
   }

   /**
    *         <p>
    *         Returns a local home interface.
    *         </p>
    */
   public static InfomanConfigurationTemplateLocalHome getLocalHome() throws NamingException {
      // Cached apart from the remote home, so fetching one never fills or reuses the other.
      if (InfomanConfigurationTemplateUtil.cachedLocalHome == null) {
         InfomanConfigurationTemplateUtil.cachedLocalHome =
               (InfomanConfigurationTemplateLocalHome) InfomanConfigurationTemplateUtil
                     .lookupHome(null, "java:comp/env/ejb/InfomanConfigurationTemplateLocal",
                           InfomanConfigurationTemplateLocalHome.class);
      }
      return InfomanConfigurationTemplateUtil.cachedLocalHome;
   }
}
