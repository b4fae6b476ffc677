package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

public class FisFlightHistoryUtil
{
    private static FisFlightHistoryHome cachedRemoteHome =null;
    private static FisFlightHistoryLocalHome cachedLocalHome =null;    


    /**
     * The InitialContext is closed in every case, including a failed lookup; the home it returned
     * stays usable. narrow is needed for remote homes reached over RMI-IIOP, where a plain cast
     * can fail.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo)
        throws javax.naming.NamingException
    {        
        // Obtain the default initial JNDI context using the passed environment
        // properties.  These may be null if the default is desired!
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);

        // Look up the home interface using the supplied JNDI name
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // In a try/finally block for safety
            initialContext.close();    
        }
    }

    
    public static FisFlightHistoryHome getHome()
    throws javax.naming.NamingException
    {
        // Only a successful lookup is cached. A NamingException leaves the field null, so the next
        // call retries. Once set, the home is kept for the life of the class.
        if (cachedRemoteHome == null)
        {
            // On the first invocation, the home is looked up in JNDI
            // using the default JNDI name and default-intialised
            // InitialContext.
            
            cachedRemoteHome = (FisFlightHistoryHome)lookupHome(null, FisFlightHistoryHome.JNDI_NAME,
                FisFlightHistoryHome.class);
        }
        
        // Return home
        return cachedRemoteHome;
    }
    
    public static FisFlightHistoryHome getHome(java.util.Hashtable environment)
    throws javax.naming.NamingException
    {
        // There is no caching for the case where a non-standard JNDI InitialContext
        // is used to lookup the home.
        return (FisFlightHistoryHome)lookupHome(environment, FisFlightHistoryHome.JNDI_NAME,
            FisFlightHistoryHome.class);       
    }    
    
    
    /**
     * Cached apart from the remote home, with the same retry-on-failure rule. No variant takes a
     * custom environment.
     */
    public static FisFlightHistoryLocalHome getLocalHome()
    throws javax.naming.NamingException
    {
        if (cachedLocalHome == null)
        {
            // On the first invocation, the home is looked up in JNDI
            // using the default JNDI name and default-intialised
            // InitialContext.
            
            cachedLocalHome = (FisFlightHistoryLocalHome)lookupHome(null, FisFlightHistoryLocalHome.JNDI_NAME,
                FisFlightHistoryLocalHome.class);
        }
        
        // Return home
        return cachedLocalHome;
    }      
}
