/*
 * Moves units into and out of a state model's failed-fallback state and reports the results to map
 * clients. The init path scans the model's cache rows and, for each unit whose online-model row is
 * in the FAILED state, posts a state change to the fallback state. The reset path undoes the
 * latest step of every unit sitting in the fallback state: it deletes that unit's current history
 * row and the predecessor's helper rows, reopens the predecessor history row, and rebuilds the
 * cache row from it. Both public entry points run their work in one new transaction and then
 * notify clients in a second one.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.state.StateHistoryHelper;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;

import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The strict pool caps the bean at 100 instances; a caller that finds none free waits up to the
 * given timeout instead of getting a new instance.
 */
@Stateless(name = "FailedFallbackStateFacade")
@Remote(FailedFallbackStateFacadeRemote.class)
@Local(FailedFallbackStateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/FailedFallbackStateFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/FailedFallbackStateFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class FailedFallbackStateFacadeBean implements FailedFallbackStateFacadeLocal, FailedFallbackStateFacadeRemote {
	
	private static final Log log = LogFactory.getLog(FailedFallbackStateFacadeBean.class);
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager;
	
	@EJB
	private CurrentStateFacadeLocal currentStateFacade;
	
	@EJB
	private EventFacadeLocal eventFacade;

	@EJB
	private ObservableFacadeLocal observableFacade;

	@EJB
	private StateModelFacadeLocal stateModelFacade;
	
	/**
	 * This bean's own local view, injected so that self-calls pass through the container proxy;
	 * calling the same methods on this would skip their REQUIRES_NEW and timeout attributes.
	 */
	@EJB
	private FailedFallbackStateFacadeLocal failedFallbackStateFacade;

	
	/**
	 * Both DAOs need the injected entity manager, which does not exist yet at construction, so
	 * they stay null until initImpl runs.
	 */
	private StateHistoryDAO stateHistoryDAO = null;
	private StateHistoryHelperDAO stateHistoryHelperDAO = null;
	
	
	@PostConstruct
	public void initImpl() {
		stateHistoryDAO = StateHistoryDAO.newInstance(entityManager);
		stateHistoryHelperDAO = StateHistoryHelperDAO.newInstance(entityManager);
	}
	
	@Business(viewType = "both")
	public void initFailedFallbackStateAndNotifyMap(int stateModelId) {
		log.info("initFailedFallbackStateAndNotifyMap('"+stateModelId+"')");
		
		long startTime = System.currentTimeMillis();
		
		// The proxy call commits the state changes in their own transaction before the
		// notification below runs, so clients are told to reload only after the new rows are
		// committed.
		failedFallbackStateFacade.initFailedFallbackStateInNewTX(stateModelId);

		failedFallbackStateFacade.updateAllMapClientsInNewTX();
		
		log.info("initFailedFallbackStateAndNotifyMap() finished after "+(System.currentTimeMillis() - startTime)+" ms");
	}
	
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void initFailedFallbackStateInNewTX(int stateModelId) {
		log.debug("initFailedFallbackStateInNewTX('"+stateModelId+"')");

		
		// The model's failed-fallback state is the target of every state change posted by the loop
		// below; without one configured, nothing is changed.
		StateModel stateModel = stateModelFacade.getStateModel(stateModelId);
		
		State ffsState = stateModel.getFailedFallbackState();
		
		if (ffsState == null) {
			log.error("no failedFallBackState configured!!!");
			return;
		}
		
		// Null is passed for the state id here, while the reset path passes the fallback state's
		// id.
		List<StateCache> stateCaches = currentStateFacade.findAllByStateModelId(stateModelId, null);
		
		for (Iterator<StateCache> iterator = stateCaches.iterator(); iterator.hasNext();) {
			StateCache stateCache = iterator.next();
			// check whether the unit is FAILED in the online state model (2140 = online state model, 2143 = FAILED state)
			StateCache onlineState = currentStateFacade.getCacheEntry(stateCache.getUnitId(), 2140);
			
			if (onlineState != null && onlineState.getStateId() == 2143) {
				// The fallback state's begin time is copied from the begin time of the unit's
				// FAILED entry, and the receive time is the current time. For example, a unit
				// FAILED since 1000 enters the fallback state with begin time 1000.
				StateEvent unknownEvent = new StateEvent(stateCache.getUnitId(), stateModelId, ffsState.getId(), onlineState.getBeginTime(),System.currentTimeMillis(), "initFailedFallbackState");
				if (log.isDebugEnabled()) {
					log.debug("create unknown event: "+unknownEvent);
				}
				
				// Each change goes through the current-state facade's new-transaction variant; its
				// returned event wrapper is not used, since clients are refreshed as a whole
				// afterwards.
				currentStateFacade.changeStateInNewTX(unknownEvent);
			} else {
				log.debug("unit not FAILED! "+stateCache.getUnitId());
			}
		}
	}
	
	@Business(viewType = "both")
	public void resetFailedFallbackStateAndNotifyMap(int stateModelId) {
		log.info("resetFailedFallbackStateAndNotifyMap('"+stateModelId+"')");
		
		long startTime = System.currentTimeMillis();
		
		failedFallbackStateFacade.resetFailedFallbackStateInNewTX(stateModelId);

		failedFallbackStateFacade.updateAllMapClientsInNewTX();
		
		log.info("resetFailedFallbackStateAndNotifyMap() finished after "+(System.currentTimeMillis() - startTime)+" ms");
		
	}
	
	/**
	 * The container's transaction timeout for this method is raised to 900 seconds, so the reset
	 * of every affected unit can finish inside one transaction.
	 */
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	@TransactionTimeout(900)
	public void resetFailedFallbackStateInNewTX(int stateModelId) {
		log.debug("resetFailedFallbackStateInNewTX('"+stateModelId+"')");
		
		StateModel stateModel = stateModelFacade.getStateModel(stateModelId);
		if (stateModel.getFailedFallbackState() == null) {
			log.warn("no FailedFallBackState for stateModel with id "+stateModelId);
			return;
		}
		
		int stateId = stateModel.getFailedFallbackState().getId(); 
		// Routed through the proxy; rollbackCache(int, int) has no transaction attribute, so it
		// joins this method's new transaction, while each unit's rollback below opens its own.
		failedFallbackStateFacade.rollbackCache(stateModelId, stateId);
	}
	

	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateAllMapClientsInNewTX() {
		log.info("updateAllMapClientsInNewTX()");
		log.debug("update all clients!\t*****************************************");
		// The server-cache update is sent before the all-clients update, both to the same target,
		// so clients that reload on the second message can read the refreshed server cache.
		observableFacade.notifyClients(
		        "UpdateServerCache",
		        "AirportMapMaintenance");

		observableFacade.notifyClients("UpdateAllClients",
		        "AirportMapMaintenance");
		log.debug("update all clients!\tfinished\t*****************************");
	}
	
	@Business(viewType = "both")
	public void rollbackCache(int stateModelId, int stateId) {
		log.debug("rollbackCache('"+stateModelId+"', '"+stateId+"')");

		// Only rows whose state is the given state id are selected, so units in any other state of
		// the model are left untouched.
		List<StateCache> stateCaches = currentStateFacade.findAllByStateModelId(stateModelId, stateId);
		log.debug("found "+stateCaches.size()+" to rollback");
		for (Iterator<StateCache> iterator = stateCaches.iterator(); iterator.hasNext();) {
			StateCache stateCache = iterator.next();
			// Each unit is rolled back in its own new transaction, so units finished before a
			// failure stay committed. Returned wrappers are discarded; clients are refreshed in
			// one batch by the caller.
			failedFallbackStateFacade.rollbackCacheInNewTx(stateCache.getUnitId(), stateModelId);
		}
	}
	

	@Business(viewType = "both")
	public boolean isInFallbackState(long unitId, int stateModelId) {
		StateModel stateModel = stateModelFacade.getStateModel(stateModelId);
		
		if (stateModel != null && stateModel.getFailedFallbackState() != null) {
			StateCache cache = currentStateFacade.getCacheEntry(unitId, stateModelId);
			if (cache != null && cache.getStateId() == stateModel.getFailedFallbackState().getId()) {
				log.debug("unit "+unitId+" is in failedFallbackState!");
				return true;
			}
		}
		return false;
	}

	@Business(viewType = "both")
	public SerializableEventWrapper rollbackCache(long unitId, int stateModelId) {
		log.debug("rollbackCache('"+unitId+"', '"+stateModelId+"')");
		SerializableEventWrapper wrapper = null;
		
		StateCache cache = currentStateFacade.getCacheEntry(unitId, stateModelId);
		if (cache != null) {
			// The predecessor is the history row of the same unit and model whose end time equals
			// the cache row's begin time, that is, the state the unit left when its current state
			// began.
			List<StateHistory> histories = stateHistoryDAO.findByUnitStateModelEndTime(unitId, stateModelId, cache.getBeginTime());
			if (histories.size() == 1) {
				log.debug("found 1 history entry for unitId: "+unitId+" stateModelId: "+stateModelId+" endTime: "+cache.getBeginTime());
				StateHistory history = histories.get(0);
				log.debug("historyId: "+history.getStateId());
				
				long historyId = cache.getHistoryId();
				long historyHelperId = history.getId();
				
				log.debug("delete from history: "+historyId);
				log.debug("delete from historyhelper: "+historyHelperId);
				
				List<StateHistoryHelper> historyHelpers = stateHistoryHelperDAO.findByHistoryId(historyHelperId);
				log.debug("found "+historyHelpers.size()+" helper entries");
				for(Iterator<StateHistoryHelper> iterator = historyHelpers.iterator(); iterator.hasNext();) {
					StateHistoryHelper stateHistoryHelper = iterator.next();
					entityManager.remove(stateHistoryHelper);
				}
				
				
				StateHistory historyToDelete = stateHistoryDAO.findByPrimaryKey(historyId);
				log.debug("historyToDelete: "+historyToDelete.getUnitId()+" "+historyToDelete.getStateModelId()+" "+historyToDelete.getStateId());
				log.debug("historyToDelete: "+historyToDelete.getId());
				
				entityManager.remove(historyToDelete);
				
				// Zeroing the end fields and clearing the next state marks the predecessor row as
				// open again; the row was read through the same entity manager, so these changes
				// are written when the transaction commits.
				history.setDuration(0L);
				history.setEndTime(0L);
				history.setEndReceiveTime(0L);
				history.setStateIdNext(null);
				
				
				entityManager.remove(cache);
				
				StateCache newCache = new StateCache();
				newCache.setUnitId(history.getUnitId());
				newCache.setStateModelId(history.getStateModelId());
				newCache.setStateId(history.getStateId());
				newCache.setBeginTime(history.getBeginTime());
				newCache.setBeginReceiveTime(history.getBeginReceiveTime());
				newCache.setAreaId(history.getAreaId());
				newCache.setAreaTrusted(history.getAreaTrusted());
				newCache.setRemark(history.getRemark());
				newCache.setUseUserId(history.getUseUserId());
				newCache.setGroupHistoryId(history.getGroupHistoryId());
				newCache.setHistoryId(history.getId());
				newCache.setGdataHistoryId(history.getGdataHistoryId());
				
				entityManager.persist(newCache);
				
				
				wrapper = new SerializableEventWrapper();
				wrapper.setStateCacheValue(getStateCacheValue(newCache));
				wrapper.setStateHistoryValue(getStateHistoryValue(history));
				wrapper.set_typeOfEvent("StateEventHistoryAndCache");
				
			} else {
				log.error("found "+histories.size()+" history entries for unitId: "+unitId+" stateModelId: "+stateModelId+" endTime: "+cache.getBeginTime());
			}
		} else {
			log.debug("no cache found for unitId '"+unitId+"' and stateModelID '"+stateModelId+"'");
		}
		return wrapper;
	}

	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public SerializableEventWrapper rollbackCacheInNewTx(long unitId, int stateModelId) {
		log.debug("rollbackCache('"+unitId+"', '"+stateModelId+"')");
		SerializableEventWrapper wrapper = null;
		
		StateCache cache = currentStateFacade.getCacheEntry(unitId, stateModelId);
		if (cache != null) {
			List<StateHistory> histories = stateHistoryDAO.findByUnitStateModelEndTime(unitId, stateModelId, cache.getBeginTime());
			if (histories.size() == 1) {
				log.debug("found 1 history entry for unitId: "+unitId+" stateModelId: "+stateModelId+" endTime: "+cache.getBeginTime());
				StateHistory history = histories.get(0);
				log.debug("historyId: "+history.getStateId());
				
				long historyId = cache.getHistoryId();
				long historyHelperId = history.getId();
				
				log.debug("delete from history: "+historyId);
				log.debug("delete from historyhelper: "+historyHelperId);
				
				// Helper rows are looked up by the predecessor's id, not by the id of the history
				// row being deleted.
				List<StateHistoryHelper> historyHelpers = stateHistoryHelperDAO.findByHistoryId(historyHelperId);
				log.debug("found "+historyHelpers.size()+" helper entries");
				for(Iterator<StateHistoryHelper> iterator = historyHelpers.iterator(); iterator.hasNext();) {
					StateHistoryHelper stateHistoryHelper = iterator.next();
					entityManager.remove(stateHistoryHelper);
				}
				
				
				// The current state's history row is found by the id stored in the cache row and
				// removed along with it.
				StateHistory historyToDelete = stateHistoryDAO.findByPrimaryKey(historyId);
				log.debug("historyToDelete: "+historyToDelete.getUnitId()+" "+historyToDelete.getStateModelId()+" "+historyToDelete.getStateId());
				log.debug("historyToDelete: "+historyToDelete.getId());
				
				entityManager.remove(historyToDelete);
				
				history.setDuration(0L);
				history.setEndTime(0L);
				history.setEndReceiveTime(0L);
				history.setStateIdNext(null);
				
				
				// The old cache row is removed and a new one persisted from the predecessor's
				// data, instead of the existing row being edited.
				entityManager.remove(cache);
				
				StateCache newCache = new StateCache();
				newCache.setUnitId(history.getUnitId());
				newCache.setStateModelId(history.getStateModelId());
				newCache.setStateId(history.getStateId());
				newCache.setBeginTime(history.getBeginTime());
				newCache.setBeginReceiveTime(history.getBeginReceiveTime());
				newCache.setAreaId(history.getAreaId());
				newCache.setAreaTrusted(history.getAreaTrusted());
				newCache.setRemark(history.getRemark());
				newCache.setUseUserId(history.getUseUserId());
				newCache.setGroupHistoryId(history.getGroupHistoryId());
				// The new cache row points to the reopened predecessor, which keeps the cache and
				// the open history row in step for later rollbacks.
				newCache.setHistoryId(history.getId());
				newCache.setGdataHistoryId(history.getGdataHistoryId());
				
				entityManager.persist(newCache);
				
				
				// The wrapper holds both the new cache row and the reopened history row under the
				// event type that announces a combined history and cache change.
				wrapper = new SerializableEventWrapper();
				wrapper.setStateCacheValue(getStateCacheValue(newCache));
				wrapper.setStateHistoryValue(getStateHistoryValue(history));
				wrapper.set_typeOfEvent("StateEventHistoryAndCache");
				
			} else {
				log.error("found "+histories.size()+" history entries for unitId: "+unitId+" stateModelId: "+stateModelId+" endTime: "+cache.getBeginTime());
			}
		} else {
			log.debug("no cache found for unitId '"+unitId+"' and stateModelID '"+stateModelId+"'");
		}
		return wrapper;
	}

	
	/**
	 * Copies the cache row's fields into a serializable value for the event wrapper; the group and
	 * gdata history ids are not included.
	 */
	private StateCacheValue getStateCacheValue(StateCache cache) {
		StateCacheValue stateCacheValue = new StateCacheValue();
		stateCacheValue.setUnitId(cache.getUnitId());
		stateCacheValue.setBeginTime(cache.getBeginTime());
		stateCacheValue.setBeginReceiveTime(cache.getBeginReceiveTime());
		stateCacheValue.setStateModelId(cache.getStateModelId());
		stateCacheValue.setStateId(cache.getStateId());
		stateCacheValue.setAreaId(cache.getAreaId());
		stateCacheValue.setAreaTrusted(cache.getAreaTrusted());
		stateCacheValue.setUseUserId(cache.getUseUserId());
		stateCacheValue.setRemark(cache.getRemark());
		stateCacheValue.setHistoryId(cache.getHistoryId());
		
		return stateCacheValue;
	}

	/**
	 * Builds the serializable history value, including end times, duration and next state, so a
	 * reopened row is sent with its zeroed end fields; group and gdata history ids are not
	 * included.
	 */
	private StateHistoryValue getStateHistoryValue(StateHistory history) {
		StateHistoryValue stateHistoryValue = new StateHistoryValue();
		stateHistoryValue.setId(history.getId());
		stateHistoryValue.setUnitId(history.getUnitId());
		stateHistoryValue.setBeginTime(history.getBeginTime());
		stateHistoryValue.setBeginReceiveTime(history.getBeginReceiveTime());
		stateHistoryValue.setEndTime(history.getEndTime());
		stateHistoryValue.setEndReceiveTime(history.getEndReceiveTime());
		stateHistoryValue.setDuration(history.getDuration());
		stateHistoryValue.setStateModelId(history.getStateModelId());
		stateHistoryValue.setStateId(history.getStateId());
		stateHistoryValue.setAreaId(history.getAreaId());
		stateHistoryValue.setAreaTrusted(history.getAreaTrusted());
		stateHistoryValue.setUseUserId(history.getUseUserId());
		stateHistoryValue.setRemark(history.getRemark());
		stateHistoryValue.setStateIdNext(history.getStateIdNext());
		return stateHistoryValue;
	}
	
}
