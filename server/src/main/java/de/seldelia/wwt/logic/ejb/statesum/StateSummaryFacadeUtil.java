package de.seldelia.wwt.logic.ejb.statesum;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** Utility class used to lookup the StateSummaryFacade home interface.
 * Caches its lookups. Uses getHome() if not running in the same VM
 * as the EJB Server.
 */
public class StateSummaryFacadeUtil
{
   /**
    * Filled on first use by the no-argument getters and then reused. A failed lookup leaves them
    * null, so the next call retries.
    */
   private static StateSummaryFacadeHome cachedRemoteHome=null;
   private static StateSummaryFacadeLocalHome cachedLocalHome=null;

   /** Looks up the given JNDI name and narrows the result to the given type.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      // A null environment falls back to the default initial-context settings.
      InitialContext initialContext=new InitialContext(environment);
      try
      {
         Object objRef=initialContext.lookup(jndiName);
         // narrow converts or checks the reference against the requested type. A mismatch throws
         // ClassCastException.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }      
      finally
      {
         // Runs even when the lookup fails, so the context is always released.
         initialContext.close();
      }
   }

   /** Lookup or return cached home when running in the same server.
    */
   public static StateSummaryFacadeHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome==null)
         cachedRemoteHome=(StateSummaryFacadeHome)lookupHome(null, StateSummaryFacadeHome.JNDI_NAME, StateSummaryFacadeHome.class);
      return cachedRemoteHome;
   }

   /** Lookup using the specified environemnt for remote invocation.
    * Does not perform any caching.
    */
   public static StateSummaryFacadeHome getHome(Hashtable environment)
      throws NamingException
   {
      return (StateSummaryFacadeHome)lookupHome(environment, StateSummaryFacadeHome.JNDI_NAME, StateSummaryFacadeHome.class);
   }

   /** Lookup or return cached home when running in the same server.
    */
   public static StateSummaryFacadeLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome==null)
         cachedLocalHome=(StateSummaryFacadeLocalHome)lookupHome(null, StateSummaryFacadeLocalHome.JNDI_NAME, StateSummaryFacadeLocalHome.class);
      return cachedLocalHome;
   }
}
