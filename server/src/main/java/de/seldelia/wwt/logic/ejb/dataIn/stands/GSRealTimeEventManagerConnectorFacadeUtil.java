/*
 * Looks up the event manager bean's home interfaces through JNDI. getHome() and getLocalHome()
 * resolve the component environment names and keep the result in static fields, so later calls
 * skip the lookup. getHome(environment) resolves the global JNDI name on every call and caches
 * nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GSRealTimeEventManagerConnectorFacadeUtil
{
  private static GSRealTimeEventManagerConnectorFacadeHome cachedRemoteHome = null;
  private static GSRealTimeEventManagerConnectorFacadeLocalHome cachedLocalHome = null;

  /**
   * Each lookup opens its own context and closes it in finally, even when lookup throws; narrow
   * turns a remote stub into an object castable to narrowTo.
   */
  private static Object lookupHome(final Hashtable environment, final String jndiName, final Class narrowTo) throws NamingException
  {
    final InitialContext initialContext = new InitialContext(environment);
    try
    {
      final Object objRef = initialContext.lookup(jndiName);
      return PortableRemoteObject.narrow(objRef, narrowTo);
    }
    finally
    {
      initialContext.close();
    }
  }

  public static GSRealTimeEventManagerConnectorFacadeHome getHome() throws NamingException
  {
    // A failed lookup throws before the assignment, so the field stays null and the next call
    // tries again.
    if(cachedRemoteHome == null)
      cachedRemoteHome = (GSRealTimeEventManagerConnectorFacadeHome)lookupHome(null, GSRealTimeEventManagerConnectorFacadeHome.COMP_NAME, GSRealTimeEventManagerConnectorFacadeHome.class);
    return cachedRemoteHome;
  }
  
  /**
   * Builds a new context from the given environment each time and uses JNDI_NAME instead of the
   * java:comp/env name.
   */
  public static GSRealTimeEventManagerConnectorFacadeHome getHome(final Hashtable environment) throws NamingException
  {
    return (GSRealTimeEventManagerConnectorFacadeHome)lookupHome(environment, GSRealTimeEventManagerConnectorFacadeHome.JNDI_NAME, GSRealTimeEventManagerConnectorFacadeHome.class);
  }

  public static GSRealTimeEventManagerConnectorFacadeLocalHome getLocalHome() throws NamingException
  {
    if(cachedLocalHome == null)
      cachedLocalHome = (GSRealTimeEventManagerConnectorFacadeLocalHome)lookupHome(null, GSRealTimeEventManagerConnectorFacadeLocalHome.COMP_NAME, GSRealTimeEventManagerConnectorFacadeLocalHome.class);
    return cachedLocalHome;
  }
}
