package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBObject;

/**
 * @generated
 */
public interface NotifyHistory
      extends EJBObject
{
   public NotifyHistoryValue getNotifyHistoryValue()
   throws java.rmi.RemoteException;

   
   public void setGroupHistoryId(GrouphistoryLocal inGroupHistoryId)
   throws java.rmi.RemoteException;
   

   public UnitModelLocal getUnitModel()
   throws java.rmi.RemoteException;

   
   public void setUnitModel(UnitModelLocal inUnitModel)
   throws java.rmi.RemoteException;
   

}
