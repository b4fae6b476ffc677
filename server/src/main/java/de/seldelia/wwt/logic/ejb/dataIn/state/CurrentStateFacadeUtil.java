/*
 * Finds the CurrentStateFacade homes through JNDI. Every public method goes through lookupHome,
 * which opens an InitialContext, looks the name up, narrows the reference to the home interface
 * and closes the context. The no-argument getters use the default environment and keep the first
 * home found in a static field, so later calls skip the lookup; the variant taking an environment
 * looks up afresh each time. All three use JNDI_NAME, not COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Lookup helper for the CurrentStateFacade homes.
 */
public class CurrentStateFacadeUtil
{
    /**
     * Set by the first getHome() call that succeeds; stays null if that lookup throws, so the next
     * call tries again.
     */
    private static CurrentStateFacadeHome cachedRemoteHome = null;

    private static CurrentStateFacadeLocalHome cachedLocalHome = null;

    /**
     * A null environment leaves InitialContext on its default properties; narrow converts the raw
     * reference to the requested type, which remote stubs need before the cast.
     */
    private static Object lookupHome(java.util.Hashtable environment, String jndiName, Class narrowTo) throws javax.naming.NamingException
    {
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup(jndiName);
            return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
        }
        finally
        {
            // Runs even when lookup or narrow throws, so no context stays open.
            initialContext.close();
        }
    }

    /**
     * getHome
     *
     * @return CurrentStateFacadeHome
     */
    public static CurrentStateFacadeHome getHome() throws javax.naming.NamingException
    {
        if (cachedRemoteHome == null)
        {
            cachedRemoteHome = (CurrentStateFacadeHome) lookupHome(null, CurrentStateFacadeHome.JNDI_NAME, CurrentStateFacadeHome.class);

        }
        return cachedRemoteHome;
    }

    /**
     * getHome
     *
     * @param environment java.util.Hashtable - contains properties (like InitialContext properties) used to get the name service
     * @return CurrentStateFacadeHome
     */
    public static CurrentStateFacadeHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException
    {
        // Never reads or writes cachedRemoteHome, so a custom environment cannot replace the
        // cached default home.
        return (CurrentStateFacadeHome) lookupHome(environment, CurrentStateFacadeHome.JNDI_NAME, CurrentStateFacadeHome.class);

    }

    /**
     * getLocalHome
     *
     * @return CurrentStateFacadeLocalHome
     */
    public static CurrentStateFacadeLocalHome getLocalHome() throws javax.naming.NamingException
    {

        if (cachedLocalHome == null)
        {
            cachedLocalHome = (CurrentStateFacadeLocalHome) lookupHome(null, CurrentStateFacadeLocalHome.JNDI_NAME, CurrentStateFacadeLocalHome.class);

        }
        return cachedLocalHome;

    }
}
