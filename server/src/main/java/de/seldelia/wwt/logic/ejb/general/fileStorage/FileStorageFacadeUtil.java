package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

  /**
   * Convenience class to locate the home interface. Uses the naming
   * context of the environment in which it is running, to locate
   * the Bean. To use in other servers, get the Home interface
   * using the appropriate vendor techniques, and narrow to the
   * ..Home class.
   *
   *
   */
  public class FileStorageFacadeUtil {
    /**
     * Cached in static fields and never reset in this class, so a home that goes stale stays
     * cached. Access is unsynchronized: concurrent first calls may each perform a lookup, and the
     * last assignment wins.
     */
    private static FileStorageFacadeHome cachedRemoteHome = null;
    private static FileStorageFacadeLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable h, String jndiName, Class narrowTo)
        throws NamingException {
      // A null environment makes InitialContext use the default environment of the running server.
      InitialContext ic = new InitialContext(h);
      try {
        Object objRef = ic.lookup(jndiName);
        // Narrowing is required for remote stubs obtained over RMI-IIOP. The context is closed in
        // finally, whether the lookup succeeds or throws.
        return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
        ic.close();
      }
    }

    /**
     * Convenience method to locate the home interface. Uses the naming
     * context of the environment in which it is running, to locate
     * the Bean.
     *
     * @return The home interface.
     * @exception NamingException Lookup failed.
     */
    public static FileStorageFacadeHome getHome() throws NamingException {
      if (cachedRemoteHome == null) {
        Object obj = lookupHome(null, FileStorageFacadeHome.COMP_NAME, FileStorageFacadeHome.class);
        cachedRemoteHome = (FileStorageFacadeHome) obj;
      }
      return cachedRemoteHome;
    }

    /**
     * Convenience method to locate the home interface, given the context Environment.
     *
     * @param environment Allows you to specify a particular host and port, for example.
     * @return The home interface.
     * @exception NamingException Lookup failed.
     * */
    public static FileStorageFacadeHome getHome(Hashtable environment) throws NamingException {
      // Never cached: each call performs a fresh lookup with the given environment.
      return (FileStorageFacadeHome) lookupHome(environment, FileStorageFacadeHome.JNDI_NAME, FileStorageFacadeHome.class);
    }

    /**
     * Convenience method to locate the LOCAL home interface. Uses the naming
     * context of the environment in which it is running, to locate
     * the Bean.
     *
     * @return The LOCAL home interface.
     * @exception NamingException Lookup failed.
     */
    public static FileStorageFacadeLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
        Object obj = lookupHome(null, FileStorageFacadeLocalHome.COMP_NAME, FileStorageFacadeLocalHome.class);
        cachedLocalHome = (FileStorageFacadeLocalHome) obj;
      }
      return cachedLocalHome;
    }

  }
