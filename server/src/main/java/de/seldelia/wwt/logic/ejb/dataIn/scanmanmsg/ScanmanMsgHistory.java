package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for ScanmanMsgHistory.
 */
public interface ScanmanMsgHistory extends EJBObject {

	/**
	 * setScanmanMsgHistoryValue
	 */
	public void setScanmanMsgHistoryValue(ScanmanMsgHistoryValue valueHolder) throws RemoteException;

	/**
	 * getScanmanMsgHistoryValue
	 */
	public ScanmanMsgHistoryValue getScanmanMsgHistoryValue() throws RemoteException;

	/**
	 * setGroupHistoryId
	 */
	public void setGroupHistoryId(GrouphistoryLocal aGrouphistory) throws RemoteException;

}
