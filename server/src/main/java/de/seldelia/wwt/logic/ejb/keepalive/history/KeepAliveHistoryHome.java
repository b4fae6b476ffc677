/*
 * Remote home for keep-alive history entities. It creates one from a value object, finds entities
 * by key, by unit, by unit group, by receive-time period or by combinations of these, and exposes
 * reorganizeSequence to realign the id generator with stored data.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface KeepAliveHistoryHome extends EJBHome 
{

	/**
	 * COMP_NAME is the environment reference name, and JNDI_NAME is the global name;
	 * KeepAliveHistoryUtil uses the same two strings literally.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/KeepAliveHistory";
	public static final String JNDI_NAME="KeepAliveHistory";

  public KeepAliveHistory create(KeepAliveHistoryValue dto) 
    throws CreateException
    , RemoteException;  

  public Collection findAll()
     throws FinderException
     , RemoteException;

  public Collection findAllFromTo(long tstart,long tend)
    throws FinderException
    , RemoteException; 
 
  public Collection findByUnitId(long unitId)
    throws FinderException
    , RemoteException; 


 /**
  * Combines the unit filter with a receive-time window given as start and end.
  */
 public Collection findByUnitAndPeriod(long unitId,
     long receiveTimeStart,
     long receiveTimeEnd)
     throws FinderException, RemoteException;
 
 
 public Collection findByUnitGroupId(long groupId)
 throws FinderException, RemoteException;
 
 public Collection findByUnitGroupIdAndPeriod(long groupId,long receiveTimeStart,
     long receiveTimeEnd)
 throws FinderException, RemoteException;
 
  

  public Collection findAllByPeriod(long receiveTimeStart,
      long receiveTimeEnd)
      throws FinderException, RemoteException;
  

  public KeepAliveHistory findByPrimaryKey(KeepAliveHistoryPK key) 
    throws FinderException
    , RemoteException;
  
  /**
   * Runs the bean's ejbHomeReorganizeSequence; an EJBException thrown there reaches remote callers
   * as a RemoteException.
   */
  public void reorganizeSequence()
  	throws RemoteException;
}
