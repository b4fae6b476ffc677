package de.seldelia.wwt.logic.ejb.dataOut.use;

/**
 * Interface for local home class of session EJB UseOutFacade.
 */

public interface UseOutFacadeLocalHome extends javax.ejb.EJBLocalHome {

   // ------------------------------

   /** JNDI search name for home interface. */
   public static final String JNDI_NAME    = "UseOutFacadeLocal";

   /** JNDI name for home interface for accessing bean via given name via JSP */
   public static final String COMP_NAME    = "java:comp/env/ejb/" + JNDI_NAME;

   // ------------------------------

   /**
    * Create of local home class.
    * @return created bean
    * @exception javax.ejb.CreateException problems while trying to create
    */
   UseOutFacadeLocal create()
   throws javax.ejb.CreateException;
}
