package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FisFlightFacadeUtil {

    private static FisFlightFacadeHome cachedRemoteHome = null;
    private static FisFlightFacadeLocalHome cachedLocalHome = null;

    /**
     * Each call opens its own InitialContext and closes it in finally, so the returned home is not
     * tied to an open context. narrow casts the looked-up reference to narrowTo.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Get home interface for remote access.
     *
     * @return Remote home interface for accessing the bean
     * @throws NamingException
     */
    public static FisFlightFacadeHome getHome() throws NamingException {
        // Cached lazily in a static field with no synchronization, so concurrent first calls may
        // each perform a lookup; whichever result is written last is kept.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (FisFlightFacadeHome)
                    lookupHome(null, "FisFlightFacade", FisFlightFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get home interface for remote access.
     *
     * @return Remote home interface for accessing the bean
     * @throws NamingException
     */
    public static FisFlightFacadeHome getHome(Hashtable environment) throws NamingException {
        // Not cached, because the caller-supplied environment may point at a different naming
        // service on each call.
        return (FisFlightFacadeHome)
                lookupHome(environment, "FisFlightFacade", FisFlightFacadeHome.class);
    }

    /**
     * Get home interface for local access.
     *
     * @return Local home interface for accessing the local bean
     * @throws NamingException
     */
    public static FisFlightFacadeLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (FisFlightFacadeLocalHome)
                    lookupHome(null, FisFlightFacadeLocalHome.JNDI_NAME, FisFlightFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }

}
