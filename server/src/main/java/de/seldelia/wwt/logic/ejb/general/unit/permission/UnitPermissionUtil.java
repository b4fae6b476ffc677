package de.seldelia.wwt.logic.ejb.general.unit.permission;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitPermissionUtil {
    /**
     * Static helper method to reduce the code for looking up the home
     * interface.
     */
    private static Object lookupHome( javax.naming.Context ejbContext, String name, Class narrowTo) throws NamingException {
        Object objref = ejbContext.lookup(name);
        // PortableRemoteObject.narrow converts an RMI-IIOP stub to the requested home type, where
        // a plain cast may fail.
        return PortableRemoteObject.narrow(objref, narrowTo);
    }
    /**
     * This is a static method that returns the home interface to
     * the ejb. This is just a convenience, since you could do a JNDI
     * lookupHome yourself.
     */
    private static UnitPermissionHome cachedRemoteHome = null;
    private static UnitPermissionLocalHome cachedLocalHome = null;
    public static UnitPermissionHome getHome() throws NamingException {
        // The first successful lookup stays in a static field for the life of the class. A failed
        // lookup leaves the field null, so the next call retries.
        if (cachedRemoteHome == null) {
            javax.naming.Context ctx = new InitialContext();
            try {
                cachedRemoteHome = (UnitPermissionHome) lookupHome(ctx, "java:comp/env/ejb/UnitPermission", UnitPermissionHome.class);
            } finally {
                // Closing the naming context here does not affect the home already returned.
                ctx.close();
            }
        }
        return cachedRemoteHome;
    }
    /**
     * Uses the given environment and never reads or fills the cached remote home.
     */
    public static UnitPermissionHome getHome(Hashtable env) throws NamingException {
        javax.naming.Context ctx = new InitialContext(env);
        try {
            return (UnitPermissionHome) lookupHome(ctx, "UnitPermission", UnitPermissionHome.class);
        } finally {
            ctx.close();
        }
    }
    public static UnitPermissionLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            javax.naming.Context ctx = new InitialContext();
            try {
                cachedLocalHome = (UnitPermissionLocalHome) lookupHome(ctx, "java:comp/env/ejb/UnitPermissionLocal", UnitPermissionLocalHome.class);
            } finally {
                ctx.close();
            }
        }
        return cachedLocalHome;
    }
}
