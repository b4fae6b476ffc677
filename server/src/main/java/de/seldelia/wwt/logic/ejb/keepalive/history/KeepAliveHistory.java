/*
 * Remote view of one keep-alive history entity, where every call may throw RemoteException; it
 * reads the value object, unit id, receive timestamp and id, reads or writes the unit model, and
 * writes the group history link.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface KeepAliveHistory extends EJBObject 
{
  public KeepAliveHistoryValue getKeepAliveHistoryValue()
    throws RemoteException;

  public long getUnitId()
    throws RemoteException;

  public long getReceiveTimeStamp()
    throws RemoteException;

  public long getId()
    throws RemoteException;

	public void setGroupHistoryId(GrouphistoryLocal value) throws RemoteException;

	public UnitModelLocal getUnitModel()
		throws RemoteException;

	public void setUnitModel(UnitModelLocal value) throws RemoteException;

}
