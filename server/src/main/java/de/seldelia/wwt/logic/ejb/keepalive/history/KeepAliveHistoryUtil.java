/*
 * Looks up the remote and local homes of the keep-alive history bean through JNDI. The no-argument
 * getters store the home found in the component environment in static fields and reuse it after
 * the first successful lookup. getHome(Hashtable) instead looks up the global name with the given
 * environment on every call and stores nothing.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class KeepAliveHistoryUtil {

  private static KeepAliveHistoryHome cachedRemoteHome = null;
  private static KeepAliveHistoryLocalHome cachedLocalHome = null;

  private static Object lookupHome(Hashtable environment, String jndiName,
                                   Class narrowTo)
          throws NamingException {

    // A null environment makes InitialContext use its default settings.
    InitialContext initialContext = new InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(jndiName);

      // narrow converts the looked-up reference to the requested home type, which RMI-IIOP stubs
      // need instead of a plain Java cast.
      return
              PortableRemoteObject.narrow(objRef, narrowTo);
    } finally {
      // Closing the context in finally releases it even when lookup or narrow throws.
      initialContext.close();
    }
  }

  public static KeepAliveHistoryHome getHome()
	  throws NamingException {
  	if (cachedRemoteHome == null) {
  		cachedRemoteHome = (KeepAliveHistoryHome)
  		lookupHome(
		  null, "java:comp/env/ejb/KeepAliveHistory",
				KeepAliveHistoryHome.class);
  	}
	  return cachedRemoteHome;
  }

  /**
   * Looks up the global name rather than the java:comp/env reference, so the caller's environment
   * decides which naming service answers.
   */
  public static KeepAliveHistoryHome getHome(Hashtable environment)
	  throws NamingException {
	  return (KeepAliveHistoryHome) lookupHome(
		  environment, "KeepAliveHistory",
		  KeepAliveHistoryHome.class);
  }
  
  public static KeepAliveHistoryLocalHome getLocalHome()
	  throws NamingException {
  	if (cachedLocalHome == null) {
  		cachedLocalHome = (KeepAliveHistoryLocalHome)
  		lookupHome(
		  null, "java:comp/env/ejb/KeepAliveHistoryLocal",
				KeepAliveHistoryLocalHome.class);
  	}
	  return cachedLocalHome;
  }
  
}
