package de.seldelia.wwt.logic.ejb.dataIn.keepalive;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for operations on KeepAliveInFacade
 * 
 * <!-- begin-xdoclet-definition -->
 * 
 * @ejb.util generate="default" use="static"
 * jndi-name="KeepAliveInFacadeHome.JNDI_NAME" static-jndi-name="true" type="remote"
 * 
 * @ejb.util generate="global" use="static"
 * jndi-name="KeepAliveInFacadeHome.JNDI_NAME" static-jndi-name="true" type="local"
 * 
 * <!-- end-xdoclet-definition -->
 * @generated
 */
public class KeepAliveInFacadeUtil {
    
    private static KeepAliveInFacadeHome cachedRemoteHome = null;
    
    private static KeepAliveInFacadeLocalHome cachedLocalHome = null;
    
    /**
     * Lookup of home with the given environment properties.
     * 
     * @throws NamingException
     * @generated
     */
    private static Object lookupHome(Hashtable environment, String jndiName,
            Class narrowTo) throws NamingException {
        // Obtain initial context
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally {
            initialContext.close();
        }
    }
    
    /**
     * @throws NamingException
     * @generated
     */
    public static KeepAliveInFacadeHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (KeepAliveInFacadeHome) lookupHome(
                    null, KeepAliveInFacadeHome.COMP_NAME,
                    KeepAliveInFacadeHome.class);
        }
        return cachedRemoteHome;
    }
    
    /**
     * @throws NamingException
     * @generated
     */
    public static KeepAliveInFacadeHome getHome(Hashtable environment)
            throws NamingException {
        return (KeepAliveInFacadeHome) lookupHome(environment,
                KeepAliveInFacadeHome.JNDI_NAME, KeepAliveInFacadeHome.class);
    }
    
    /**
     * @throws NamingException
     * @generated
     */
    public static KeepAliveInFacadeLocalHome getLocalHome()
    throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (KeepAliveInFacadeLocalHome) lookupHome(
                    null, KeepAliveInFacadeLocalHome.COMP_NAME,
                    KeepAliveInFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
    
}
