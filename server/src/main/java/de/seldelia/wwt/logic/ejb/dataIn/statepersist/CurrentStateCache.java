package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for CurrentStateCache.
 */
public interface CurrentStateCache extends EJBObject {

	// DATA INTERFACE

	// Setter method for the wrapped value object.

	public void setCurrentStateCacheValue(CurrentStateCacheValue currentStateCacheValue)
	throws RemoteException;


	/**
	 * Each call builds a new value object; changing it does not change the entity.
	 */
	public CurrentStateCacheValue getCurrentStateCacheValue() throws RemoteException;


	public long getState() throws RemoteException;


	/**
	 * Previous state id; pk_state_previous is a separate column.
	 */
	public long getStateIdPrevious() throws RemoteException;

	// Expose access to the pk_state_previous attribute on the entity.
	public long getPkStatePrevious() throws RemoteException;

	/**
	 * Replaces the group history relationship of this entry.
	 */
	public void setGroupHistoryId( GrouphistoryLocal groupHistoryId)
	throws RemoteException;


	public UnitModelLocal getUnitModel() throws RemoteException;


	// relationship setter methods

	public void setUnitModel(UnitModelLocal arg1) throws RemoteException;

}
