package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is a Utility Class for the LoginLogger -
 * used to obtain references to the local and remote Home Interface
 */

public class LoginLoggerUtil
{
   /**
    * These are filled on first use and kept for the life of the class. The calls are not
    * synchronized, so concurrent first calls may each do their own lookup.
    */
   private static LoginLoggerHome cachedRemoteHome = null;
   private static LoginLoggerLocalHome cachedLocalHome = null;

   /**
    * A null environment means the default JNDI properties are used. The context is closed in
    * finally, even when the lookup or the narrow throws.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      // Obtain the default initial JNDI context using the passed environment 
      // properties.
      InitialContext initialContext = new InitialContext(environment);

      try
      {
         // Look up the home interface using the passed jndiName.
         Object objRef = initialContext.lookup(jndiName);
      	
         // Return the result of narrowing the objRef to the class defined by 
         // the narrowTo parameter.
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         // Release the initial context obtained for the lookup.
         initialContext.close();
      }
   }

   /**
    * Gets the home interface for calling the LoginLogger bean
    * using default JNDI properties.
    */
   public static LoginLoggerHome getHome()
      throws NamingException
   {
      // if the cached home has not been stored yet, get it and save a copy
      if (cachedRemoteHome == null) 
      {
         // COMP_NAME is resolved in the caller's java:comp/env, so the calling component must
         // declare the reference ejb/LoginLogger.
         cachedRemoteHome = (LoginLoggerHome) lookupHome(null, LoginLoggerHome.COMP_NAME, LoginLoggerHome.class);
      }
      return cachedRemoteHome;
   }

   /**
    * Gets the home interface for calling the LoginLogger bean
    * using JNDI properties from the passed environment.
    */
   public static LoginLoggerHome getHome(Hashtable environment)
      throws NamingException
   {
      // the cached home is not used since these parameters may vary
      return (LoginLoggerHome) lookupHome(environment, LoginLoggerHome.JNDI_NAME, LoginLoggerHome.class);
   }
   
   /**
    * Gets the local home interface for calling the LoginLogger bean
    * using default JNDI properties. 
    * 
    */
   public static LoginLoggerLocalHome getLocalHome() throws NamingException {
      // if the cached home has not been stored yet, get it and save a copy
      if (cachedLocalHome == null) {
         // Local references need no narrowing, but the same helper narrows them anyway. This cache
         // is separate from the remote one.
         cachedLocalHome = (LoginLoggerLocalHome) lookupHome(null, LoginLoggerLocalHome.COMP_NAME, LoginLoggerLocalHome.class);
      }
      return cachedLocalHome;
   }
}
