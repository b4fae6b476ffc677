package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class FisFlightTransformUtil {

    private static FisFlightTransformHome cachedRemoteHome = null;
    private static FisFlightTransformLocalHome cachedLocalHome = null;

    /**
     * Each call opens its own InitialContext and closes it in finally; narrow casts the looked-up
     * reference to narrowTo.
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
    public static FisFlightTransformHome getHome() throws NamingException {
        // Looks up the java:comp/env name, so this only resolves inside a component that declares
        // that reference. The cache is not synchronized.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (FisFlightTransformHome)
                    lookupHome(null, FisFlightTransformHome.COMP_NAME, FisFlightTransformHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Get home interface for remote access.
     *
     * @return Remote home interface for accessing the bean
     * @throws NamingException
     */
    public static FisFlightTransformHome getHome(Hashtable environment) throws NamingException {
        // Not cached, because the environment may differ between calls.
        return (FisFlightTransformHome)
                lookupHome(environment, FisFlightTransformHome.JNDI_NAME, FisFlightTransformHome.class);
    }

    /**
     * Get home interface for local access.
     *
     * @return Local home interface for accessing the local bean
     * @throws NamingException
     */
    public static FisFlightTransformLocalHome getLocalHome() throws NamingException {
        // Cached like the remote home, and likewise resolved through the java:comp/env name.
        if (cachedLocalHome == null) {
            cachedLocalHome = (FisFlightTransformLocalHome)
                    lookupHome(null, FisFlightTransformLocalHome.COMP_NAME, FisFlightTransformLocalHome.class);
        }
        return cachedLocalHome;
    }

}
