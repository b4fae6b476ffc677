package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Klasse: KeepAliveHistoryUtil
 * 
 * Utility to get access to the KeepAliveHistory Home
 */
public class KeepAliveHistoryUtil
{
   /**
    * These static caches are shared by all callers in the class loader and are not synchronized.
    * Two threads may both look up, and one result is kept.
    */
   private static KeepAliveHistoryHome cachedRemoteHome = null;

   private static KeepAliveHistoryLocalHome cachedLocalHome = null;

   /**
    * Method: lookupHome
    * 
    * @param      environment
    * @param      jndiName
    * @param      narrowTo
    * @return                The found Home Object
    * @exception  NamingException
    */

   private static Object lookupHome(Hashtable environment, String jndiName,
      Class narrowTo)
      throws NamingException
   {
      // A new context per lookup, closed in finally even when the lookup throws.
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         // Narrowing is required for remote stubs reached over IIOP; a plain cast can fail for
         // them.
         return PortableRemoteObject.narrow(objRef, narrowTo);

      } finally
      {
         initialContext.close();
      }
   }

   /**
    * Method: getHome
    * 
    * @return                The KeepAliveHistoryHome
    * @exception  NamingException
    */
   public static KeepAliveHistoryHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         // A null environment means the default InitialContext properties.
         cachedRemoteHome = (KeepAliveHistoryHome) lookupHome(
            null,
            KeepAliveHistoryHome.COMP_NAME,
            KeepAliveHistoryHome.class);
      }
      return cachedRemoteHome;
   }

   /**
    * Method: getHome
    * 
    * @param      environment
    * @return                The KeepAliveHistoryHome
    * @exception  NamingException
    */
   public static KeepAliveHistoryHome getHome(Hashtable environment)
      throws NamingException
   {
      // Never cached: each call does a fresh lookup and leaves cachedRemoteHome untouched.
      return (KeepAliveHistoryHome) lookupHome(
         environment,
         KeepAliveHistoryHome.JNDI_NAME,
         KeepAliveHistoryHome.class);
   }

   /**
    * Method: getLocalHome
    * 
    * @return                The KeepAliveHistoryLocalHome
    * @exception  NamingException
    */
   public static KeepAliveHistoryLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (KeepAliveHistoryLocalHome) lookupHome(
            null,
            KeepAliveHistoryLocalHome.COMP_NAME,
            KeepAliveHistoryLocalHome.class);
      }

      return cachedLocalHome;
   }

}
