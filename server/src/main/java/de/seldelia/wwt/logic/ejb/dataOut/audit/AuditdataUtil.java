package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Static Utility class for the Auditdata EJB.
 * This class provides utility methods that can be used to get remote and local homes,
 * which in turn can be used to get remote and local interfaces.
 */
public class AuditdataUtil 
{
   private static AuditdataHome cachedRemoteHome = null;
   private static AuditdataLocalHome cachedLocalHome = null;

   /**
    * Closes the context in finally so it is released whether the lookup succeeds or throws. A null
    * environment gives the default InitialContext.
    */
   private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
      throws NamingException
   {
      InitialContext initialContext = new InitialContext( environment );
      try
      {
         Object objRef = initialContext.lookup( jndiName );
         // A home reached over RMI-IIOP may be a stub that a plain cast rejects, so it is narrowed
         // to the requested class before callers cast it.
         return PortableRemoteObject.narrow( objRef, narrowTo );
      }
      finally
      {
         initialContext.close();
      }
   }

   /**
    *  Gets the remote home for the Auditdata EJB using a default no-arg InitialContext.
    *  Lookup is performed only if the remote home has not yet been cached.
    */
   public static AuditdataHome getHome() throws NamingException
   {
      if ( cachedRemoteHome == null ) {
         // A failed lookup throws before the assignment and leaves the cache null, so the next
         // call tries again.
         cachedRemoteHome = (AuditdataHome) lookupHome( null, "java:comp/env/ejb/Auditdata", AuditdataHome.class );
      }
      return cachedRemoteHome;
   }

   /**
    *  Gets the remote home for the Auditdata EJB using the environment for the InitialContext.
    *  Note that no caching is performed when environment specified.
    */
   public static AuditdataHome getHome(Hashtable environment) throws NamingException
   {
      return (AuditdataHome) lookupHome( environment, "Auditdata", AuditdataHome.class );
   }

   /**
    *  Gets the local home for the Auditdata EJB.
    *  Lookup is performed only if the local home has not yet been cached.
    */
   public static AuditdataLocalHome getLocalHome() throws NamingException
   {
      if ( cachedLocalHome == null ) {
         cachedLocalHome = (AuditdataLocalHome) lookupHome( null, "java:comp/env/ejb/AuditdataLocal", AuditdataLocalHome.class );
      }
      return cachedLocalHome;
   }

}
