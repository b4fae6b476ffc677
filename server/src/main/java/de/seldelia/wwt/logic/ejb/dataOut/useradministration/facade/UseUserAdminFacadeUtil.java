package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UseUserAdminFacadeUtil {
  /**
   * Homes are cached after the first default-environment lookup. Calls that pass an explicit
   * environment always perform a fresh lookup.
   */
  private static UseUserAdminFacadeHome cachedRemoteHome = null;
  private static UseUserAdminFacadeLocalHome cachedLocalHome = null;


  /**
   * Lookup for a EJB home.
   *
   * @param environment Hash table with JNDI access environment.
   * @param jndiName JNDI name of the EJB.
   * @param narrowTo EJB class to narrow.
   * @return The remote/local EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      // narrow is required for remote homes over RMI-IIOP. The context is closed in finally, even
      // when lookup or narrow throws.
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      initialContext.close();
    }
  }

  /**
   * Gets the remote EJB home.
   *
   * @return The remote EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */
  public static UseUserAdminFacadeHome getHome() throws NamingException {
    // Uses the global JNDI_NAME, unlike RoleAdminFacadeUtil, which uses the component name.
    if (cachedRemoteHome == null)
      cachedRemoteHome = (UseUserAdminFacadeHome) lookupHome(null, UseUserAdminFacadeHome.JNDI_NAME, UseUserAdminFacadeHome.class);
    return cachedRemoteHome;
  }

  /**
   * Gets the remote EJB home.
   *
   * @param environment JNDI environment
   * @return The remote EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  public static UseUserAdminFacadeHome getHome(Hashtable environment) throws NamingException {
    // Never cached, because an explicit environment may point to a different naming service.
    return (UseUserAdminFacadeHome) lookupHome(environment, UseUserAdminFacadeHome.JNDI_NAME, UseUserAdminFacadeHome.class);
  }

  /**
   * Gets the local EJB home.
   *
   * @return The local EJB home.
   * @throws NamingException if unable to lookup the EJB home.
   */

  public static UseUserAdminFacadeLocalHome getLocalHome() throws NamingException {
    // A null environment means the default JNDI settings are used.
    if (cachedLocalHome == null)
      cachedLocalHome = (UseUserAdminFacadeLocalHome) lookupHome(null, UseUserAdminFacadeLocalHome.JNDI_NAME, UseUserAdminFacadeLocalHome.class);
    return cachedLocalHome;
  }
}
