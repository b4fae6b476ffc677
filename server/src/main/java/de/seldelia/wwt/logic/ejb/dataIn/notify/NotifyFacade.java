package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.notify.cache.CurrentNotifyCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.notify.cache.CurrentNotifyCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.notify.exception.NotifyWriteException;
import de.seldelia.wwt.logic.ejb.dataIn.notify.history.NotifyHistoryValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.Collection;

/**
 * Session Bean facade for (remote) interface Notify.
 */
public interface NotifyFacade extends javax.ejb.EJBObject {

	/**
	 * Create a new notify and return the notification model for fast data access
	 * @param keyProperties -  SystemInternal ids for Project, Date, Use, Area, GroupHistoryId and MessageId
	 * @param projectCommonId -  Project WWT ID
	 * @param stationCommonId -  User WWT ID 
	 * @return Value object of control notification model
	 */
	public SerializableEventWrapper event(java.util.Properties keyProperties, long projectCommonId, int stationCommonId)
		throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException, java.rmi.RemoteException ;

	/**
	 * writeHistory
	 *
	 * @param currentNotifyCacheValue 
	 * @param currentNotifyCacheLocal 
	 */
	public NotifyHistoryValue writeHistory(CurrentNotifyCacheValue currentNotifyCacheValue, CurrentNotifyCacheLocal currentNotifyCacheLocal)
		throws NotifyWriteException,
		       java.rmi.RemoteException ;

	/**
	 * Get all history entries in the given interval of a unit.
	 *
	 * @param unitId
	 * @param fromHistoryId
	 * @param toHistoryId
	 * @return Collection
	 */
	public Collection getNotifiesFromHistory(long unitId, long fromHistoryId, long toHistoryId)
		throws java.rmi.RemoteException ;

	/**
	 * Find the NotifyHistoryModel for the given historyId and return
	 * a NotifyHistoryValue.
	 *
	 * @param historyId
	 * @return NotifyHistoryValue
	 */
	public NotifyHistoryValue getNotifyHistoryValue(long historyId)
		throws java.rmi.RemoteException ;

	/**
	 * Read unit notify control data from unit and move its data to the history.
	 * @param unitModelLocal - Control model
	 * @return true if successfull
	 */
	public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModelLocal)
		throws java.rmi.RemoteException  ;

	/**
	 * Get all unit data from the current unit notify cache sorted by history id
	 */
	public java.util.ArrayList<CurrentNotifyCacheValue> getAllUnitEventsFromCacheSortedByHistoryId()
		throws java.rmi.RemoteException ;

	/**
	 * Get the text of a special notify by text id in the notifyProperties file
	 * @param messageId - TextId (in notify.properties)  
	 * @return description text
	 */
	public String getNotificationTextById(long messageId)
		throws java.rmi.RemoteException  ;

}
