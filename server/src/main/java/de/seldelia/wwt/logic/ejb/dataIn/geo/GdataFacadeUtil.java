/*
 * Looks up the GdataFacade homes through JNDI; the no-argument getters keep the first successful
 * lookup in static fields, while getHome(Hashtable) looks up afresh on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GdataFacadeUtil {

  // static caches for the remote and the local home
  private static GdataFacadeHome cachedRemoteHome = null;
  private static GdataFacadeLocalHome cachedLocalHome = null;

  /**
   * A null environment means default context settings; the finally block closes the context even
   * when lookup or narrowing throws.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      initialContext.close();
    }
  }

  public static GdataFacadeHome getHome() throws NamingException {
    // A failed lookup throws before the assignment, so nothing is cached and the next call tries
    // again.
    if (cachedRemoteHome ==null) {
      cachedRemoteHome = (GdataFacadeHome) lookupHome(null, GdataFacadeHome.JNDI_NAME, GdataFacadeHome.class);
    }
    return cachedRemoteHome;
  }

  /**
   * The result is not cached, so a lookup with another environment never replaces the default
   * home.
   */
  public static GdataFacadeHome getHome(Hashtable environment) throws NamingException  {
    return (GdataFacadeHome) lookupHome(environment, GdataFacadeHome.JNDI_NAME, GdataFacadeHome.class);
  }

  public static GdataFacadeLocalHome getLocalHome() throws NamingException {
    if (cachedLocalHome ==null) {
      cachedLocalHome = (GdataFacadeLocalHome) lookupHome(null, GdataFacadeLocalHome.JNDI_NAME, GdataFacadeLocalHome.class);
    }
    return cachedLocalHome;
  }
}
