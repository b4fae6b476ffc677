/*
 * Finds and caches the remote and local homes of the area point entity through JNDI. getHome() and
 * getLocalHome() do a lookup only while their static field is still null, so a lookup that throws
 * leaves the field null and the next call tries again. getHome(Hashtable) is never cached and
 * looks up the global name "AreaPoints" with the caller's environment.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AreaPointsUtil {
    private static AreaPointsHome cachedRemoteHome = null;
    private static AreaPointsLocalHome cachedLocalHome = null;

    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // narrow casts the looked-up reference to the requested home class, which references
            // obtained over RMI-IIOP need before a plain cast works.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    public static AreaPointsHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AreaPointsHome) lookupHome(null, "java:comp/env/ejb/AreaPoints", AreaPointsHome.class);
        }
        return cachedRemoteHome;
    }

    public static AreaPointsHome getHome(Hashtable environment) throws NamingException {
        return (AreaPointsHome) lookupHome(environment, "AreaPoints", AreaPointsHome.class);
    }

    public static AreaPointsLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AreaPointsLocalHome) lookupHome(null, "java:comp/env/ejb/AreaPointsLocal", AreaPointsLocalHome.class);
        }
        return cachedLocalHome;
    }
}
