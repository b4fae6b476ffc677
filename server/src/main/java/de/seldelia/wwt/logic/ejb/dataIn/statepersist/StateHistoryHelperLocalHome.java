/*
 * Local home for the helper entity, mirroring the remote home without RemoteException.
 * StateHistoryHelperUtil.getLocalHome finds it under JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      /**
       * DERIVED LOCAL HOME INTERFACE FOR THE STATE_HISTORY_HELPER ENTITY BEAN
       * 
       */
      public interface StateHistoryHelperLocalHome extends javax.ejb.EJBLocalHome {

            public static final String COMP_NAME = "java:comp/env/ejb/StateHistoryHelperLocal";
            public static final String JNDI_NAME = "StateHistoryHelperLocal";

            public StateHistoryHelperLocal create(long stateHistoryId, long dayStamp, long unitId, long groupHistoryId) throws javax.ejb.CreateException;

            public java.util.Collection findAll() throws javax.ejb.FinderException;

            public StateHistoryHelperLocal findByPrimaryKey(StateHistoryHelperPK primaryKey) throws javax.ejb.FinderException;

      }
