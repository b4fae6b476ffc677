/*
 * Finds the unit tree facade's remote and local EJB homes through JNDI. The no-argument getters
 * keep the found home in a static field, so the lookup runs only while that field is still null.
 * getHome(environment) instead looks up afresh on each call.
 */
package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitTreeFacadeUtil {
  
  private static UnitTreeFacadeHome cachedRemoteHome = null;
  
  private static UnitTreeFacadeLocalHome cachedLocalHome = null;
  
  /**
   * Builds an InitialContext from the given environment, where null means the default one. It
   * resolves the name, narrows the result to the requested type, and closes the context in finally
   * even when the lookup fails.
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
   * Uses the java:comp/env name, so it resolves only inside a component that declares this
   * reference. If the lookup throws, the cache stays null and the next call retries.
   */
  public static UnitTreeFacadeHome getHome() throws NamingException {
    if (cachedRemoteHome == null) {
      cachedRemoteHome = 
            (UnitTreeFacadeHome) lookupHome(null, UnitTreeFacadeHome.COMP_NAME, UnitTreeFacadeHome.class);
    }
    return cachedRemoteHome;
  }
  
  /**
   * Never cached, since the result depends on the supplied environment. It uses the global
   * JNDI_NAME rather than the component name.
   */
  public static UnitTreeFacadeHome getHome(Hashtable environment) 
      throws NamingException {
    return (UnitTreeFacadeHome) lookupHome(environment, UnitTreeFacadeHome.JNDI_NAME, UnitTreeFacadeHome.class);
  }
  
  public static UnitTreeFacadeLocalHome getLocalHome() 
                     throws NamingException {
    if (cachedLocalHome == null) {
      cachedLocalHome = 
        (UnitTreeFacadeLocalHome) lookupHome(null, UnitTreeFacadeLocalHome.COMP_NAME, UnitTreeFacadeLocalHome.class);
    }
    return cachedLocalHome;
  }
  
}
