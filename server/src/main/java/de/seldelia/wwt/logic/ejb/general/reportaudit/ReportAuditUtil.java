package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ReportAuditUtil {
    /**
     * Filled on the first no-arg getHome() call and reused afterwards. The environment overload
     * never reads or writes this cache.
     */
    private static ReportAuditHome cachedRemoteHome = null;
    private static ReportAuditLocalHome cachedLocalHome = null;

   /**
    * Lookup the home interface in the given context.
    */
    private static Object lookupHome( final Hashtable environment, final String jndiName, final Class narrowTo )
        throws NamingException {
         // Obtain initial context
         InitialContext initialContext = new InitialContext( environment );
         // The context is closed in the finally block even when the lookup or the narrow throws.
         try {
             Object objRef = initialContext.lookup( jndiName );

             // narrow() is used rather than a plain cast because a remote home may come back as an
             // RMI-IIOP stub.
             return PortableRemoteObject.narrow( objRef, narrowTo );
         } finally {
             initialContext.close();
         }
    }

   /**
    * Helper method that gets the home interface for the ReportAudit EJB using the default
    * environment in the default server.
    */
    public static ReportAuditHome getHome() throws NamingException {
        // If the lookup throws, the cache stays null, so the next call tries again.
        if( cachedRemoteHome == null ) {
             cachedRemoteHome = (ReportAuditHome) lookupHome( null, "java:comp/env/ejb/ReportAudit", ReportAuditHome.class );
         }
         return cachedRemoteHome;
    }

   /**
    * Helper method that gets the home interface for the ReportAudit EJB using the indicated
    * environment properties. Use this method when you need to specify alternative
    * server addresses or override other settings, otherwise the no-arg getHome form is
    * preferred.
    */
    public static ReportAuditHome getHome( final Hashtable environment ) throws NamingException {
        // Never cached: every call does a fresh lookup with the given environment.
        return (ReportAuditHome) lookupHome( environment, "ReportAudit", ReportAuditHome.class );
    }

   /**
    * Helper method that gets the local home interface for the ReportAudit EJB using the default
    * environment in the default server.
    */
    public static ReportAuditLocalHome getLocalHome() throws NamingException {
        if( cachedLocalHome == null ) {
             // The local home has its own JNDI name and its own cache, separate from the remote
             // one.
             cachedLocalHome = (ReportAuditLocalHome) lookupHome( null, "java:comp/env/ejb/ReportAuditLocal", ReportAuditLocalHome.class );
         }
         return cachedLocalHome;
    }


}
