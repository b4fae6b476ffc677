/*
 * Remote client view of one keep-alive cache entity, keyed by unit id. Callers read or replace its
 * state as a KeepAliveCacheValue, update the receive timestamp alone, and set its relations, and
 * every call may throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface KeepAliveCache extends EJBObject
{ 
	 /**
    * generated
    */
	void setKeepAliveCacheValue(KeepAliveCacheValue value) throws RemoteException;

	/**
    * generated
    */
	KeepAliveCacheValue getKeepAliveCacheValue() throws RemoteException;

	/**
    * generated
    */
	long getUnitId() throws RemoteException;

	/**
    * generated
    */
	long getReceiveTimeStamp() throws RemoteException;

	/**
    * generated
    */
	void setReceiveTimeStamp(long receiveTimeStamp) throws RemoteException;

	/**
	 * The group-history relation is set by passing a local entity reference, not a numeric id.
	 */
	void setGroupHistoryId(GrouphistoryLocal groupHistoryId) throws RemoteException;

	UnitModelLocal getUnitModel() throws RemoteException;

	void setUnitModel(UnitModelLocal unitModel) throws RemoteException;

}
