package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

/**
 * Wraps the home interface for RemoteCurrentGdataCache Bean.
 */
public class CurrentGdataCacheUtil {

    // static home reference, use lazy loading
    private static CurrentGdataCacheHome cachedRemoteHome = null;
    /**
     * Cached homes are shared by all callers and filled lazily without locking; two first calls at
     * once may both look up, and either result is kept.
     */
    private static CurrentGdataCacheLocalHome cachedLocalHome = null;

    /**
     * The context is closed in finally whether the lookup succeeds or throws; narrow converts the
     * lookup result to the requested type.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException {
        // obtain initial context
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * Get the remote home interface for enterprise bean: RemoteCurrentGdataCache. Lazy loading of home interface.
     */
    public static CurrentGdataCacheHome getHome() throws javax.naming.NamingException {
        if (cachedRemoteHome == null) {
            // A null environment uses the default InitialContext settings.
            cachedRemoteHome = (CurrentGdataCacheHome) lookupHome(null /*default*/, CurrentGdataCacheHome.COMP_NAME, CurrentGdataCacheHome.class);
        }
        return cachedRemoteHome;
    }


    /**
     * Get the home interface for enterprise bean: RemoteCurrentGdataCache.
     */
    public static CurrentGdataCacheHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException {
        // Never cached: each call looks up again with the given environment.
        return (CurrentGdataCacheHome) lookupHome(environment, CurrentGdataCacheHome.JNDI_NAME, CurrentGdataCacheHome.class);
    }

    /**
     * Get the local home interface for enterprise bean: RemoteCurrentGdataCache. Lazy loading of home interface.
     */
    public static CurrentGdataCacheLocalHome getLocalHome() throws javax.naming.NamingException {
        if (cachedLocalHome == null) {
            // Fetched once on first use and reused by all later callers.
            cachedLocalHome = (CurrentGdataCacheLocalHome) lookupHome(null /*default*/, CurrentGdataCacheLocalHome.COMP_NAME, CurrentGdataCacheLocalHome.class);
        }
        return cachedLocalHome;
    }
}
