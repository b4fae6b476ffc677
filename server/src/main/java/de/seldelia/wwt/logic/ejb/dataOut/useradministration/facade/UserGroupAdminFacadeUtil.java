package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up the facade homes through JNDI. The no-argument getters keep the first result in static
 * fields for later calls.
 */
public class UserGroupAdminFacadeUtil
{
   /**
    * Null until the first successful lookup. A failed lookup leaves it null, so the next call
    * tries again.
    */
   private static UserGroupAdminFacadeHome cachedRemoteHome = null;
   private static UserGroupAdminFacadeLocalHome cachedLocalHome = null;

  /**
   * Returns the UserGroupAdminFacadeHome interface of the UserGroupAdminFacade bean, looked up with the
   * default JNDI settings and cached afterwards.
   */
   public static UserGroupAdminFacadeHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (UserGroupAdminFacadeHome) lookupHome(null,
               "java:comp/env/ejb/UserGroupAdminFacade", UserGroupAdminFacadeHome.class);
      }
      return cachedRemoteHome;
   }

  /**
   * Returns the UserGroupAdminFacadeHome interface of the UserGroupAdminFacade bean, looked up with the
   * environment passed as argument.
   */
   public static UserGroupAdminFacadeHome getHome (Hashtable environment)
      throws NamingException
   {
      // Never cached: each call does a fresh lookup with the given environment and leaves the
      // cached home unchanged.
      return (UserGroupAdminFacadeHome) lookupHome(environment,
            "UserGroupAdminFacade", UserGroupAdminFacadeHome.class);
   }

  /**
   * Returns the UserGroupAdminFacadeLocalHome interface of the UserGroupAdminFacade bean, cached after
   * the first lookup.
   */
   public static UserGroupAdminFacadeLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (UserGroupAdminFacadeLocalHome) lookupHome(null,
               UserGroupAdminFacadeLocalHome.COMP_NAME, UserGroupAdminFacadeLocalHome.class);
      }
      return cachedLocalHome;
   }


 /**
  * A null environment gives the default InitialContext settings.
  */
 private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
         throws NamingException
  {
   InitialContext initialContext = new InitialContext(environment);
   try
   {
    Object objRef = initialContext.lookup(jndiName);
    // Remote homes reached over RMI-IIOP need narrow before the cast; a local home is returned as
    // is when it already has the type.
    return PortableRemoteObject.narrow(objRef, narrowTo);
   }
   finally
   {
    // Closed on every path, including a failed lookup, so no naming context is left open.
    initialContext.close();
   }
  }
}
