/*
 * Local view of the helper entity: getters for its four persistent fields, with no remote
 * exceptions.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      /**
       * Local interface for the StateHistoryHelper entity bean.
       * 
       */
      public interface StateHistoryHelperLocal extends javax.ejb.EJBLocalObject {

            public long getDayStamp();

            public long getStateHistoryId();

            public long getUnitId();

            public long getGroupHistoryId();

      }
