/*
 * Finds the scheduled-update home interfaces through JNDI. lookupHome opens an InitialContext with
 * the given environment, looks up the name, narrows the result to the requested interface, and
 * closes the context even when the lookup fails. The no-argument getHome and getLocalHome use the
 * component-environment names and keep the first result in static fields, while
 * getHome(environment) uses the global JNDI name and looks up anew on each call.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ScheduledInfomanUpdateUtil {
    /**
     * Filled by the first successful getHome() call and returned from then on; a failed lookup
     * leaves it null, so the next call tries again.
     */
    private static ScheduledInfomanUpdateHome cachedRemoteHome;
    private static ScheduledInfomanUpdateLocalHome cachedLocalHome;

    private static Object lookupHome(Hashtable environment,String jndiName,Class narrowTo) throws NamingException {
        InitialContext initialContext=new InitialContext(environment);

        try {
            Object objRef=initialContext.lookup(jndiName);

            // narrow applies the RMI-IIOP type conversion; a result that cannot be narrowed fails
            // with ClassCastException.
            return javax.rmi.PortableRemoteObject.narrow(objRef,narrowTo);
        }
        finally {
            initialContext.close();
        }
    }

    public static ScheduledInfomanUpdateHome getHome() throws NamingException {
        if(cachedRemoteHome==null)
            cachedRemoteHome=(ScheduledInfomanUpdateHome) lookupHome(null,ScheduledInfomanUpdateHome.COMP_NAME,ScheduledInfomanUpdateHome.class);

        return cachedRemoteHome;
    }

    /**
     * Not cached, so each call performs a fresh lookup with the given environment and the global
     * name.
     */
    public static ScheduledInfomanUpdateHome getHome(Hashtable environment) throws NamingException {
        return (ScheduledInfomanUpdateHome) lookupHome(environment,ScheduledInfomanUpdateHome.JNDI_NAME,ScheduledInfomanUpdateHome.class);
    }

    public static ScheduledInfomanUpdateLocalHome getLocalHome() throws NamingException {
        if(cachedLocalHome==null)
            cachedLocalHome=(ScheduledInfomanUpdateLocalHome) lookupHome(null,ScheduledInfomanUpdateLocalHome.COMP_NAME,ScheduledInfomanUpdateLocalHome.class);

        return cachedLocalHome;
    }
}
