/*
 * Remote home for the StateHistory entity. create takes a whole StateHistoryValue, and
 * findByPrimaryKey returns a single remote reference. Each other finder returns a Collection of
 * matches, selected by the unit, state model, state, group, time or rotation-code parameters it
 * declares. reorganizeSequence, getMaxHistoryId, getDuration and getFirstEntryBeginTime are home
 * business methods, not bound to any single entity instance.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import java.util.Collection;

    /**
    * DERIVED HOME INTERFACE FOR THE STATE_HISTORY BEAN (REMOTE)
    *
    */
    public interface StateHistoryHome
    extends javax.ejb.EJBHome
    {
      /**
       * COMP_NAME is the name in the component environment, and JNDI_NAME the global lookup name.
       */
      public static final String COMP_NAME="java:comp/env/ejb/StateHistory";
      public static final String JNDI_NAME="StateHistory";

      /**
       * The whole initial state arrives in one value object instead of one argument per field.
       */
      public StateHistory create(de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue valueHolder)
      throws javax.ejb.CreateException, java.rmi.RemoteException;
    
      /**
       * Finders that return a Collection give an empty one when nothing matches; they do not
       * throw.
       */
      public java.util.Collection findAll(
      )  throws javax.ejb.FinderException, java.rmi.RemoteException;
      

      public Collection findAllFromTo(long rowFrom, long rowTo
      )  throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByUnitId(long unitId)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      /**
       * Several finders are overloaded and differ only in their parameters. A call picks its
       * version by argument count, for example findByUnitStateModel with two longs or with four.
       */
      public Collection findByUnitStateModel(long unitId, long stateModelId, long beginTime, long endTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitStateModelSorted(long unitId, long stateModelId, long beginTime, long endTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitSorted(long unitId)
      throws javax.ejb.FinderException, java.rmi.RemoteException;




      public Collection findByUnit(long unitId, long fromTime, long toTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitPeriod(long unitId, long fromTime, long toTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByUnitSorted(long unitId, long fromTime, long toTime) 
      throws javax.ejb.FinderException, java.rmi.RemoteException;




      public Collection findByUnitStateModelSorted(long unitId, long stateModelId) 
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitStateModelSortedDesc(long unitId, long stateModelId, long fromTime, long toTime) 
      throws javax.ejb.FinderException, java.rmi.RemoteException;



      public Collection findByUnitStateModel(long unitId, long stateModelId)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitStateModelBeginTime(long unitId, long stateModelId, long beginTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByUnitGroupId(long unitId)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitGroupIdSorted(long unitId, long groupId, long vonZeit, long bisZeit)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findAllByStateModelOrderedBegintime(long unitModelId, long uid, long statemodelId)
      throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByUnitState(long unitId, long stateModelId, long stateId, long fromTime, long toTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitState(long unitId, long stateModelId, long stateId, long fromTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findByUnitStateModelAtTime(long unitId, long stateModelId, long timestamp)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      public Collection findInitialByTime(long timestamp)
      throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByTime(long fromTime, long toTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException;


      public Collection findByRotationAssignment(String rotCode, long UnitModelId, long stateModelId, long fromTime, long toTime)
      throws javax.ejb.FinderException, java.rmi.RemoteException; 


      /**
       * A missing entity is reported through FinderException, in the form of its subclass
       * ObjectNotFoundException.
       */
      public StateHistory findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryPK primaryKey)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

      /**
       * These are home methods, callable without finding an entity first. The bean implements each
       * one as ejbHome followed by the method name.
       */
      public void reorganizeSequence()
      throws java.rmi.RemoteException;

      public long getMaxHistoryId()
      throws java.rmi.RemoteException;


      public long getDuration(long uid, long statemodelId, long from, long til)
      throws java.rmi.RemoteException;    


      public long getFirstEntryBeginTime()
      throws java.rmi.RemoteException;
    }
