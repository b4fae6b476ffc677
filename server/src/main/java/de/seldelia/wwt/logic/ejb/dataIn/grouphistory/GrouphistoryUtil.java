/*
 * Finds the remote and local homes through JNDI. lookupHome opens a new InitialContext, looks up
 * the name, narrows the result to the requested interface and closes the context whether or not
 * the lookup succeeds. The no-argument getters cache their result in static fields so that later
 * calls skip the lookup.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GrouphistoryUtil {

   /**
    * Each cache is filled on the first successful lookup and returned from then on. A failed
    * lookup leaves it null, so the next call tries again.
    */
   private static GrouphistoryHome cachedRemoteHome = null;
   private static GrouphistoryLocalHome cachedLocalHome = null;


   private static Object lookupHome(Hashtable environment,String jndiName,Class narrowTo)
      throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);

         // Narrowing is needed for homes reached over RMI-IIOP; the same call is also applied to
         // the local home.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         initialContext.close() ;
      }
   }


   public static GrouphistoryHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome==null)
         cachedRemoteHome=(GrouphistoryHome)lookupHome(null, GrouphistoryHome.COMP_NAME, GrouphistoryHome.class);

      return cachedRemoteHome;
   }

   /**
    * This overload neither uses nor fills the cache, and it looks up JNDI_NAME rather than the
    * java:comp/env name, against the environment the caller supplies.
    */
   public static GrouphistoryHome getHome(Hashtable environment)
      throws NamingException
   {
      return (GrouphistoryHome)lookupHome(environment, GrouphistoryHome.JNDI_NAME, GrouphistoryHome.class);
   }

   public static GrouphistoryLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome==null)
         cachedLocalHome=(GrouphistoryLocalHome)lookupHome(null, GrouphistoryLocalHome.COMP_NAME, GrouphistoryLocalHome.class);

      return cachedLocalHome;
   }

}
