package de.seldelia.wwt.logic.ejb.keepalive.helper;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class KeepAliveHistoryHelperUtil {

   /** Cached remote home */
   private static KeepAliveHistoryHelperHome cachedRemoteHome = null;

   /** Cached local home */
   private static KeepAliveHistoryHelperLocalHome cachedLocalHome = null;

   /**
    * Utility method to lookup home.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      // A null environment uses the default InitialContext settings.
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         // narrow is needed for remote stubs. The context is closed in finally, even when the
         // lookup fails.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         initialContext.close();
      }
   }


   /**
    * Returns the remote home interface with all default settings.
    */
   public static KeepAliveHistoryHelperHome getHome()
       throws NamingException {
      // The first call looks up and stores the home; later calls reuse it without a JNDI lookup.
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (KeepAliveHistoryHelperHome) lookupHome(null, KeepAliveHistoryHelperHome.JNDI_NAME, KeepAliveHistoryHelperHome.class);
      }
      return cachedRemoteHome;
   }

   /**
    * Returns the remote home interface with given environment.
    * Note: The home interface is not cached in this case.
    */
   public static KeepAliveHistoryHelperHome getHome(Hashtable environment)
       throws NamingException {
      // A custom environment may point at another server, so this result is never stored in the
      // cache.
      return (KeepAliveHistoryHelperHome) lookupHome(environment, KeepAliveHistoryHelperHome.JNDI_NAME, KeepAliveHistoryHelperHome.class);
   }


   /**
    * Returns the local home interface.
    */
   public static KeepAliveHistoryHelperLocalHome getLocalHome()
       throws NamingException {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (KeepAliveHistoryHelperLocalHome) lookupHome(null, KeepAliveHistoryHelperLocalHome.JNDI_NAME, KeepAliveHistoryHelperLocalHome.class);
      }
      return cachedLocalHome;
   }


}
