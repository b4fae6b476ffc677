package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * @generated
 */
public interface NotifyHistoryHome
      extends EJBHome
{

   public static final String COMP_NAME = "java:comp/env/ejb/NotifyHistory";
   public static final String JNDI_NAME = "NotifyHistory";


   NotifyHistory create(NotifyHistoryValue notifyHistoryValue)
      throws CreateException, java.rmi.RemoteException;

   Collection findAll()
         throws FinderException, java.rmi.RemoteException;
   
   Collection findByUnitId(long anUnitId)
   throws FinderException, java.rmi.RemoteException;  

   Collection findByUnitId(long anUnitId,long timeFrom,long timeTo)
   throws FinderException, java.rmi.RemoteException;  
   
   Collection findByUnitIdSorted(long anUnitId,long fromTime,long toTime,boolean inAsc)
   throws FinderException, java.rmi.RemoteException;  
   
   Collection findByUnitIdNotifyId(long anUnitId,long aNotifyId,long fromTime,long toTime,boolean inAsc)
   throws FinderException, java.rmi.RemoteException;
   
   Collection findByUnitIdNotifyIdSorted(long anUnitId,long aNotifyId,long fromTime,long toTime,boolean inAsc)
   throws FinderException, java.rmi.RemoteException;

      
   Collection findByUnitGroupId(long aGroupId)
   throws FinderException, java.rmi.RemoteException;
   Collection findByUnitGroupIdTimeSorted( long aGroupId,long fromTime,long toTime)
   throws FinderException, java.rmi.RemoteException;
   Collection findAllTimeSorted(long fromTime,long toTime)
   throws FinderException, java.rmi.RemoteException;
   
   Collection findByUnitGroupIdAndMessageIdTimeSorted( long aGroupId,
	 												   long messageId,
	 													long fromTime,
	 													long toTime)
   throws FinderException, java.rmi.RemoteException;
   
   Collection findAllByMessageIdTimeSorted(long messageId,long fromTime, long toTime)
   throws FinderException, java.rmi.RemoteException;

   Collection findByUnitIdMessageIdTimeSorted(long anUnitId,long messageId,long fromTime, long toTime)
   throws FinderException, java.rmi.RemoteException;
   
   Collection findAllOlderThanGivenTimestamp(long timestamp)
   throws FinderException, java.rmi.RemoteException;

   NotifyHistory findByPrimaryKey(NotifyHistoryPK key)
      throws FinderException, java.rmi.RemoteException;
   
   
   void reorganizeSequence()
   	throws java.rmi.RemoteException;

   long getMaxHistoryId()
   	throws java.rmi.RemoteException;
   
}
