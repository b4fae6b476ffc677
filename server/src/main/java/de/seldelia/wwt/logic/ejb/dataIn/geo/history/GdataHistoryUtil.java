package de.seldelia.wwt.logic.ejb.dataIn.geo.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
  * Utility class for entity bean GdataHistory<br/>
  * Access to the remote and local home interfaces.
  * <br/>
  */
public class GdataHistoryUtil
{
    private static GdataHistoryHome cachedRemoteHome = null;
    private static GdataHistoryLocalHome cachedLocalHome = null;

    /**
     * A null environment uses the default JNDI settings.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) 
    	throws NamingException 
    {
        // Obtain the default initial JNDI context using the
        // passed-in environment
        
        InitialContext initialContext = new InitialContext(environment);
        try 
        {
        	// Look up the home interface using JNDI lookup
        	Object objRef = initialContext.lookup(jndiName);
        	// Cast to the home interface type
        	// If parameters are OK returned objects are compatible
        	return PortableRemoteObject.narrow(objRef, narrowTo);
        } 
        finally 
        {
        	// Closes the context whether or not the lookup succeeded; the returned home stays
        	// usable.
        	initialContext.close();
        }
    }

    public static GdataHistoryHome getHome()
    	throws NamingException 
    {
        // Looked up once and then reused for the life of the class.
        if (cachedRemoteHome == null) 
        {
            cachedRemoteHome = (GdataHistoryHome)lookupHome(null, GdataHistoryHome.JNDI_NAME, GdataHistoryHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Never cached, because each environment may point at a different server.
     */
    public static GdataHistoryHome getHome(Hashtable environment)
		throws NamingException 
    {
        return (GdataHistoryHome)lookupHome(environment, GdataHistoryHome.JNDI_NAME, GdataHistoryHome.class);
    }

    public static GdataHistoryLocalHome getLocalHome()
    	throws NamingException 
    {
        // Cached the same way as getHome, but kept separately for the local home.
        if (cachedLocalHome == null) 
        {
            cachedLocalHome = (GdataHistoryLocalHome)lookupHome(null, GdataHistoryLocalHome.JNDI_NAME, GdataHistoryLocalHome.class);
        }
        return cachedLocalHome;
    }

}
