/*
 * Looks up the remote and local homes of the current setup entity through JNDI. The no-argument
 * lookups use the component environment name and keep the narrowed home in a static field for
 * reuse, while the variant taking an environment does a new lookup on each call.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CurrentInfomanSetupUtil
{
   private static CurrentInfomanSetupHome cachedRemoteHome=null;
   private static CurrentInfomanSetupLocalHome cachedLocalHome=null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);

         return PortableRemoteObject.narrow(objRef, narrowTo);
      }
      finally
      {
         // Closed in finally, so the context is released whether the lookup or narrow succeeds or
         // throws.
         initialContext.close();
      }
   }

   public static CurrentInfomanSetupHome getHome() throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (CurrentInfomanSetupHome) lookupHome(null, "java:comp/env/ejb/CurrentInfomanSetup", CurrentInfomanSetupHome.class);
      }
      return cachedRemoteHome;
   }

   /**
    * Not cached, so each call builds a fresh context with the given environment and looks up the
    * plain name rather than the java:comp/env one.
    */
   public static CurrentInfomanSetupHome getHome(Hashtable environment) throws NamingException
   {
      return (CurrentInfomanSetupHome) lookupHome(environment, "CurrentInfomanSetup", CurrentInfomanSetupHome.class);
   }

   public static CurrentInfomanSetupLocalHome getLocalHome() throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (CurrentInfomanSetupLocalHome) lookupHome(null, "java:comp/env/ejb/CurrentInfomanSetupLocal", CurrentInfomanSetupLocalHome.class);
      }
      return cachedLocalHome;
   }

}
