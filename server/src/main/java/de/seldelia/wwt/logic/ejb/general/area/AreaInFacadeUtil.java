/*
 * Finds and caches the home interfaces of the AreaInFacade bean through JNDI. The no-argument
 * getHome and getLocalHome look up their component-environment names once and keep the result in
 * static fields, so later calls skip the lookup. getHome(Hashtable) instead looks up the plain
 * name "AreaInFacade" with the caller's environment every time. All three go through lookupHome.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AreaInFacadeUtil {
    private static AreaInFacadeHome cachedRemoteHome = null;
    private static AreaInFacadeLocalHome cachedLocalHome = null;

    /**
     * The context is closed in the finally block whether the lookup succeeds or throws, and a null
     * environment gives the default initial context.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    public static AreaInFacadeHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AreaInFacadeHome) lookupHome(null, "java:comp/env/ejb/AreaInFacade", AreaInFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    public static AreaInFacadeHome getHome(Hashtable environment) throws NamingException {
        return (AreaInFacadeHome) lookupHome(environment, "AreaInFacade", AreaInFacadeHome.class);
    }

    public static AreaInFacadeLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AreaInFacadeLocalHome) lookupHome(null, "java:comp/env/ejb/AreaInFacadeLocal", AreaInFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
