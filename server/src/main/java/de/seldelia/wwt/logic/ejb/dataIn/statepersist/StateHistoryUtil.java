/*
 * Finds the state history homes through JNDI, keeping the remote and the local home in static
 * fields after the first successful lookup so later calls skip JNDI.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class StateHistoryUtil {


    private static StateHistoryHome cachedRemoteHome=null;
    private static StateHistoryLocalHome cachedLocalHome=null;
 
    /**
     * Narrows the looked-up object to the requested class and closes the context in finally, so
     * the context is released even when the lookup or the narrowing throws.
     */
    private static Object lookupHome (Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
        InitialContext initialContext=new InitialContext(environment);
        try {
            Object objRef=initialContext.lookup(jndiName);
            return PortableRemoteObject.narrow(objRef,narrowTo);  
        } finally {
            initialContext.close();
        }
    }
    
    public static StateHistoryHome getHome () throws NamingException {
        if (cachedRemoteHome==null) {
            // A null environment makes InitialContext use its default settings.
            cachedRemoteHome=(StateHistoryHome) lookupHome(null,"StateHistory",StateHistoryHome.class);
        }
        return cachedRemoteHome;
    }
    
    /**
     * Uses the caller's environment on every call and never reads or fills the cache.
     */
    public static StateHistoryHome getHome (Hashtable environment) throws NamingException {
        return (StateHistoryHome) lookupHome(environment,"StateHistory",StateHistoryHome.class);
    }
    
    public static StateHistoryLocalHome getLocalHome () throws NamingException {
        if (cachedLocalHome==null) {
           cachedLocalHome=(StateHistoryLocalHome) lookupHome(null,StateHistoryLocalHome.JNDI_NAME,StateHistoryLocalHome.class);
        }
        return cachedLocalHome;
    } 
    
}
