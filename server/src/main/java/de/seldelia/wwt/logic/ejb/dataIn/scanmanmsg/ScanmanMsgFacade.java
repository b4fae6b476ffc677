package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface for ScanmanMsgFacade.
 */
public interface ScanmanMsgFacade extends EJBObject {

	/**
	 * Set the lastScanmanMsgCache of a unit to null.
	 * In addition to that scanman has to be reset
	 * and the group closed in the database.
	 * 
	 * @param unitId
	 * 
	 * @throws RemoteException
	 */
	public void resetUnit(long unitId) throws RemoteException;

	/**
	 * An event has occurred that affects the ScanmanMsgCache table. Add or
	 * delete ScanmanMsgCache accordingly.
	 */
	public void event(ScanmanMsgHistoryValue value)
			throws ImplicitRollbackException, RemoteException;

	/**
	 * Returns the messages of a unit within the given time range.
	 * 
	 * @param unitId
	 * @param from
	 * @param until
	 * 
	 * @throws RemoteException
	 */
	public List getMessages(
		long unitId,
		long from,
		long until)
	throws RemoteException;

	/**
	 * Returns the messages of the given type within the given time range.
	 * 
	 * @param type
	 * @param from
	 * @param until
	 * 
	 * @throws RemoteException
	 */
	public List getMessages(
		int type,
		long from,
		long until)
	throws RemoteException;

	/**
	 * Returns the messages of the given type and unit within the given time range.
	 * 
	 * @param type
	 * @param unitId
	 * @param from
	 * @param until
	 * 
	 * @throws RemoteException
	 */
	public List getMessages(
		int type,
		long unitId,
		long from,
		long until)
	throws RemoteException;

	/**
	 * Get last message of the given unit
	 * 
	 * @param type
	 * @param unitId
	 * 
	 * @return ScanmanMsgHistoryValue
	 * 
	 * @throws RemoteException
	 */
	public ScanmanMsgHistoryValue getLastMessage(
		int type,
		long unitId)
	throws RemoteException;

	/**
	 * Moves the cached scanman messages of a unit that is being deleted
	 * to the history.
	 * 
	 * @param unitModel
	 * 
	 * @throws RemoteException
	 */
	public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel) throws RemoteException;
}
