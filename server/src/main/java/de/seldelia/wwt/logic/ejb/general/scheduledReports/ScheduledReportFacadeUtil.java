package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up facade home interfaces. The no-argument getters cache their result in static fields.
 */
public class ScheduledReportFacadeUtil
{
    private static ScheduledReportFacadeHome  cachedRemoteHome = null;
    private static ScheduledReportFacadeLocalHome cachedLocalHome = null;

    /**
     * Look up home interface using initial context.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo) throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            // narrow casts the result to the requested home type. This is needed for remote stubs,
            // where a plain cast can fail.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            initialContext.close();
        }
    }

    /**
     * Get remote home interface by looking up an InitialContext; the result is cached.
     */
    public static ScheduledReportFacadeHome getHome() throws NamingException
    {
        // Caches only after a lookup succeeds. A failed lookup throws and leaves the field null,
        // so the next call tries again.
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (ScheduledReportFacadeHome)lookupHome(null, ScheduledReportFacadeHome.COMP_NAME, ScheduledReportFacadeHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Gets remote home interface by looking up an InitialContext with the
     * passed environment.
     * 
     * @param environment the JNDI environment for the InitialContext
     */
    public static ScheduledReportFacadeHome getHome(Hashtable environment) throws NamingException
    {
        return (ScheduledReportFacadeHome)lookupHome(environment, ScheduledReportFacadeHome.JNDI_NAME, ScheduledReportFacadeHome.class);
    }
    
    /**
     * Get local Home interface assumes to be in the same VM as the client.
     */
    public static ScheduledReportFacadeLocalHome getLocalHome() throws NamingException
    {

        // Cached separately from the remote home. Needs the caller to run in the same VM as the
        // bean.
        if (cachedLocalHome == null)
        {
            cachedLocalHome = (ScheduledReportFacadeLocalHome)lookupHome(null, ScheduledReportFacadeLocalHome.COMP_NAME,
                    ScheduledReportFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }

}
