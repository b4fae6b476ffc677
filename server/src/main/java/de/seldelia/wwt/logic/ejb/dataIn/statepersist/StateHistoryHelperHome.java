/*
 * Remote home for the helper entity. create takes all four field values, findAll returns every
 * entity as a Collection, and findByPrimaryKey locates one by day stamp and state history id.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      /**
       * DERIVED HOME INTERFACE FOR THE STATE_HISTORY_HELPER BEAN (REMOTE)
       * 
       */
      public interface StateHistoryHelperHome extends javax.ejb.EJBHome {

            public static final String COMP_NAME = "java:comp/env/ejb/StateHistoryHelper";
            /**
             * StateHistoryHelperUtil.getHome looks up this global name.
             */
            public static final String JNDI_NAME = "StateHistoryHelper";

            public StateHistoryHelper create(long stateHistoryId, long dayStamp, long unitId, long groupHistoryId) throws javax.ejb.CreateException, java.rmi.RemoteException;

            public java.util.Collection findAll() throws javax.ejb.FinderException, java.rmi.RemoteException;

            public StateHistoryHelper findByPrimaryKey(StateHistoryHelperPK primaryKey) throws javax.ejb.FinderException, java.rmi.RemoteException;

      }
