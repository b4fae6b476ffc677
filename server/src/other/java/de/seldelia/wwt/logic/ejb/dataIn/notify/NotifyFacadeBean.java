/*
 * A stateless session bean that exposes the notification cache and history to local and remote
 * clients. After injection, one post-construct step builds three DAOs that share the container's
 * entity manager, and every business method delegates to them. Most methods pass their arguments
 * through to one finder. The two removal methods delete cache entities one at a time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "NotifyFacade")
@Remote(NotifyFacadeRemote.class)
@Local(NotifyFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/NotifyFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/NotifyFacade")
public class NotifyFacadeBean implements 
	NotifyFacadeLocal, 
	NotifyFacadeRemote {
	
	/**
	 * The three DAOs are null until initImpl runs and are never replaced after that.
	 */
	private NotificationDAO     		notificationDAO 		= null;
	private CurrentNotifyCacheDAO    	currentNotifyCacheDAO 	= null;
	private NotifyHistoryDAO   			notifyHistoryDAO 		= null;
	
	/**
	 * The container-managed entity manager for the "rts" unit, shared by all three DAOs.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager 				entityManager 			= null;

	/**
	 * Injection happens before this callback, so entityManager is set when the DAOs are built.
	 */
	@PostConstruct
	private void initImpl() {
		notificationDAO     	= NotificationDAO.newInstance(entityManager);
		currentNotifyCacheDAO 	= CurrentNotifyCacheDAO.newInstance(entityManager);
		notifyHistoryDAO      	= NotifyHistoryDAO.newInstance(entityManager);
	}

	
	@Override
	@Business(viewType = "both")
	public NotifyHistory getNotifyHistoryValue(long historyId) {
		return notifyHistoryDAO.findByPrimaryKey(historyId);
	}
	
	
	/**
	 * Works from the unit's loaded cache collection rather than a query. Null entries are skipped,
	 * and each other entry is removed through the DAO. The collection itself is not changed here.
	 */
	@Override
	@Business(viewType = "both")
	public void deleteCache(UnitModel unitModel) {	
		//FIXME: This have to be done by JPA. Add a cascading type.
		Collection<NotifyCache> currentNotifyCaches = unitModel.getCurrentNotifyCaches();
		
		for (Iterator iterator = currentNotifyCaches.iterator(); iterator.hasNext();) {
			NotifyCache notifyCache = (NotifyCache) iterator.next();
			if(notifyCache != null){
				currentNotifyCacheDAO.removeEntity(notifyCache);
			}
		}
	}
	

	@Override
	@Business(viewType = "both")
	public List<NotifyCache> getAllUnitEventsFromCacheSortedByHistoryId() {
		return this.currentNotifyCacheDAO.findAllSortedByHistoryId();
	}	

	
	/**
	 * Only a found notification yields a name; a missing ID gives null to the caller.
	 */
	@Override
	@Business(viewType = "both")
	public String getNotificationTextById(long id) {
		Notification value = null;

		value = notificationDAO.findByPrimaryKey(id);

		if (value != null) {
			return value.getDefaultName();
		}
		return null;
	}
	
	
	/**
	 * Returns the scalar result of the history finder.
	 */
	@Override
	@Business(viewType = "both")
	public long findNotifyHistoryMaxHistoryId() {
		return notifyHistoryDAO.findNotifyHistoryMaxHistoryId();
	}
	

	/**
	 * The same lookup as getNotifyHistoryValue.
	 */
	@Override
	@Business(viewType = "both")
	public NotifyHistory findByPrimaryKey(long id) {
		return notifyHistoryDAO.findByPrimaryKey(id);
	}	

	
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryAll() {
		return notifyHistoryDAO.findAll();
	}

	
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheAll() {
		return currentNotifyCacheDAO.findAll();
	}


	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByMessageId(long messageId) {
		return currentNotifyCacheDAO.findByMessageId(messageId);
	}


	/**
	 * The cache can be filtered by unit group; history has no such finder here.
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitGroupId(long unitGroupId) {
		return this.currentNotifyCacheDAO.findByUnitGroupId(unitGroupId);
	}

	
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitId(long unitId) {
		return this.currentNotifyCacheDAO.findByUnitId(unitId);
	}


	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitGroupIdAndMessageId(long unitGroupId, long messageId){
		return this.currentNotifyCacheDAO.findByUnitGroupIdAndMessageId(unitGroupId, messageId);
	}
	
	
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitIdAndMessageId(long unitId, long messageId){
		return this.currentNotifyCacheDAO.findByUnitIdAndMessageId(unitId, messageId);
	}
	
	/**
	 * Gets stored events of a unit from the history, sorted.
	 * 
	 * @param unitId
	 *            - mandatory
	 * @param since
	 *            - the timestamp of the earliest available data
	 * @param until
	 *            - the timestamp of the latest available data
	 * @param entry
	 *            - entry flag passed on to the query
	 * @return sortedEvents
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryByUnitIdSorted(long unitId, long since, long until, boolean entry) {
		return notifyHistoryDAO.findByUnitIdSorted(unitId, since, until, entry);
	}
	
	/**
	 * Gets stored events of a unit from the cache, sorted.
	 * 
	 * @param unitId
	 *            - mandatory
	 * @param since
	 *            - the timestamp of the earliest available data
	 * @param until
	 *            - the timestamp of the latest available data
	 * @param entry
	 *            - entry flag passed on to the query
	 * @return sortedEvents
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyCache> findCacheByUnitIdSorted(long unitId,
			long since, long until, boolean entry) {
		return this.currentNotifyCacheDAO.findByUnitIdSorted(unitId, since, until, entry);
	}

	
	@Override
	@Business(viewType = "both")
	public NotifyCache findLastCacheByUnitId(long unitId) {
		return this.currentNotifyCacheDAO.findLastByUnitId(unitId);
	}


	/**
	 * Passes all five filters to findByUnitIdNotifyId and returns the full list of rows.
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findHistoryCountByUnitIdNotifyId(long unitId, long messageId, long since, long until, boolean entry) {
		return notifyHistoryDAO.findByUnitIdNotifyId(unitId, messageId, since, until, entry);
	}

	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findAllOlderThanGivenTimestamp(long timestamp) {
		return notifyHistoryDAO.findAllOlderThanGivenTimestamp(timestamp);
	}

	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findNotifyHistoryAllOlderThanGivenTimestampByUnitId(long unitId, long timestamp) {
		return notifyHistoryDAO.findNotifyHistoryAllOlderThanGivenTimestampByUnitId(unitId, timestamp);
	}

	/**
	 * The same DAO call as findHistoryByUnitIdSorted, so both return the same rows.
	 */
	@Override
	@Business(viewType = "both")
	public List<NotifyHistory> findByUnitIdSorted(long unitId, long since, long until, boolean entry) {
		return notifyHistoryDAO.findByUnitIdSorted(unitId, since, until, entry);
	}

	/**
	 * Unlike deleteCache, this runs a fresh query by unit ID. For unit 7 with three cached rows,
	 * the loop calls removeEntity three times; if nothing is cached, it does nothing.
	 */
	@Override
	@Business(viewType = "both")
	public void removeNotifyCacheFromUnit(long unitId) {
		List<NotifyCache> list = currentNotifyCacheDAO.findByUnitId(unitId);
		Iterator<NotifyCache> iterator = list.iterator();
		while(iterator.hasNext()){
			NotifyCache currentNotifyCache = iterator.next();
			currentNotifyCacheDAO.removeEntity(currentNotifyCache);
		}
	}

}
