/*
 * Remote home of the state summary facade session bean; create() hands out a facade, and
 * StateSummaryFacadeUtil finds this home under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.statesum;

/** Home interface for StateSummaryFacade.
 */
public interface StateSummaryFacadeHome
   extends javax.ejb.EJBHome 
{
   public static final String COMP_NAME="java:comp/env/ejb/StateSummaryFacade";
   public static final String JNDI_NAME="StateSummaryFacade";

   public StateSummaryFacade create()
      throws javax.ejb.CreateException,java.rmi.RemoteException;

}
