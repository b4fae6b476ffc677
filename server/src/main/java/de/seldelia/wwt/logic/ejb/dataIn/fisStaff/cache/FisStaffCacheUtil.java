/*
 * Looks up the FisStaffCache home interfaces through JNDI. The no-argument getters resolve the
 * component-environment names once and keep the homes in static fields for later calls, while
 * getHome with an environment performs a new lookup with the plain JNDI name every time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FisStaffCacheUtil
{

   private static FisStaffCacheHome cachedRemoteHome = null;
   private static FisStaffCacheLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      // Obtain initial context
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // narrow is required for remote stubs obtained over RMI-IIOP and is applied to the local
         // home as well.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally {
         initialContext.close();
      }
   }

   public static FisStaffCacheHome getHome()
      throws NamingException
   {
      // A failed lookup throws before the assignment, leaving the field null so the next call
      // tries again.
      if(cachedRemoteHome == null){
         cachedRemoteHome = (FisStaffCacheHome) lookupHome(null, FisStaffCacheHome.COMP_NAME, FisStaffCacheHome.class);
      }
      return cachedRemoteHome;
   }
   
   public static FisStaffCacheHome getHome(Hashtable environment)
      throws NamingException
   {
      return (FisStaffCacheHome) lookupHome(environment, FisStaffCacheHome.JNDI_NAME, FisStaffCacheHome.class);
   }
   
   public static FisStaffCacheLocalHome getLocalHome()
      throws NamingException
   {
      if(cachedLocalHome == null){
         cachedLocalHome = (FisStaffCacheLocalHome) lookupHome(null, FisStaffCacheLocalHome.COMP_NAME, FisStaffCacheLocalHome.class);
      }
      return cachedLocalHome;
   }
  
}
