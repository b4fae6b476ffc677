/*
 * Local home that mirrors KeepAliveHistoryHome without RemoteException. It creates entities from a
 * value object, finds them by key, unit, unit group or receive-time period, and realigns the id
 * sequence with stored data. KeepAliveHistoryUtil.getLocalHome looks it up under the name held in
 * COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface KeepAliveHistoryLocalHome extends EJBLocalHome 
{
	public static final String COMP_NAME="java:comp/env/ejb/KeepAliveHistoryLocal";
	public static final String JNDI_NAME="KeepAliveHistoryLocal";


  public KeepAliveHistoryLocal create(KeepAliveHistoryValue dto) 
    throws CreateException;  

  public Collection findAll()
     throws FinderException;

  public Collection findAllFromTo(long tstart,long tend)
    throws FinderException; 
 
  public Collection findByUnitId(long unitId)
    throws FinderException; 

 public Collection findByUnitAndPeriod(long unitId,long
     receiveTimeStart,long receiveTimeEnd)
     throws FinderException;
 
public Collection findByUnitGroupId(long groupId)
 throws FinderException;
 
 public Collection findByUnitGroupIdAndPeriod(long groupId,
     long receiveTimeStart,long
 receiveTimeEnd)
 throws FinderException;
  

  public Collection findAllByPeriod(long receiveTimeStart,long receiveTimeEnd)
      throws FinderException;
  
  public KeepAliveHistoryLocal findByPrimaryKey(KeepAliveHistoryPK key) 
    throws FinderException;

  /**
   * Reorganize the sequence generator to the actual datastatus
   */
  public void reorganizeSequence();
}
