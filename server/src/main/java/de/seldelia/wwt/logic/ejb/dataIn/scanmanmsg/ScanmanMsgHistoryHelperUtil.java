package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class that helps access to the home interfaces in session or entity beans. <p>
 */
public class ScanmanMsgHistoryHelperUtil {

  /**
   * These caches are static and shared by every caller in the class loader. They are not
   * synchronized, so concurrent first calls may each perform a lookup, and one of the results is
   * kept.
   */
  private static ScanmanMsgHistoryHelperHome cachedRemoteHome=null;
  private static ScanmanMsgHistoryHelperLocalHome cachedLocalHome=null;

  /**
   * Looks up a home interface and narrows it to the given class.
   */
  @SuppressWarnings("unchecked")
  private static Object lookupHome(Hashtable environment, 
                                   String jndiName, Class narrowTo) 
      throws NamingException {
    // A null environment means the default InitialContext settings are used.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      // The narrow is needed for remote homes obtained over RMI-IIOP. A plain cast can fail there.
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      // The context is closed whether or not the lookup succeeded.
      initialContext.close();
    }
  }

  /**
   * Returns a cached instance of the home interface.
   *
   * @return The remote home interface
   * @throws NamingException If the name for the home interface can not be resolved
   */
  public static ScanmanMsgHistoryHelperHome getHome() throws NamingException {
    // A failed lookup throws before anything is assigned. The cache stays null and the next call
    // retries the lookup.
    if  (cachedRemoteHome==null) {
      cachedRemoteHome=(ScanmanMsgHistoryHelperHome)lookupHome(
          null, 
          ScanmanMsgHistoryHelperHome.JNDI_NAME,
          ScanmanMsgHistoryHelperHome.class);
    }
    return cachedRemoteHome;
  }

  /**
  * Obtains a home interface reference of a given environment
  * @param environment the initial context environment
  * @return The home interface
  * @throws NamingException If the name for the home interface can not be resolved
  */
  public static ScanmanMsgHistoryHelperHome getHome(Hashtable environment)
      throws NamingException {
    // This is never cached, because each call may use a different environment.
    return (ScanmanMsgHistoryHelperHome)lookupHome(
        environment,
        ScanmanMsgHistoryHelperHome.JNDI_NAME,
        ScanmanMsgHistoryHelperHome.class);
  }


  /**
   * Returns a cached instance of the local home interface.
   *
   * @return the local home interface
   * @throws NamingException If the local home interface can not be resolved
   */
  public static ScanmanMsgHistoryHelperLocalHome getLocalHome() 
      throws NamingException {
    // The local home is found under its global JNDI_NAME, not COMP_NAME, with the default context
    // settings.
    if (cachedLocalHome==null) {
      cachedLocalHome=(ScanmanMsgHistoryHelperLocalHome)lookupHome(
          null,
          ScanmanMsgHistoryHelperLocalHome.JNDI_NAME,
          ScanmanMsgHistoryHelperLocalHome.class);
    }
    return cachedLocalHome;
  }


}
