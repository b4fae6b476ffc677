package de.seldelia.wwt.logic.ejb.statesum;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** Utility class used to lookup the StateSummary home interface.
 * Caches its lookups. Uses getHome() if not running in the same VM
 * as the EJB Server.
 */
public class StateSummaryUtil
{
   /**
    * Filled on first use by the no-argument getters. A failed lookup leaves them null, so the next
    * call retries.
    */
   private static StateSummaryHome cachedRemoteHome=null;
   private static StateSummaryLocalHome cachedLocalHome=null;

   /** Looks up the given JNDI name and narrows the result to the given type.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      InitialContext initialContext=new InitialContext(environment);
      try
      {
         Object objRef=initialContext.lookup(jndiName);
         // A reference that cannot be narrowed to the requested type throws ClassCastException.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }      
      finally
      {
         initialContext.close();
      }
   }

   /** Lookup or return cached home when running in the same server.
    */
   public static StateSummaryHome getHome()
      throws NamingException
   {
      // Uses the java:comp/env name, so the lookup only resolves inside a component that declares
      // the ejb reference. StateSummaryFacadeUtil uses the global name instead.
      if (cachedRemoteHome==null)
         cachedRemoteHome=(StateSummaryHome)lookupHome(null, StateSummaryHome.COMP_NAME, StateSummaryHome.class);
      return cachedRemoteHome;
   }

   /** Lookup using the specified environemnt for remote invocation.
    * Does not perform any caching.
    */
   public static StateSummaryHome getHome(Hashtable environment)
      throws NamingException
   {
      // With an explicit environment, the global name is looked up.
      return (StateSummaryHome)lookupHome(environment, StateSummaryHome.JNDI_NAME, StateSummaryHome.class);
   }

   /** Lookup or return cached home when running in the same server.
    */
   public static StateSummaryLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome==null)
         cachedLocalHome=(StateSummaryLocalHome)lookupHome(null, StateSummaryLocalHome.COMP_NAME, StateSummaryLocalHome.class);
      return cachedLocalHome;
   }
}
