package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Accommodates the home lookups for the mapping from basic unit to view group.
 */
public class UnitBasicGroupRelUtil {

    /** Cache home stub */
    private static UnitBasicGroupRelHome cachedRemoteHome = null;

    /** Cache home interface for the local access */
    private static UnitBasicGroupRelLocalHome cachedLocalHome = null;

    /**
     * Looks up a JNDI name and narrows the result to the requested home interface class.
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        // obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        // The context is closed in finally, so it is released even when the lookup or the narrow
        // throws.
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            // release context thereby also releasing the connection
            initialContext.close();
        }
    }

    /**
     * This method returns the remote home interface for the UnitBasicGroupRel
     * EJB. The home interface can then be used to obtain the remote interface
     * of an UnitBasicGroupRel.
     * 
     * @return the remote home interface
     * @throws NamingException
     *             is thrown if an error occurs during remote lookup
     */
    public static UnitBasicGroupRelHome getHome() throws NamingException {

        // The remote home is cached after the first successful lookup; a failure leaves it null,
        // so the next call retries. There is no synchronization, so concurrent first calls may
        // each look up.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UnitBasicGroupRelHome) lookupHome(null,
                    UnitBasicGroupRelHome.COMP_NAME,
                    UnitBasicGroupRelHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * This method returns the remote home interface for the UnitBasicGroupRel
     * EJB. The home interface can then be used to obtain the remote interface
     * of an UnitBasicGroupRel.
     * 
     * @param environment
     *            is the context in which the remote reference should be found
     * @return the remote home interface
     * @throws NamingException
     *             is thrown if an error occurs during remote lookup
     */
    public static UnitBasicGroupRelHome getHome(Hashtable environment)
            throws NamingException {
        // This home is never cached, because the result depends on the caller's environment.
        return (UnitBasicGroupRelHome) lookupHome(environment,
                UnitBasicGroupRelHome.JNDI_NAME, UnitBasicGroupRelHome.class);
    }

    /**
     * This method returns the local home interface for the
     * UnitBasicGroupRelLocal EJB. The local home interface can then be used to
     * obtain the local interface of an UnitBasicGroupRelLocal.
     * 
     * @return the local home interface
     * @throws NamingException
     *             is thrown if an error occurs during local lookup
     */
    public static UnitBasicGroupRelLocalHome getLocalHome()
            throws NamingException {

        // The local home uses the same lazy, unsynchronized caching as the remote home; a failed
        // lookup leaves it null for a retry.
        if (cachedLocalHome == null) {
            cachedLocalHome = (UnitBasicGroupRelLocalHome) lookupHome(null,
                    UnitBasicGroupRelLocalHome.COMP_NAME,
                    UnitBasicGroupRelLocalHome.class);
        }
        return cachedLocalHome;
    }
}
