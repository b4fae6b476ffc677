/*
 * Looks up the ScanmanMsgHistory remote and local home interfaces through JNDI, narrowing each
 * result to the requested interface. getHome() and getLocalHome() look up the
 * component-environment name once and keep the result in a static field, while
 * getHome(environment) does a fresh lookup by JNDI_NAME on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ScanmanMsgHistoryUtil
{
    /**
     * Each cache stays null until its first lookup succeeds; a lookup that throws leaves it null,
     * so the next call tries again.
     */
    private static ScanmanMsgHistoryHome     cachedRemoteHome        = null;
    private static ScanmanMsgHistoryLocalHome cachedLocalHome = null;

    private static Object lookupHome(
            Hashtable environment,
            String jndiName,
            Class narrowTo)
        throws NamingException
        {
        // A null environment, as the cached getters pass, builds the default initial context.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // The finally block closes the context even when lookup or narrowing throws.
            initialContext.close();
            }
        }

    public static ScanmanMsgHistoryHome getHome()
        throws NamingException
        {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (ScanmanMsgHistoryHome) lookupHome(null, ScanmanMsgHistoryHome.COMP_NAME, ScanmanMsgHistoryHome.class);
            }
        return cachedRemoteHome;
        }

    public static ScanmanMsgHistoryHome getHome(Hashtable environment)
        throws NamingException
        {
        // Not cached, since each caller may pass a different environment.
        return (ScanmanMsgHistoryHome) lookupHome(environment, ScanmanMsgHistoryHome.JNDI_NAME, ScanmanMsgHistoryHome.class);
        }

    public static ScanmanMsgHistoryLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (ScanmanMsgHistoryLocalHome) lookupHome(null, ScanmanMsgHistoryLocalHome.COMP_NAME, ScanmanMsgHistoryLocalHome.class);
        }
        return cachedLocalHome;
        }
}
