package de.seldelia.wwt.logic.ejb.dataOut.use;

import java.util.Hashtable;

/**
 * Utility class for home class of session EJB UseOutFacade.
 */

public class UseOutFacadeUtil {

   /** Home interface of remote EJB. */
   private static UseOutFacadeHome cachedRemoteHome     = null;

   /** Local home interface of EJB. */
   private static UseOutFacadeLocalHome cachedLocalHome = null;

   // --------------------------------------------------------------------------
   /**
    * Internal use - all lookups via it.
    * @param environment given names
    * @param jndiName home name
    * @param narrowTo reference class
    * @return original instance
    * @exception javax.naming.NamingException problems while trying to get JNDI (e.g. not declared in weblogic-ejb-jar.xml)
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
   throws javax.naming.NamingException {

      // A null environment gives the default JNDI settings; a given one selects another naming
      // service.
      javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // narrow turns a remote RMI-IIOP stub into the home type; an object already of that type
         // passes through.
         return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Closed in finally, so a failed lookup leaves no open context. The returned home stays
         // in use after the close.
         initialContext.close();
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Gets home interface of remote EJB.
    * @return home interface of remote EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI (e.g. not declared in weblogic-ejb-jar.xml)
    */
   public static UseOutFacadeHome getHome()
   throws javax.naming.NamingException {
      // Looks up COMP_NAME, the name under java:comp/env/ejb/, which resolves only where the
      // calling component declares that EJB reference. Only the first successful lookup is cached;
      // a failure leaves null, so the next call retries.
      if (cachedRemoteHome == null)
         cachedRemoteHome = (UseOutFacadeHome) lookupHome(null, UseOutFacadeHome.COMP_NAME, UseOutFacadeHome.class);

      return cachedRemoteHome;
   }

   // --------------------------------------------------------------------------
   /**
    * Gets home interface of remote EJB on different application server.
    * @param environment given names
    * @return home interface of remote EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI
    */
   public static UseOutFacadeHome getHome(Hashtable environment)
   throws javax.naming.NamingException {
      // Never cached; the global JNDI name is resolved against the given environment on every call.
      return (UseOutFacadeHome) lookupHome(environment, UseOutFacadeHome.JNDI_NAME, UseOutFacadeHome.class);
   }

   // --------------------------------------------------------------------------
   /**
    * Gets local home interface of local EJB.
    * @return home interface of local EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI (e.g. not declared in weblogic-ejb-jar.xml)
    */
   public static UseOutFacadeLocalHome getLocalHome()
   throws javax.naming.NamingException {
      // Same caching as the remote home, using the local comp name.
      if (cachedLocalHome == null)
         cachedLocalHome = (UseOutFacadeLocalHome) lookupHome(null, UseOutFacadeLocalHome.COMP_NAME, UseOutFacadeLocalHome.class);

      return cachedLocalHome;
   }
}
