/*
 * The local business view of the notify facade. It offers reads from the notification history and
 * from the current cache of unit events, plus deletion of cached entries for a unit. The bean
 * implements it alongside the remote view with the same methods.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.List;

import javax.ejb.Local;

@Local
public interface NotifyFacadeLocal {
	public static final String JNDI_NAME = "rts/NotifyFacade/local";
	
	/**
	 * In the bean this does the same lookup as findByPrimaryKey: a history row by its ID.
	 */
	public abstract NotifyHistory getNotifyHistoryValue(long historyId);	
	
	/**
	 * Deletes the cached notifications of the given unit.
	 * 
	 * @param unitModel
	 *            - the unit
	 */
	public abstract void deleteCache(UnitModel unitModel);
	
	public abstract List<NotifyCache> getAllUnitEventsFromCacheSortedByHistoryId();
	
	/**
	 * Returns the default name of the notification, or null when no row has that ID.
	 */
	public abstract String getNotificationTextById(long id);	
	
	/**
	 * Passed straight through to the history DAO finder of the same name.
	 */
	public abstract long findNotifyHistoryMaxHistoryId();

	public abstract NotifyHistory findByPrimaryKey(long id);

	public abstract List<NotifyHistory> findHistoryAll();
	
	public abstract List<NotifyCache> findCacheAll();

	public abstract List<NotifyCache> findCacheByMessageId(long messageId);

	/**
	 * Gets cached events of a unit group.
	 * 
	 * @param unitGroupId
	 *            - the unit group ID
	 * @return unitEvents
	 */
	public abstract List<NotifyCache> findCacheByUnitGroupId(long unitGroupId);	
	
	public abstract List<NotifyCache> findCacheByUnitId(long unitId);
	
	public abstract List<NotifyCache> findCacheByUnitGroupIdAndMessageId(long unitGroupId, long messageId);
	
	public abstract List<NotifyCache> findCacheByUnitIdAndMessageId(long unitId, long messageId);
	
	/**
	 * The since and until timestamps and the entry flag are passed unchanged to the query.
	 */
	public abstract List<NotifyHistory> findHistoryByUnitIdSorted(long unitId, long since, long until, boolean entry);
	
	public abstract List<NotifyCache> findCacheByUnitIdSorted(long unitId, long since, long until, boolean entry);
	
	public abstract NotifyCache findLastCacheByUnitId(long unitId);

	/**
	 * Despite the name, this returns the matching history rows, not a number.
	 */
	public abstract List<NotifyHistory> findHistoryCountByUnitIdNotifyId(long unitId, long messageId, long since, long until, boolean entry);

	public abstract List<NotifyHistory> findAllOlderThanGivenTimestamp(long timestamp);
	
	public abstract List<NotifyHistory> findNotifyHistoryAllOlderThanGivenTimestampByUnitId(long unitId, long timestamp);

	/**
	 * The bean answers it exactly as findHistoryByUnitIdSorted.
	 */
	public abstract List<NotifyHistory> findByUnitIdSorted(long unitId, long since, long until, boolean entry);

	/**
	 * Looks up the unit's cache rows by unit ID and removes each one; an empty result removes
	 * nothing.
	 */
	public abstract void removeNotifyCacheFromUnit(long unitId);
}
