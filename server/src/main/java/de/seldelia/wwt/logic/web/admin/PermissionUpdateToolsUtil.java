/*
 * Looks up the PermissionUpdateTools homes the same way as the notify helper: the no-argument
 * getters resolve the component-environment name once and cache it statically, while
 * getHome(Hashtable) uses the global name and looks it up anew on each call.
 */
package de.seldelia.wwt.logic.web.admin;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PermissionUpdateToolsUtil {
  private static PermissionUpdateToolsHome cachedRemoteHome = null;

  private static PermissionUpdateToolsLocalHome cachedLocalHome = null;

  /**
   * Each call opens and closes its own context; narrow casts the looked-up object to the requested
   * home type and throws ClassCastException if it does not fit.
   */
  private static Object lookupHome(Hashtable environment, String jndiName,
      Class narrowTo) throws NamingException {
    //Obtain initial context
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);
      return PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      initialContext.close();
    }
  }

  public static PermissionUpdateToolsHome getHome() throws NamingException {
    if (cachedRemoteHome == null) {
      cachedRemoteHome = (PermissionUpdateToolsHome)lookupHome(
        null,
        PermissionUpdateToolsHome.COMP_NAME,
        PermissionUpdateToolsHome.class);
    } 
    return cachedRemoteHome;
  }
	
  public static PermissionUpdateToolsHome getHome(Hashtable environment) throws NamingException {
    return (PermissionUpdateToolsHome)lookupHome(
      environment,
      PermissionUpdateToolsHome.JNDI_NAME,
      PermissionUpdateToolsHome.class);
  }

  public static PermissionUpdateToolsLocalHome getLocalHome() throws NamingException {
    // The local home is cached separately from the remote one, so each kind costs one successful
    // lookup.
    if (cachedLocalHome == null) { 
      cachedLocalHome = (PermissionUpdateToolsLocalHome)lookupHome(
        null,
        PermissionUpdateToolsLocalHome.COMP_NAME,
        PermissionUpdateToolsLocalHome.class);
    } 
    return cachedLocalHome;
  }
}
