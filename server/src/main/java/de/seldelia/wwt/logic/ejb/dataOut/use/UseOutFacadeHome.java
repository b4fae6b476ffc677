package de.seldelia.wwt.logic.ejb.dataOut.use;

/**
 * Interface for remote home class of session EJB UseOutFacade.
 */

public interface UseOutFacadeHome extends javax.ejb.EJBHome {

   // ------------------------------

   /** JNDI search name for home interface. */
   public static final String JNDI_NAME    = "UseOutFacade";

   /** JNDI name for home interface for accessing bean via given name via JSP */
   public static final String COMP_NAME    = "java:comp/env/ejb/" + JNDI_NAME;

   // ------------------------------

   /**
    * Create of home class.
    * @return created bean
    * @exception javax.ejb.CreateException problems while trying to create
    * @exception java.rmi.RemoteException problems while trying to get instance
    */
   UseOutFacade create()
   throws javax.ejb.CreateException,
          java.rmi.RemoteException;
}
