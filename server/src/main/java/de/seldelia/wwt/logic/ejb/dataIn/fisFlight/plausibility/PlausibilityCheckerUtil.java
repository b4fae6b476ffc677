package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility for remote/local access to PlausibilityChecker EJB.
 * @pdOid a003c6c9-aa87-430a-adf5-faf40d0118f1
 */
public class PlausibilityCheckerUtil
{

    /** Cached remote interface of EJB */
    private static PlausibilityCheckerHome cachedRemoteHome = null;
    /** Cached local interface of EJB */
    private static PlausibilityCheckerLocalHome cachedLocalHome = null;

    /**
     * Lookup the grass-root home interface of PlausibilityChecker.
     * @param environment name/value pairs as parameters for lookup (or null)
     * @param jndiName grass-root JNDI name of EJB
     * @return grass-root home interface or null
     * @throws NamingException in case of lookup failure
     */
    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException
    {
        // obtain initial context
        InitialContext initialContext = new InitialContext( environment );
        // The context is closed in finally, so a failed lookup or narrow does not leave it open.
        try
        {
            Object objRef = initialContext.lookup( jndiName );
            // Narrowing is required for remote home stubs and is applied to local homes as well.
            return PortableRemoteObject.narrow( objRef, narrowTo );
        }
        finally
        {
            initialContext.close();
        }
    }

    /**
     * Look up PlausibilityChecker home interface.
     * @return home interface for EJB
     * @throws NamingException if there is a problem looking up the EJB
     * @pdOid 5742a55e-028c-46af-81f9-9f7ef0eb0b10
     */
    public static PlausibilityCheckerHome getHome() throws NamingException
    {
        // The remote home is looked up once with the default environment and then reused for all
        // later calls.
        if( cachedRemoteHome == null )
        {
            cachedRemoteHome = (PlausibilityCheckerHome) lookupHome( null, PlausibilityCheckerHome.COMP_NAME, PlausibilityCheckerHome.class );
        }
        return cachedRemoteHome;
    }

    /**
     * Look up PlausibilityChecker home interface with specific properties.
     * @param environment name/value pairs as parameters for lookup (or null)
     * @return home interface for EJB
     * @throws NamingException if there is a problem looking up the EJB
     * @pdOid 35b99f57-5a4c-4ddc-9df6-b9cf00c2a656
     */
    public static PlausibilityCheckerHome getHome( Hashtable environment ) throws NamingException
    {
        // This call is not cached. Each call does a fresh lookup with the given environment and
        // leaves cachedRemoteHome untouched.
        return (PlausibilityCheckerHome) lookupHome( environment, PlausibilityCheckerHome.JNDI_NAME, PlausibilityCheckerHome.class );
    }
    
    /**
     * Look up PlausibilityChecker local home interface.
     * @return home interface for EJB
     * @throws NamingException if there is a problem looking up the EJB
     * @pdOid bc5be11d-ed6a-40e0-80cb-9b6a23c5eaa8
     */
    public static PlausibilityCheckerLocalHome getLocalHome() throws NamingException
    {
        // The local home is cached like the remote home. A failed lookup leaves the cache null, so
        // the next call tries again.
        if( cachedLocalHome == null )
        {
            cachedLocalHome = (PlausibilityCheckerLocalHome) lookupHome( null, PlausibilityCheckerLocalHome.COMP_NAME,
                    PlausibilityCheckerLocalHome.class );
        }
        return cachedLocalHome;
    }


}
