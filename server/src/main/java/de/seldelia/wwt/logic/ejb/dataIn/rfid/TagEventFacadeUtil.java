package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Locates the bean's home interfaces. The no-argument getters cache their first successful lookup
 * in static fields.
 */
public class TagEventFacadeUtil
{
    private static TagEventFacadeHome cachedRemoteHome = null;

    /**
     * Looks up and narrows the home interface of the bean.  
     * @param environment the environment (may be a naming server) the bean is to be found in
     * @param jndiName the name of the bean 
     * @param narrowTo the generated interface to narrow to
     * @return Object the narrowed home interface
     * @throws NamingException
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // The context is closed in finally, even when lookup or narrow throws.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return(PortableRemoteObject.narrow(objRef, narrowTo));
        } finally {
            initialContext.close();
        }
    }

    public static TagEventFacadeHome getHome()
            throws NamingException
    {
        // The cache is filled only on success. A failed lookup throws NamingException and leaves
        // it null, so the next call tries again.
        if(cachedRemoteHome == null)
        {
            cachedRemoteHome = (TagEventFacadeHome) lookupHome(null, TagEventFacadeHome.COMP_NAME, TagEventFacadeHome.class);
        }
        return(cachedRemoteHome);
    }

    /**
     * Never cached: each call looks up afresh in the given environment and leaves cachedRemoteHome
     * untouched.
     */
    public static TagEventFacadeHome getHome(Hashtable environment)
            throws NamingException
    {
        return((TagEventFacadeHome) lookupHome(environment, TagEventFacadeHome.JNDI_NAME, TagEventFacadeHome.class));
    }


    private static TagEventFacadeLocalHome cachedLocalHome = null;
    public static TagEventFacadeLocalHome getLocalHome()
            throws NamingException
    {
        if(cachedLocalHome == null)
        {
            cachedLocalHome = (TagEventFacadeLocalHome) lookupHome(null, TagEventFacadeLocalHome.COMP_NAME, TagEventFacadeLocalHome.class);
        }
        return(cachedLocalHome);
    }
}
