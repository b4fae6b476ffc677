package de.seldelia.wwt.logic.ejb.dataOut.replay;

import java.util.Hashtable;

/**
 * Utility class for home class of session EJB ReplayDataFacade.
 */

public class ReplayDataFacadeUtil {

   /** Home interface of remote EJB. */
   private static ReplayDataFacadeHome cachedRemoteHome     = null;

   /** Local home interface of EJB. */
   private static ReplayDataFacadeLocalHome cachedLocalHome = null;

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

      // Every lookup goes through here so each InitialContext is closed again. A null environment
      // gives the default JNDI settings of the running server.
      javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         // narrow is needed because a remote home can arrive as an RMI-IIOP stub that a plain cast
         // cannot convert; an object already of the target type is passed through.
         return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         // Runs even when lookup or narrow throws, so no context is left open; the returned home
         // is kept and used after this close.
         initialContext.close();
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Gets home interface of remote EJB.
    * @return home interface of remote EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI (e.g. not declared in weblogic-ejb-jar.xml)
    */
   public static ReplayDataFacadeHome getHome()
   throws javax.naming.NamingException {
      // Only the first call looks up; later calls reuse the cached home. A failed lookup leaves
      // the field null, so the next call tries again. There is no lock, so two concurrent first
      // calls may each look up, and the last assignment stays.
      if (cachedRemoteHome == null)
         cachedRemoteHome = (ReplayDataFacadeHome) lookupHome(null, ReplayDataFacadeHome.JNDI_NAME, ReplayDataFacadeHome.class);

      return cachedRemoteHome;
   }

   // --------------------------------------------------------------------------
   /**
    * Gets home interface of remote EJB on different application server.
    * @param environment given names
    * @return home interface of remote EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI
    */
   public static ReplayDataFacadeHome getHome(Hashtable environment)
   throws javax.naming.NamingException {
      // Never cached, because each environment may point to another server and so to another home.
      return (ReplayDataFacadeHome) lookupHome(environment, ReplayDataFacadeHome.JNDI_NAME, ReplayDataFacadeHome.class);
   }

   // --------------------------------------------------------------------------
   /**
    * Gets local home interface of local EJB.
    * @return home interface of local EJB
    * @exception javax.naming.NamingException problems while trying to get JNDI (e.g. not declared in weblogic-ejb-jar.xml)
    */
   public static ReplayDataFacadeLocalHome getLocalHome()
   throws javax.naming.NamingException {
      // Same caching as the remote home, under the local JNDI name.
      if (cachedLocalHome == null)
         cachedLocalHome = (ReplayDataFacadeLocalHome) lookupHome(null, ReplayDataFacadeLocalHome.JNDI_NAME, ReplayDataFacadeLocalHome.class);

      return cachedLocalHome;
   }
}
