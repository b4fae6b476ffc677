/*
 * Finds the history data facade's EJB homes through JNDI. getHome() and getLocalHome() store their
 * result in static fields, so each repeats the lookup only while its field is null.
 * getHome(environment) skips the cache and resolves JNDI_NAME on every call.
 */
package de.seldelia.wwt.logic.web.historyData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class HistoryDataFacadeUtil {
  
  private static HistoryDataFacadeHome cachedRemoteHome = null;
  
  private static HistoryDataFacadeLocalHome cachedLocalHome = null;
  
  /**
   * Narrowing through PortableRemoteObject converts the raw JNDI result to the home type. The
   * finally block closes the context whether the lookup succeeds or throws.
   */
  private static Object lookupHome(Hashtable environment, 
                            String jndiName, Class narrowTo)
    throws NamingException {
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      initialContext.close();
    }
  }
  
  /**
   * Resolves the component-environment name; a failed lookup throws NamingException and leaves the
   * cache empty for a retry.
   */
  public static HistoryDataFacadeHome getHome() throws NamingException {
    if (cachedRemoteHome == null) {
      cachedRemoteHome = 
            (HistoryDataFacadeHome) lookupHome(null, HistoryDataFacadeHome.COMP_NAME, HistoryDataFacadeHome.class);
    }
    return cachedRemoteHome;
  }
  
  /**
   * Results depend on the caller's environment, so nothing is stored.
   */
  public static HistoryDataFacadeHome getHome(Hashtable environment) 
      throws NamingException {
    return (HistoryDataFacadeHome) lookupHome(environment, HistoryDataFacadeHome.JNDI_NAME, HistoryDataFacadeHome.class);
  }
  
  public static HistoryDataFacadeLocalHome getLocalHome() 
                     throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = 
        (HistoryDataFacadeLocalHome) lookupHome(null, HistoryDataFacadeLocalHome.COMP_NAME, HistoryDataFacadeLocalHome.class);
    }
    return cachedLocalHome;
  }
  
}
