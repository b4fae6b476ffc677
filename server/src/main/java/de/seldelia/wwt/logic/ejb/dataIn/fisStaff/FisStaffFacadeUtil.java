package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

// Utility class to this EJB:
// looks up the remote and local home interfaces; the homes of the
// default environment are cached.

public class FisStaffFacadeUtil {
    /**
     * Homes are kept in static fields for the life of the class; only lookups of the default
     * environment are stored.
     */
    private static FisStaffFacadeHome cachedRemoteHome = null;

    private static FisStaffFacadeLocalHome cachedLocalHome = null;

    /**
     * The context is closed in every case, including a failed lookup, so repeated calls leave no
     * open naming contexts.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        // Obtain an initial context:
        InitialContext initialContext = new InitialContext(environment);
        try {
            // Perform the JNDI lookup to obtain a reference to the bean
            // lookup() returns java.lang.Object, and thus needs casting
            // before use
            Object objRef = initialContext.lookup(jndiName);

            // Cast to a home interface
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    /**
     * The instance method getHome() returns a cached reference to the remote
     * home interface.
     * If it has not yet been looked up, it is looked up via the comp name
     * defined by FisStaffFacadeHome.COMP_NAME.
     * 
     * @return the remote home interface 
     * (value stored in static variable cachedRemoteHome) 
     */
    public static FisStaffFacadeHome getHome() throws NamingException {
        // The first successful lookup is kept; a failed lookup leaves the field null, so the next
        // call tries again.
        if (null == cachedRemoteHome)
            cachedRemoteHome = (FisStaffFacadeHome) lookupHome(null, FisStaffFacadeHome.COMP_NAME, FisStaffFacadeHome.class);

        return cachedRemoteHome;
    }

    /**
     * The instance method getHome() returns a non-cached reference to the
     * home interface.
     * It is intended for other-than-default Enviroments. The lookup is
     * executed via the global name defined by FisStaffFacadeHome.JNDI_NAME.
     * 
     * @return the remote home interface 
     * (JNDI lookup) 
     */
    public static FisStaffFacadeHome getHome(Hashtable environment) throws NamingException {
        // Each call does a fresh lookup, because the result depends on the given environment.
        return (FisStaffFacadeHome) lookupHome(environment, FisStaffFacadeHome.JNDI_NAME, FisStaffFacadeHome.class);
    }

    public static FisStaffFacadeLocalHome getLocalHome() throws NamingException {
        if (null == cachedLocalHome)
            cachedLocalHome = (FisStaffFacadeLocalHome) lookupHome(null, FisStaffFacadeLocalHome.COMP_NAME,
                    FisStaffFacadeLocalHome.class);
        return cachedLocalHome;
    }

}
