/*
 * Remote EJB interface for one state history entry. It returns its value and id, and reads or sets
 * the related unit model and group history. Every method may throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface StateHistory extends EJBObject
{
	public StateHistoryValue getStateHistoryValue() throws RemoteException;
	public long getStateHistoryId() throws RemoteException;
	public UnitModelLocal getUnitModel() throws RemoteException;
	public void setUnitModel(UnitModelLocal unitModel) throws RemoteException;
	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId) throws RemoteException;

}
