/*
 * Finds and caches the remote and local homes of the area entity through JNDI. AreaPointsBean
 * relies on getLocalHome to reach the area that owns a point. Because the result is kept in a
 * static field, only the first successful call does the lookup. getHome(Hashtable) looks up "Area"
 * again on every call with the caller's environment.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AreaUtil {
    private static AreaHome cachedRemoteHome = null;
    private static AreaLocalHome cachedLocalHome = null;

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

    public static AreaHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AreaHome) lookupHome(null, "java:comp/env/ejb/Area", AreaHome.class);
        }
        return cachedRemoteHome;
    }

    public static AreaHome getHome(Hashtable environment) throws NamingException {
        return (AreaHome) lookupHome(environment, "Area", AreaHome.class);
    }

    public static AreaLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AreaLocalHome) lookupHome(null, "java:comp/env/ejb/AreaLocal", AreaLocalHome.class);
        }
        return cachedLocalHome;
    }
}
