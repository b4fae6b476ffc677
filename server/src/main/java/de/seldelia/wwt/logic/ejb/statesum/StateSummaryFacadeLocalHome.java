package de.seldelia.wwt.logic.ejb.statesum;

public interface StateSummaryFacadeLocalHome
   extends javax.ejb.EJBLocalHome 
{
   /** The JNDI name to be used to lookup the 'home' interface.
    */
   public static final String COMP_NAME="java:comp/env/ejb/StateSummaryFacadeLocal";
   /**
    * StateSummaryFacadeUtil.getLocalHome() uses this global name. COMP_NAME above is not used
    * there.
    */
   public static final String JNDI_NAME="StateSummaryFacadeLocal";

   public StateSummaryFacadeLocal create()
      throws javax.ejb.CreateException;

}
