package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * A helper table to do the join parsel work with twe other tables in a simple
 * kind
 * 
 */
public interface ScanmanMsgHistoryHelper extends EJBObject {
	/**
	 * 
	 * @return the day stamp, part of the primary key
	 * @throws RemoteException
	 */
	public long getDayStamp() throws RemoteException;

	/**
	 * 
	 * @return the scanmanMsgHistoryId, part of the primary key
	 * @throws RemoteException
	 */
	public long getScanmanMsgHistoryId() throws RemoteException;
		
	/**
	 * 
	 * @return the unit id
	 * @throws RemoteException
	 */
	public long getUnitId() throws RemoteException;
		
	/**
	 * 
	 * @return the group history id
	 * @throws RemoteException
	 */
	public long getGroupHistoryId() throws RemoteException;
}
