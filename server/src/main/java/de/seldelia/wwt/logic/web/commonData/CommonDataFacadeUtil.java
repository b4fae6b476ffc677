package de.seldelia.wwt.logic.web.commonData;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class CommonDataFacadeUtil
{
  /**
   * Static caches with no synchronization; concurrent first calls may each perform a lookup, and
   * the last assignment is the one kept.
   */
  private static CommonDataFacadeHome cachedRemoteHome = null;
  private static CommonDataFacadeLocalHome cachedLocalHome = null;

  /**
   * The context is closed in finally, after narrowing, so it is released even when the lookup or
   * the narrowing throws.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException {
    // Obtain the default initial JNDI context using the passed environment
    // (<code>null</code>=default environment).
    InitialContext initialContext = new InitialContext(environment);
    try
    {
      // Look up the home interface using JNDI lookup.
      java.lang.Object objRef = initialContext.lookup(jndiName);
      // Narrow to the requested type (standard for RMI/IIOP compatibility).
      return PortableRemoteObject.narrow(objRef, narrowTo);
    }
    finally
    {
      initialContext.close();
    }
  }

  /**
   * Returns a cached remote home reference to the bean.
   */
  public static CommonDataFacadeHome getHome() throws NamingException
  {
    // Note: home interface is cached after the first lookup.
    if (cachedRemoteHome == null)
    {
      cachedRemoteHome
      = (CommonDataFacadeHome)lookupHome(
          null,
          CommonDataFacadeHome.COMP_NAME,
          CommonDataFacadeHome.class);
    }
    return cachedRemoteHome;
  }

  /**
   * Convenience method which returns a newly created remote home reference to a bean
   */
  public static CommonDataFacadeHome getHome(Hashtable environment)
    throws NamingException
  {
      
    // Returns a new reference . The new reference is not cached.
    return (CommonDataFacadeHome)lookupHome(environment,
    		CommonDataFacadeHome.JNDI_NAME,
    		CommonDataFacadeHome.class);
  }

  /**
   * Returns a cached local home reference to the bean.
   */
  public static CommonDataFacadeLocalHome getLocalHome() throws NamingException
  {
    // Note: home interface is cached after the first lookup.
    if (cachedLocalHome == null) {
      // Unlike the remote home, the local home has no variant that takes an environment and is
      // always looked up with the default one.
      cachedLocalHome
      = (CommonDataFacadeLocalHome)lookupHome(null, CommonDataFacadeLocalHome.COMP_NAME, CommonDataFacadeLocalHome.class);
    }
    return cachedLocalHome;
  }
}
