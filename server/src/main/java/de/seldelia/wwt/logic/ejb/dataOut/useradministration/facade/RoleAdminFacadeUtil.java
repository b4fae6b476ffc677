package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is an utility class to access to the remote Role facade ejb object.
 */

public class RoleAdminFacadeUtil {

  /**
   * Homes are cached only after a lookup with the default environment succeeds. Later calls reuse
   * the cached home without another JNDI lookup.
   */
  private static RoleAdminFacadeHome cachedRemoteHome = null;
  private static RoleAdminFacadeLocalHome cachedLocalHome = null;


  /**
   * Lookup for a EJB home.
   *
   * @param environment Hash table with JNDI access environment.
   * @param jndiName JNDI name of the EJB.
   * @param narrowTo EJB class to narrow.
   * @return The remote/local EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  private static Object lookupHome(Hashtable environment, String jndiName,
      Class narrowTo) throws NamingException {
    // With a null environment, InitialContext uses the default JNDI settings.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      // narrow is required for remote homes obtained over RMI-IIOP. The local home goes through
      // the same path.
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      // The context is closed in finally, so it is released even when lookup or narrow throws. The
      // returned home does not need it to stay open.
      initialContext.close();
    }
  }

  /**
   * Gets the remote EJB home.
   *
   * @return The remote EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  public static RoleAdminFacadeHome getHome() throws NamingException {
    if (cachedRemoteHome == null)
      cachedRemoteHome = (RoleAdminFacadeHome)
          lookupHome(null, RoleAdminFacadeHome.COMP_NAME, RoleAdminFacadeHome.class);
    return cachedRemoteHome;
  }

  /**
   * Gets the remote EJB home.
   *
   * @param environment JNDI environment
   * @return The remote EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  public static RoleAdminFacadeHome getHome(Hashtable environment) throws NamingException {
    // Never cached, because an explicit environment may point to a different naming service than
    // the default one.
    return (RoleAdminFacadeHome) lookupHome(environment, RoleAdminFacadeHome.JNDI_NAME, RoleAdminFacadeHome.class);
  }
  
  
  /**
   * Gets the local EJB home.
   *
   * @return The local EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  public static RoleAdminFacadeLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome == null)
      cachedLocalHome = (RoleAdminFacadeLocalHome)
          lookupHome(null, RoleAdminFacadeLocalHome.COMP_NAME, RoleAdminFacadeLocalHome.class);
    return cachedLocalHome;
  }
}
