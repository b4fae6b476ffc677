package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote interface of the UseCache EJB.
 */
public interface UseCache extends EJBObject {
	/**
	 * Does not change the unit id, which is the primary key.
	 */
	public void setUseCacheValue(UseCacheValue valueHolder)
			throws RemoteException;

	/**
	 * Return a copy of the value object associated with this bean.
	 */
	public UseCacheValue getUseCacheValue() throws RemoteException;

	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId)
			throws RemoteException;

}
