package de.seldelia.wwt.logic.ejb.dataIn.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;

import java.rmi.RemoteException;

/**
 * Klasse: KeepAliveHistory
 * 
 * History for Keep-Alive messages
 */
public interface KeepAliveHistory
   extends javax.ejb.EJBObject
{
   /**
    * Gets the keepAliveHistoryValue attribute of the KeepAliveHistory object
    * 
    * @return      The keepAliveHistoryValue value
    * @exception   java.rmi.RemoteException
    */
   public KeepAliveHistoryValue getKeepAliveHistoryValue()
      throws java.rmi.RemoteException;


   /**
    * Gets the unitId attribute of the KeepAliveHistory object
    * 
    * @return      The unitId value
    * @exception   java.rmi.RemoteException
    */
   public long getUnitId()
      throws java.rmi.RemoteException;


   /**
    * Gets the timeStamp attribute of the KeepAliveHistory object
    * 
    * @return      The timeStamp value
    * @exception   java.rmi.RemoteException
    */
   public long getTimeStamp()
      throws java.rmi.RemoteException;


   /**
    * Gets the id attribute of the KeepAliveHistory object
    * 
    * @return      The id value
    * @exception   java.rmi.RemoteException
    */
   public long getId()
      throws java.rmi.RemoteException;


   /**
    * Sets the groupHistoryId attribute of the KeepAliveHistory object
    * 
    * @param  groupHistoryId The new groupHistoryId value
    */
   public void setGroupHistoryId(
         GrouphistoryLocal groupHistoryId)
      throws java.rmi.RemoteException;


   /**
    * Gets the unitModel attribute of the KeepAliveHistory object
    * 
    * @return                The unitModel value
    * @exception  RemoteException 
    */
   public de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal getUnitModel()
      throws java.rmi.RemoteException;


   /**
    * Sets the unitModel attribute of the KeepAliveHistory object
    * 
    * @param  unitModel      The new unitModel value
    * @exception  RemoteException 
    */
   public void setUnitModel(
         de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unitModel)
      throws java.rmi.RemoteException;

}
