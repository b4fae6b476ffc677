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
  public class FileStorageUtil {
    /**
     * Static caches that nothing here clears, so a stale home stays in use. Without
     * synchronization, concurrent first calls may each look up, and the last assignment wins.
     */
    private static FileStorageHome cachedRemoteHome = null;
    private static FileStorageLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable h, String jndiName, Class narrowTo)
        throws NamingException {
      // A null environment gives the default InitialContext of the running server.
      InitialContext ic = new InitialContext(h);
      try {
        Object objRef = ic.lookup(jndiName);
        // Narrow is needed for RMI-IIOP remote stubs. The finally block closes the context on
        // success and on failure alike.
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
    public static FileStorageHome getHome() throws NamingException {
      if (cachedRemoteHome == null) {
        Object obj = lookupHome(null, FileStorageHome.COMP_NAME, FileStorageHome.class);
        cachedRemoteHome = (FileStorageHome) obj;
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
    public static FileStorageHome getHome(Hashtable environment) throws NamingException {
      // Not cached: every call looks up again with the supplied environment.
      return (FileStorageHome) lookupHome(environment, FileStorageHome.JNDI_NAME, FileStorageHome.class);
    }

    /**
     * Convenience method to locate the LOCAL home interface. Uses the naming
     * context of the environment in which it is running, to locate
     * the Bean.
     *
     * @return The LOCAL home interface.
     * @exception NamingException Lookup failed.
     */
    public static FileStorageLocalHome getLocalHome() throws NamingException {
      if (cachedLocalHome == null) {
        Object obj = lookupHome(null, FileStorageLocalHome.COMP_NAME, FileStorageLocalHome.class);
        cachedLocalHome = (FileStorageLocalHome) obj;
      }
      return cachedLocalHome;
    }

  }
