/*
 * JNDI helper for the initializer homes. The no-argument getters resolve the java:comp/env/ejb/
 * names and cache the home in static fields, while getHome(Hashtable) looks up the bare JNDI_NAME
 * anew on every call.
 */
package de.seldelia.wwt.logic.ejb.state;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class InitStateModelUtil
{

  private static InitStateModelHome cachedRemoteHome = null;
	private static InitStateModelLocalHome cachedLocalHome = null;

  /**
   * Uses the given environment, or the default one when it is null, narrows the reference for
   * RMI-IIOP, and closes the context in finally on success or failure.
   */
  private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
    throws NamingException
  {
    InitialContext ctx = new InitialContext(environment);
    try
    {
      Object ejbRef = ctx.lookup(jndiName);
      return PortableRemoteObject.narrow(ejbRef, narrowTo);
    }
    finally
    {
      ctx.close();
    }
  }

	public static InitStateModelHome getHome() throws NamingException {
		// The cache is filled only after a successful lookup; a NamingException leaves it null, so
		// the next call retries.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (InitStateModelHome) lookupHome(null, InitStateModelHome.COMP_NAME, InitStateModelHome.class);
		}
		return cachedRemoteHome;
	}

  public static InitStateModelHome getHome(Hashtable environment)
    throws NamingException
  {
    return (InitStateModelHome) lookupHome(environment, InitStateModelHome.JNDI_NAME, InitStateModelHome.class);
  }

	public static InitStateModelLocalHome getLocalHome() throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome = (InitStateModelLocalHome) lookupHome(null, InitStateModelLocalHome.COMP_NAME, InitStateModelLocalHome.class);
		}
		return cachedLocalHome;
	}
}
