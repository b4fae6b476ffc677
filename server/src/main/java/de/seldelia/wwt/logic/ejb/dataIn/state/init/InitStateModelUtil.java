/*
 * Finds the InitStateModel homes through JNDI. Each public method goes through lookupHome, which
 * opens an InitialContext, looks up and narrows the reference, then closes the context. The
 * no-argument getters resolve the component-scoped COMP_NAME and keep the first home found in a
 * static field; getHome(environment) resolves the global JNDI_NAME and caches nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * Lookup helper for the InitStateModel homes.
 */
public class InitStateModelUtil
{
    /**
     * Stays null until a getHome() lookup succeeds; a failed lookup leaves it null so the next
     * call retries.
     */
    private static InitStateModelHome cachedRemoteHome = null;

    private static InitStateModelLocalHome cachedLocalHome = null;

    /**
     * With a null environment InitialContext uses its default properties; narrow converts the
     * reference to the requested home type.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException
    {
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // Runs even if lookup or narrow throws.
            initialContext.close();
        }
    }

    /**
     * getHome
     *
     * @return InitStateModelHome
     */
    public static InitStateModelHome getHome() throws javax.naming.NamingException
    {
        if (cachedRemoteHome == null)
        {
            // A java:comp/env name resolves only within the calling component's own environment,
            // unlike JNDI_NAME used below.
            cachedRemoteHome = (InitStateModelHome) lookupHome(null, InitStateModelHome.COMP_NAME, InitStateModelHome.class);

        }
        return cachedRemoteHome;
    }

    /**
     * getHome
     *
     * @param environment java.util.Hashtable - contains properties (like InitialContext properties) used to get the name service
     * @return InitStateModelHome
     */
    public static InitStateModelHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException
    {
        // Result is not stored in cachedRemoteHome.
        return (InitStateModelHome) lookupHome(environment, InitStateModelHome.JNDI_NAME, InitStateModelHome.class);

    }


    /**
     * getLocalHome
     *
     * @return InitStateModelLocalHome
     */
    public static InitStateModelLocalHome getLocalHome() throws javax.naming.NamingException
    {
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (InitStateModelLocalHome) lookupHome(null, InitStateModelLocalHome.COMP_NAME, InitStateModelLocalHome.class);

        }
        return cachedLocalHome;
    }
}
