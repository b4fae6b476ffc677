/*
 * Remote interface of the helper entity, giving getters for its four persistent fields, each of
 * which may throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      /**
       * Remote interface for the StateHistoryHelper entity bean.
       * 
       */
      public interface StateHistoryHelper extends javax.ejb.EJBObject {

            public long getDayStamp() throws java.rmi.RemoteException;

            public long getStateHistoryId() throws java.rmi.RemoteException;

            public long getUnitId() throws java.rmi.RemoteException;

            public long getGroupHistoryId() throws java.rmi.RemoteException;

      }
