package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static helper that looks up the entity homes and caches the default ones.
 */
public class InfomanSoftwareUtil
{
	private static InfomanSoftwareHome cachedRemoteHome = null;
	private static InfomanSoftwareLocalHome cachedLocalHome = null;

    /**
	 * Looks up a home interface in JNDI and narrows it to the given class.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
        throws NamingException
    {
        // Obtain the initial JNDI context for the given environment
        InitialContext initialContext = new InitialContext(environment);

        // The context is closed even when the lookup or narrow throws.
        try
        {
            // Lookup the home interface in JNDI
            Object objRef = initialContext.lookup(jndiName);

            // Narrow the reference to the entity home
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            initialContext.close();
        }
    }

    /**
     * Gets the InfomanSoftwareHome, ie. <code>InfomanSoftwareHome</code>, using the default JNDI
     * InitialContext.
     */
    public static InfomanSoftwareHome getHome() throws NamingException
    {
    	// The lazy cache is unsynchronized. Concurrent first calls may each perform a lookup, and
    	// the last assignment is kept.
    	if (InfomanSoftwareUtil.cachedRemoteHome == null)
    		InfomanSoftwareUtil.cachedRemoteHome = (InfomanSoftwareHome) InfomanSoftwareUtil.lookupHome(null, InfomanSoftwareHome.COMP_NAME, InfomanSoftwareHome.class);
        return InfomanSoftwareUtil.cachedRemoteHome;
    }
    
    /**
     * Gets a named InfomanSoftwareHome, eg. <code>InfomanSoftwareHome</code>, using the specfied environment
     * to get it's InitialContext. The environment could be used to set the
     * JNDI provider URL or any other JNDI property.
     */
    public static InfomanSoftwareHome getHome(Hashtable environment) throws NamingException
    {
        // Never cached, because the environment can point at a different naming provider. Every
        // call does a fresh lookup.
        return (InfomanSoftwareHome) InfomanSoftwareUtil.lookupHome(environment, InfomanSoftwareHome.JNDI_NAME, InfomanSoftwareHome.class);
    }
    
    public static InfomanSoftwareLocalHome getLocalHome() throws NamingException
    {
    	// Same lazy, unsynchronized caching as the remote home, using the local component name.
    	if (InfomanSoftwareUtil.cachedLocalHome == null)
    		InfomanSoftwareUtil.cachedLocalHome = (InfomanSoftwareLocalHome) InfomanSoftwareUtil.lookupHome(null, InfomanSoftwareLocalHome.COMP_NAME, InfomanSoftwareLocalHome.class);
    	return InfomanSoftwareUtil.cachedLocalHome;
    }
}
