package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for ScanmanMsgCache.
 */
public interface ScanmanMsgCache extends EJBObject {

	/**
	 * setScanmanMsgCacheValue
	 */
	public void setScanmanMsgCacheValue(ScanmanMsgCacheValue valueHolder) throws RemoteException;

	/**
	 * getScanmanMsgCacheValue
	 */
	public ScanmanMsgCacheValue getScanmanMsgCacheValue() throws RemoteException;

	/**
	 * setGroupHistoryId
	 */
	public void setGroupHistoryId(GrouphistoryLocal aGrouphistory) throws RemoteException;

}
