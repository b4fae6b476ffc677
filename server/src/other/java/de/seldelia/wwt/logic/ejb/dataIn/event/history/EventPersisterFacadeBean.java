/*
 * A stateless bean that stores history entities together with a cache entity and, optionally,
 * per-day helper rows. The four-argument persist does the main work, and the other persist entry
 * points call it with fixed flags. persist assigns a group history id from the unit facade and
 * builds a cache from the history. It then looks up an existing cache row by that cache's primary
 * key. With no existing row it inserts both; when the new begin time is later, it finishes the
 * history the cache points to. update merges both rows under the existing history id, and remove
 * deletes the history that a cache entry returns. Helper rows come from persistHelperEntry, one
 * per day stamp.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.history;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.helper.BaseHelperUtil;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.proxy.HibernateProxy;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "EventPersisterFacade")
@Remote(EventPersisterFacadeRemote.class)
@Local(EventPersisterFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventPersisterFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventPersisterFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class EventPersisterFacadeBean implements EventPersisterFacadeLocal, EventPersisterFacadeRemote {
	private static final Log log = LogFactory.getLog(EventPersisterFacadeBean.class);
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	@EJB
	private UnitFacadeLocal unitFacade = null;

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity) {
		// With neither flag set, the call either inserts a fresh history and cache or finishes the
		// previous history and writes a new one.
		return persist(historyEntity, false, false);
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persistHistoryOnly(
	        H historyEntity) {
		// Finishes the current history and removes its cache row; a new history row is never
		// inserted here.
		return persist(historyEntity, false, true);
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity, boolean cacheOnly) {
		return persist(historyEntity, cacheOnly, false);
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> persist(
	        H historyEntity, boolean cacheOnly, boolean finishHistoryOnly) {
		// result stays null when an existing cache begins at the same time or later, e.g. existing
		// 1000 and new 1000; then nothing is written.
		EventPersisterResult<C, H> result = null;
		((IGroupHistoryId) historyEntity).setGroupHistoryId(unitFacade.getGrouphistoryId(
		        ((IUnitId) historyEntity).getUnitId(), ((IBeginTime) historyEntity).getBeginTime()));
		// Only the primary key of this generated cache is used to find an existing row; its
		// history id is filled in below.
		C newCache = ((IHistoryEntity<H, C>) historyEntity).generateCache();
		C existingCache = (C) entityManager.find(newCache.getClass(), newCache.getPrimaryKey());
		// finishHistoryOnly finishes an existing history only: without a cache entry nothing is
		// written.
		if (existingCache == null && finishHistoryOnly) {
			return null;
		}
		if (existingCache == null) {
			// The history is persisted before its id is copied into the cache, because the cache
			// points to its history by that id.
			entityManager.persist(historyEntity);
			((IHistoryId) newCache).setHistoryId(((IHistoryId) historyEntity).getHistoryId());
			entityManager.persist(newCache);
			if (!cacheOnly) {
				// With no old history, at most one helper row is written, for the begin day, and
				// only if the new history has no end time.
				persistHelperEntries(null, historyEntity);
			}
			result = new EventPersisterResult<C, H>(newCache, historyEntity);
		} else if (((IBeginTime) existingCache).getBeginTime() < ((IBeginTime) newCache).getBeginTime()) {
			// cacheOnly overwrites both rows in place under the existing history id; no history is
			// finished and no helper rows are written.
			if (cacheOnly) {
				((IHistoryId) newCache).setHistoryId(((IHistoryId) existingCache).getHistoryId());
				newCache = entityManager.merge(newCache);
				((IHistoryId) historyEntity).setHistoryId(((IHistoryId) existingCache).getHistoryId());
				historyEntity = entityManager.merge(historyEntity);
				result = new EventPersisterResult<C, H>(newCache, historyEntity);
			} else {
				H oldHistory = (H) entityManager.find(historyEntity.getClass(),
				        ((IHistoryId) existingCache).getHistoryId());
				// The proxy is unwrapped so that finishHistory and the instanceof IEndTime check
				// in persistHelperEntries see the concrete entity.
				if (oldHistory instanceof HibernateProxy) {
					oldHistory = (H) ((HibernateProxy) oldHistory).getHibernateLazyInitializer()
					        .getImplementation();
				}
				((IHistoryEntity<H, C>) historyEntity).finishHistory(oldHistory);
				if (finishHistoryOnly) {
					// The relation from the old history to the cache is dropped before the cache
					// row is deleted.
					oldHistory.removeRelation(existingCache, ((Object) existingCache).getClass());
					entityManager.remove(existingCache);
				} else {
					entityManager.persist(historyEntity);
					((IHistoryId) newCache).setHistoryId((Long) historyEntity.getPrimaryKey());
					newCache = entityManager.merge(newCache);
				}
				// If the finished old history implements IEndTime, this writes one row per day of
				// its span. Otherwise it writes one row for the new history's begin day, but only
				// when the new history has no end time.
				persistHelperEntries(oldHistory, historyEntity);
				// The history in the result is the finished old one, not the new entity.
				result = new EventPersisterResult<C, H>(finishHistoryOnly ? null : newCache, oldHistory);
			}
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> EventPersisterResult<C, H> update(
	        H historyEntity) {
		entityManager.flush();
		EventPersisterResult<C, H> result = null;
		C newCache = ((IHistoryEntity<H, C>) historyEntity).generateCache();
		C existingCache = (C) entityManager.find(newCache.getClass(), newCache.getPrimaryKey());
		// Without an existing cache the call returns null and merges nothing.
		if (existingCache != null) {
			long historyId = ((IHistoryId) existingCache).getHistoryId();
			((IHistoryId) newCache).setHistoryId(historyId);
			((IHistoryId) historyEntity).setHistoryId(historyId);
			newCache = entityManager.merge(newCache);
			historyEntity = entityManager.merge(historyEntity);
			result = new EventPersisterResult<C, H>(newCache, historyEntity);
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void remove(
	        C cacheEntry) {
		entityManager.remove(cacheEntry.getHistory());
	}

	private <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void persistHelperEntries(
	        H oldHistory, H newHistory) {
		Class<? extends HistoryHelperBase> helperClass = ((IHistoryEntity<H, C>) newHistory).getHelperClass();
		// History types with no helper class get no helper rows.
		if (helperClass != null) {
			if (oldHistory != null && oldHistory instanceof IEndTime) {
				writeHistoryHelperEntries(oldHistory);
			} else if (!(newHistory instanceof IEndTime)) {
				int dayStamp = BaseHelperUtil.roundToDaystamp(((IBeginTime) newHistory).getBeginTime());
				persistHelperEntry(newHistory, dayStamp);
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void writeHistoryHelperEntries(
	        H history) {
		// Only histories that have an end time get per-day rows.
		if (!(history instanceof IEndTime)) {
			return;
		}

		int[] daystamps = BaseHelperUtil.roundToDaystamps(((IBeginTime) history).getBeginTime(),
		        ((IEndTime) history).getEndTime());
		// One helper row is written for each day stamp returned for the begin to end range.
		for (int i = 0; i < daystamps.length; i++) {
			persistHelperEntry(history, daystamps[i]);
		}
	}

	private <C extends EntityBase & ICacheEntity<H>, H extends EntityBase & IHistoryEntity<H, C>> void persistHelperEntry(
	        H historyEntity, int dayStamp) {
		// Any failure, such as a helper class with no usable no-argument constructor, is only
		// logged. The calling persist then carries on without that row.
		try {
			HistoryHelperBase helper = ((IHistoryEntity<H, C>) historyEntity).getHelperClass().newInstance();
			helper.setGroupHistoryId(((IGroupHistoryId) historyEntity).getGroupHistoryId());
			helper.setUnitId(((IUnitId) historyEntity).getUnitId());
			// The helper key pairs the history id with the day stamp.
			helper.setPk(new HistoryHelperBase.PK(((IHistoryId) historyEntity).getHistoryId(), dayStamp));
			entityManager.persist(helper);
		} catch (Exception e) { // NOPMD catch all, only logged
			log.error("Runs into", e);
		}
	}
}
