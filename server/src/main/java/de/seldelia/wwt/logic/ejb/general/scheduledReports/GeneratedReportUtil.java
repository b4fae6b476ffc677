/*
 * Looks up the generated report home interfaces in JNDI. The no-argument methods use the
 * component-environment names and cache the result in static fields, so later calls reuse the
 * first lookup. The environment variant looks up the global name on every call and caches nothing.
 * Each lookup opens its own InitialContext and closes it afterward.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * JNDI lookup for ease of use of GeneratedReport.
 */
public class GeneratedReportUtil {

   /**
    * Stays null until the first successful getHome(); a failed lookup leaves it null, so the next
    * call tries again.
    */
   private static GeneratedReportHome cachedRemoteHome = null;

   private static GeneratedReportLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException {
      // Obtain initial context
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // Narrowing is needed for remote stubs; the local home goes through the same path.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Runs even when lookup or narrow throws, so no context is left open.
         initialContext.close();
      }
   }

   public static GeneratedReportHome getHome()
      throws NamingException {
      if (cachedRemoteHome == null) {
         cachedRemoteHome = (GeneratedReportHome)lookupHome(null, GeneratedReportHome.COMP_NAME, GeneratedReportHome.class);
      }
      return cachedRemoteHome;
   }

   public static GeneratedReportHome getHome(Hashtable environment)
      throws NamingException {
      // Not cached, because the result depends on the environment passed in; a null environment
      // means the default initial context.
      return (GeneratedReportHome)lookupHome(environment, GeneratedReportHome.JNDI_NAME, GeneratedReportHome.class);
   }

   public static GeneratedReportLocalHome getLocalHome()
      throws NamingException {
      if (cachedLocalHome == null) {
         cachedLocalHome = (GeneratedReportLocalHome)lookupHome(null, GeneratedReportLocalHome.COMP_NAME, GeneratedReportLocalHome.class);
      }
      return cachedLocalHome;
   }

}
