/*
 * Finds the account home interfaces through JNDI. The getters without arguments keep the remote
 * and local homes in static fields after the first lookup. The variant that takes an environment
 * looks the home up again on every call.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AccountUtil {

   private static AccountHome cachedRemoteHome = null;
   private static AccountLocalHome cachedLocalHome = null;

   /**
    * A null environment gives the default InitialContext; narrow converts the reference for
    * RMI-IIOP, and the finally block closes the context even when lookup or narrow throws.
    */
   private static Object lookupHome(Hashtable environment,
         String jndiName, Class narrowTo) throws NamingException {
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);

         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         initialContext.close();
      }
   }

   public static AccountHome getHome() throws NamingException {
      if (cachedRemoteHome == null) {
         cachedRemoteHome = (AccountHome) lookupHome(null,
               AccountHome.COMP_NAME, AccountHome.class);
      }
      return cachedRemoteHome;
   }
   
   /**
    * Not cached, so every call does a full lookup; it uses the global name instead of the
    * component-environment name.
    */
   public static AccountHome getHome(Hashtable environment) throws NamingException {
       return (AccountHome) lookupHome(environment,
             AccountHome.JNDI_NAME, AccountHome.class);
   }

   public static AccountLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
         cachedLocalHome = (AccountLocalHome) lookupHome(null,
               "java:comp/env/ejb/AccountLocal", AccountLocalHome.class);
      }
      return cachedLocalHome;
   }

}
