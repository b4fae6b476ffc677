/*
 * Remote client view of one group-history entity, obtained from GrouphistoryHome. Each call goes
 * through the container to the bean instance, so every method can throw RemoteException when
 * transport or the container fails. Fourteen getter/setter pairs pass collection-valued
 * properties, and the value-object pair moves all scalar fields in one call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface Grouphistory
   extends EJBObject
{

   /**
    * Each collection getter/setter pair matches an abstract accessor pair on GrouphistoryBean. The
    * container implements those accessors, so these calls do not reach code written in the bean.
    */
   public Collection getUnitGroups()
      throws RemoteException;

   public void setUnitGroups( Collection unitGroups )
      throws RemoteException;

   public Collection getCurrentStateCaches()
      throws RemoteException;

   public void setCurrentStateCaches( Collection currentStateCaches )
      throws RemoteException;

   public Collection getStateHistories()
      throws RemoteException;

   public void setStateHistories( Collection stateHistories )
      throws RemoteException;

   public Collection getCurrentGdataCaches()
      throws RemoteException;

   public void setCurrentGdataCaches( Collection currentGdataCaches )
      throws RemoteException;

   public Collection getGdataHistories()
      throws RemoteException;

   public void setGdataHistories( Collection gdataHistories )
      throws RemoteException;

   public Collection getCurrentNotifyCaches()
      throws RemoteException;

   public void setCurrentNotifyCaches( Collection currentNotifyCaches )
      throws RemoteException;

   public Collection getNotifyHistories()
      throws RemoteException;

   public void setNotifyHistories( Collection notifyHistories )
      throws RemoteException;

   public Collection getKeepaliveCaches()
      throws RemoteException;

   public void setKeepaliveCaches( Collection keepaliveCaches )
      throws RemoteException;

   public Collection getKeepaliveHistories()
      throws RemoteException;

   public void setKeepaliveHistories( Collection keepaliveHistories )
      throws RemoteException;

   public Collection getScanmanMsgCaches()
      throws RemoteException;

   public void setScanmanMsgCaches( Collection scanmanMsgCaches )
      throws RemoteException;

   public Collection getScanmanMsgHistories()
      throws RemoteException;

   public void setScanmanMsgHistories( Collection scanmanMsgHistories )
      throws RemoteException;

   public Collection getStateSummaries()
      throws RemoteException;

   public void setStateSummaries( Collection stateSummaries )
      throws RemoteException;

   public Collection getUseCaches()
      throws RemoteException;

   public void setUseCaches( Collection useCaches )
      throws RemoteException;

   public Collection getUseHistories()
      throws RemoteException;

   public void setUseHistories( Collection useHistories )
      throws RemoteException;

   /**
    * The setter copies the basic unit id, begin time and end time into the entity, but never the
    * id, because GrouphistoryCMP leaves the primary key alone. The getter returns a new snapshot
    * of all four fields on each call.
    */
   public void setGrouphistoryValue(GrouphistoryValue vt) throws RemoteException;
   public GrouphistoryValue getGrouphistoryValue() throws RemoteException;
} // Grouphistory
