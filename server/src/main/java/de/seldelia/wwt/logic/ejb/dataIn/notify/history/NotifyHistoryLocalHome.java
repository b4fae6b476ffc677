package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * @generated
 */
public interface NotifyHistoryLocalHome
   extends javax.ejb.EJBLocalHome
{
	
   public static final String COMP_NAME="java:comp/env/ejb/NotifyHistoryLocal";
   public static final String JNDI_NAME="NotifyHistoryLocal";


    public NotifyHistoryLocal create(NotifyHistoryValue notifyHistoryValue)
      throws CreateException;
    
    public Collection findAll()
    throws FinderException;
    
    public Collection findByUnitId(long anUnitId)
    throws FinderException;    
    public Collection findByUnitId(long anUnitId,long timeFrom,long timeTo)
    throws FinderException;    
    
    public Collection findByUnitIdSorted(long anUnitId,long fromTime, long toTime,boolean inAsc)
    throws FinderException;   
    public Collection findByUnitIdNotifyId(long anUnitId,long aNotifyId,long fromTime,long toTime, boolean inAsc)
    throws FinderException;
    public Collection findByUnitIdNotifyIdSorted(long anUnitId,long aNotifyId,long fromTime,long toTime,boolean inAsc)
    throws FinderException;
    
    public Collection findByUnitGroupId(long aGroupId)
    throws FinderException;
    public Collection findByUnitGroupIdTimeSorted(long aGroupId,long fromTime, long toTime)
    throws FinderException;
    public Collection findAllTimeSorted(long fromTime, long toTime)
    throws FinderException;
    
    public Collection findByUnitGroupIdAndMessageIdTimeSorted( long aGroupId,
    														   long messageId,
    														   long fromTime,
    														   long toTime)
    throws FinderException;  
    
    public Collection findAllByMessageIdTimeSorted(long messageId,long fromTime, long toTime)
    throws FinderException;
    public Collection findByUnitIdMessageIdTimeSorted(long anUnitId, long messageId,long fromTime, long toTime)
    throws FinderException;
    	
    public Collection findAllOlderThanGivenTimestamp(long timestamp)
    throws FinderException;
    
    public NotifyHistoryLocal findByPrimaryKey(NotifyHistoryPK key)
        throws FinderException;
    
    
    public void reorganizeSequence();
    public long getMaxHistoryId();
}
