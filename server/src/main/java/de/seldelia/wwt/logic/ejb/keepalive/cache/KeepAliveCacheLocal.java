/*
 * Local view of the keep-alive cache entity for callers in the same container, with no
 * RemoteException. Besides the value object and the receive timestamp, it exposes the create
 * timestamp and getters and setters for both relations.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

public interface KeepAliveCacheLocal extends EJBLocalObject
{ 
	 /**
    * generated
    */
	void setKeepAliveCacheValue(KeepAliveCacheValue value);

	/**
    * generated
    */
	KeepAliveCacheValue getKeepAliveCacheValue();

	/**
    * generated
    */
	long getUnitId();

	/**
    * generated
    */
	long getReceiveTimeStamp();

	/**
    * generated
    */
	void setReceiveTimeStamp(long receiveTimeStamp);

	/**
    * generated
    */
	long getCreateTimeStamp();

	/**
    * generated
    */
	void setCreateTimeStamp(long createTimeStamp);

	/**
	 * The group-history relation is read and written as a local entity reference.
	 */
	GrouphistoryLocal getGroupHistoryId();

	void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	UnitModelLocal getUnitModel();

	void setUnitModel(UnitModelLocal unitModel);

}
