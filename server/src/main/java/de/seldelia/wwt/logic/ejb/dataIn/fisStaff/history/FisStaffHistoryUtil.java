package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Util class.<br>
 * Holds a reference to the homes.<br>
 * Both local and remote-homes.
 */
public class FisStaffHistoryUtil
{
   /**
    * Filled on the first successful no-argument lookup and never cleared afterwards.
    */
   private static FisStaffHistoryHome cachedRemoteHome = null;
   private static FisStaffHistoryLocalHome cachedLocalHome = null;

   /**
    * Looks up via JNDI and narrows the home.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, 
      Class narrowTo)
      throws NamingException
   {
      // Obtain the default initial JNDI context. The initial naming
      // context is determined from the externalized JNDI context properties.
      InitialContext initialContext = new InitialContext(environment);

      // Closed in finally so that a failed lookup or narrow still releases the context.
      try {
         // Perform the JNDI lookup to obtain a reference to the bean's home
         Object objRef = initialContext.lookup(jndiName);

         // Narrow the reference to the bean's home interface 
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally {
         // Close the context to release all related resources
         initialContext.close();
      }
   }
   
   
   /**
    * Obtains the default home.
    */
   public static FisStaffHistoryHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome == null) {
         // A null environment uses the default JNDI properties; only this default lookup is
         // cached.
         cachedRemoteHome = (FisStaffHistoryHome) lookupHome(null, FisStaffHistoryHome.JNDI_NAME, 
            FisStaffHistoryHome.class);
      }
      return cachedRemoteHome;
   }


   /**
    * Obtains the default home for the requested initial context.
    */
   public static FisStaffHistoryHome getHome(Hashtable environment)
      throws NamingException
   {
      // Never cached: each call performs a fresh lookup against the given environment.
      return (FisStaffHistoryHome) lookupHome(environment, FisStaffHistoryHome.JNDI_NAME, 
         FisStaffHistoryHome.class);
   }


   /**
    * Obtains the default local home.
    */
   public static FisStaffHistoryLocalHome getLocalHome()
      throws NamingException
   {
      // Same caching rule as getHome(): a NamingException leaves the cache empty, so the next call
      // retries.
      if (cachedLocalHome == null) {
         cachedLocalHome = (FisStaffHistoryLocalHome)
                            lookupHome(null, FisStaffHistoryLocalHome.JNDI_NAME,
                            FisStaffHistoryLocalHome.class);
      }
      return cachedLocalHome;
   }

}
