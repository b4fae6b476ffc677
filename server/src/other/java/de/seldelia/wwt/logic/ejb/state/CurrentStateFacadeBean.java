/*
 * Keeps the current state of each unit per state model in a cache table and records state changes
 * as history rows, as a stateless session bean for local and remote clients. Incoming state events
 * go through changeState, which compares each one with the cached row and then either hands a new
 * history row to the event persister, updates only the remark, or ignores the event. Reads try the
 * cache table first and fall back to the newest history row, whose end side holds the state the
 * unit moved to; that fallback also writes its result back into the cache. Both DAOs are built
 * from the injected entity manager in the post-construct callback, so every method that uses them
 * relies on that callback having run. The remaining public methods are thin queries and removals
 * over the cache and history tables.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.state.exception.WriteStateException;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * CurrentStateFacadeBean. Stateless Session Bean, used for
 * <ul>
 * <li>store a state entry
 * <li>get current state
 * </ul>
 */
@Stateless(name = "CurrentStateFacade")
@Remote(CurrentStateFacadeRemote.class)
@Local(CurrentStateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CurrentStateFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CurrentStateFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class CurrentStateFacadeBean implements CurrentStateFacadeLocal, CurrentStateFacadeRemote {
	/**
	 * logger.
	 */
	private static final Log log = LogFactory.getLog(CurrentStateFacadeBean.class);

	/**
	 * Shared by both DAOs and used directly for flushing after a duplicate removal; the container
	 * injects it before initImpl runs.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager;

	/**
	 * unitFacade.
	 */
	private UnitFacadeLocal unitFacade = null;


	/**
	 * Only read in writeIntoCache when trace logging is on, to fetch an area for the log message
	 * of a newly created cache row.
	 */
	@EJB
	private AreaInFacadeLocal areaInFacade = null;

	/**
	 * Receives the history rows built from events and returns the cache and history pair that
	 * changeState wraps; deleteCache also uses it to write helper entries for closed histories.
	 */
	@EJB
	private EventPersisterFacadeLocal eventPersisterFacade;

	/**
	 * stateCacheDAO.
	 */
	private CurrentStateCacheDAO currentStateCacheDAO = null;

	/** history dao. */
	private StateHistoryDAO stateHistoryDAO = null;

	/** default max. remark length. */
	private static final int DEFAULT_MAX_REMARK_LENGTH = 100;

	/** max. remart length. */
	private int maxRemarkLength = DEFAULT_MAX_REMARK_LENGTH;

	/**
	 * Creates both DAOs over the injected entity manager; they stay null until the container calls
	 * this, so no business method can work earlier. Also resets the remark limit to 100.
	 */
	@PostConstruct
	public void initImpl() {
		this.currentStateCacheDAO = CurrentStateCacheDAO.newInstance(this.entityManager);
		this.stateHistoryDAO = StateHistoryDAO.newInstance(this.entityManager);
		this.maxRemarkLength = DEFAULT_MAX_REMARK_LENGTH;
	}

	/**
	 * Builds a new history row from the begin side of an event: state, timestamps, area and
	 * data-history id are copied as they are, the remark goes through getRemark so it is cut to
	 * maxRemarkLength, and the user id is set only when the event carries a user.
	 */
	protected StateHistory generateHistory(StateEvent stateEvent) {
		StateHistory stateHistory = new StateHistory();
		stateHistory.setUnitId(stateEvent.getUnitId());
		stateHistory.setStateModelId(stateEvent.getStateModelId());
		stateHistory.setStateId(stateEvent.getStateId());
		stateHistory.setBeginTime(stateEvent.getTimestamp());
		stateHistory.setBeginReceiveTime(stateEvent.getReceiveTime());
		stateHistory.setRemark(this.getRemark(stateEvent.getRemark()));
		stateHistory.setGdataHistoryId(stateEvent.getGdataHistoryId());
		final UseUser userUser = stateEvent.getUser();
		if (userUser != null) {
			stateHistory.setUseUserId(userUser.getId());
		}
		stateHistory.setAreaId(stateEvent.getAreaId());
		stateHistory.setAreaTrusted(stateEvent.isAreaTrusted());
		return stateHistory;
	}

	/**
	 * The persister's result is passed on unchanged, so changeState works with exactly the cache
	 * and history pair the persister returns.
	 */
	protected EventPersisterResult<StateCache, StateHistory> persistHistory(StateEvent stateEvent) {
		final StateHistory stateHistory = this.generateHistory(stateEvent);
		final EventPersisterResult<StateCache, StateHistory> result = this.eventPersisterFacade.persist(stateHistory);
		return result;
	}

	/**
	 * Looks up the unit facade lazily via JNDI.
	 */
	private UnitFacadeLocal getUnitFacade() {
		// The lookup runs only while the field is null. On NamingException the error is logged and
		// the field stays null, so the caller receives null and the next call tries the lookup
		// again.
		if (this.unitFacade == null) {
			try {
				InitialContext context = new InitialContext();
				this.unitFacade = (UnitFacadeLocal) context.lookup("rts" + "/" + "UnitFacade" + "/local");
			} catch (NamingException e) {
				log.error("runs into ", e);
			}
		}
		return this.unitFacade;
	}

	/**
	 * getCurrentState().
	 * 
	 * Optimize DB access: try CurrentState table first, to avoid searching for a whole StateHistory.
	 * 
	 * @param unitId
	 *            unitId
	 * @param stateModelId
	 *            stateModelId
	 * @return current state
	 * @see de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal#getCurrentState(long, int)
	 */
	@Override
	@Business(viewType = "both")
	public CurrentStateFacadeStruct getCurrentState(long unitId, int stateModelId) {
		// A cache hit returns at once; on a miss getCurrentStateFromHistory builds the value from
		// the newest history row and tries to store it in the cache, and null comes back when
		// neither source has a state.
		CurrentStateFacadeStruct currentState = this.getCurrentStateFromCache(unitId, stateModelId);
		if (currentState == null) {
			currentState = this.getCurrentStateFromHistory(unitId, stateModelId);
		}
		return currentState;

	}

	@Override
	@Business(viewType = "both")
	public Map<Integer, CurrentStateFacadeStruct> getCurrentState(final long unitId) throws StatesForUnitNotFoundException {
		Map<Integer, CurrentStateFacadeStruct> stateMap;
		try {
			// A unit without cache rows gets an empty map from this call. The history lookup runs
			// when this call returns an empty map or throws StatesForUnitNotFoundException.
			stateMap = this.getCurrentStateFromCache(unitId);
			if (stateMap.isEmpty()) {
				stateMap = this.getCurrentStateFromHistory(unitId);
			}
		} catch (StatesForUnitNotFoundException ex) {
			log.debug("getCurrentState(unitId) Nothing found in Cache. Try stateHistory");
			stateMap = this.getCurrentStateFromHistory(unitId);
		}
		return stateMap;
	}

	/**
	 * Returns null for null and the input unchanged up to maxRemarkLength characters; longer text
	 * is cut to its first maxRemarkLength characters and a warning with both versions is logged.
	 * With the default limit of 100, a 130-character remark keeps characters 0 to 99.
	 */
	public String getRemark(String uncheckedRemark) {
		if (uncheckedRemark == null) {
			return null;
		}
		if (uncheckedRemark.length() > this.maxRemarkLength) {
			final String remark = uncheckedRemark.substring(0, this.maxRemarkLength);
			if (log.isWarnEnabled()) {
				log.warn("getRemark() remark exceeded maximum length of " + this.maxRemarkLength + " cutted off. orignal: "
						+ uncheckedRemark + " cutted to: " + remark);
			}
			return remark;
		}
		return uncheckedRemark;
	}

	/**
	 * changeState().
	 * 
	 * TODO: if AreaDimension and StateModel is not identical, state should be moved to Stateless and Data entered via
	 * LogbookEntry.
	 * 
	 * @param stateEvent
	 *            struct containing unitId, stateModelId, stateId, timestamp, receiveTime, and other attributes
	 * @throws ImplicitRollbackException
	 * @see de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal#changeState(de.seldelia.wwt.logic.app.state.event.StateEvent)
	 */
	@Override
	@Business(viewType = "both")
	public SerializableEventWrapper changeState(final StateEvent stateEvent) throws ImplicitRollbackException {
		// Stays null when the event is ignored, and then the method returns null instead of a
		// wrapper.
		EventPersisterResult<StateCache, StateHistory> result = null;

		// The cache row is keyed by unit id and state model id, so there is at most one current
		// state per pair.
		StateCache stateCache = (StateCache) this.currentStateCacheDAO.findByPrimaryKey(new StateCache.PK(stateEvent
				.getUnitId(), stateEvent.getStateModelId()));

		if ((stateCache != null)) {

			// The first two tests together require the cached begin time to be strictly earlier
			// than the event; with a different state id as well, the event is a real change and
			// becomes a new history row. Example: cached begin 1000, event at 2000 with another
			// state id, so persistHistory runs.
			if ((stateCache.getBeginTime() <= stateEvent.getTimestamp())
					&& (stateCache.getBeginTime() != stateEvent.getTimestamp()) && (stateEvent.getStateId() != stateCache.getStateId())) {
				result = this.persistHistory(stateEvent);
			} else if (stateCache.getBeginTime() > stateEvent.getTimestamp()) {
				// Event older than the cached state, for example at 500 against a cached begin of
				// 1000: only a warning is logged and result stays null.
				if (log.isWarnEnabled()) {
					log.warn("incoming event '" + stateEvent + "' older than current state '" + stateCache
							+ "', don't move current state to history!");
				}
			} else if (stateCache.getBeginTime() == stateEvent.getTimestamp()) {
				// Same timestamp as the cached state: the event is ignored whatever its state id.
				if (log.isWarnEnabled()) {
					log.warn("incoming event '" + stateEvent + "' equals current state '" + stateCache
							+ "', don't move current state to history!");
				}
			} else if (stateEvent.getStateId() == stateCache.getStateId()) {
				// Reached only when the event is strictly newer but keeps the same state id, for
				// example cached state 5 at 1000 and event state 5 at 2000; no history row is
				// written and only the remark may change.
				if (log.isDebugEnabled()) {
					log.debug("incoming event '" + stateEvent + "' has the same stateId as curent state '" + stateCache
							+ "', update REMARK only...");
				}
				if (stateEvent.getRemark() != null) {

					// A null remark in the event leaves the cached remark alone; otherwise the
					// truncated remark is compared and written only when it differs from the
					// cached one.
					if (!getRemark(stateEvent.getRemark()).equals(stateCache.getRemark())) {
						stateCache.setRemark(getRemark(stateEvent.getRemark()));
						// history is referencing to cache entry so remark must
						// modified
						// here too
						stateCache.getHistory().setRemark(getRemark(stateEvent.getRemark()));

						// Looks up history rows for the same unit and model whose end time equals
						// the cached begin time; a result is built only when exactly one matches,
						// so zero or several matches leave result null and the caller gets null
						// although the remark was changed.
						List<StateHistory> stateHistoryList = this.stateHistoryDAO.findByUnitStateModelEndTime(stateEvent
								.getUnitId(), stateEvent.getStateModelId(), stateCache.getBeginTime());
						if (stateHistoryList.size() == 1) {
							result = new EventPersisterResult<StateCache, StateHistory>(stateCache, stateHistoryList.get(0));
						}
					}

				}
			}
		} else {
			// No cache row for the pair: the newest history row, if any, gets the event's state id
			// as its next state unless one is already set, then the event is persisted as a new
			// history row.
			StateHistory newestStateHistory = this.getNewestStateHistory(stateEvent.getUnitId(), stateEvent.getStateModelId());
			if (newestStateHistory != null) {
				if (newestStateHistory.getStateIdNext() == null) {
					newestStateHistory.setStateIdNext(stateEvent.getStateId());
				}
			}
			result = this.persistHistory(stateEvent);
		}

		if (result == null) {
			return null;
		}

		// The wrapper carries the cache and history objects of the persister result back to the
		// caller.
		SerializableEventWrapper wrapper = new SerializableEventWrapper(result.cache, result.history);

		if (log.isDebugEnabled()) {
			log.debug("h: " + wrapper.get_historyValue());
			log.debug("c: " + wrapper.get_cacheValue());
		}

		return wrapper;
	}

	/**
	 * getCurrentStateFromCache().
	 * 
	 * @param unitId
	 *            unitId
	 * @param stateModelId
	 *            stateModelId
	 * @return currentState
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromCache(long unitId, int stateModelId) {
		// Maps the cached row's begin times to the struct's entry times; returns null when no row
		// exists for the pair.
		final StateCache.PK pk = new StateCache.PK(unitId, stateModelId);
		final StateCache cachedState = (StateCache) this.currentStateCacheDAO.findByPrimaryKey(pk);
		CurrentStateFacadeStruct currentState = null;
		if (cachedState != null) {
			currentState = new CurrentStateFacadeStruct();
			currentState.setUnitId(unitId);
			currentState.setStateModelId(stateModelId);
			currentState.setStateId(cachedState.getStateId());
			currentState.setEntryTime(cachedState.getBeginTime());
			currentState.setEntryReceiveTime(cachedState.getBeginReceiveTime());
			currentState.setHistoryId(cachedState.getHistoryId());
			currentState.setRemark(cachedState.getRemark());

		}

		return currentState;
	}

	protected Map<Integer, CurrentStateFacadeStruct> getCurrentStateFromCache(final long unitId)
			throws StatesForUnitNotFoundException {

		// A null or empty collection both give an empty map, which the public caller treats as a
		// cache miss.
		Collection<StateCache> states = currentStateCacheDAO.findByUnitId(unitId);

		if ((states != null) && (!states.isEmpty())) {
			Map<Integer, CurrentStateFacadeStruct> stateMap = new HashMap<Integer, CurrentStateFacadeStruct>(states.size());
			CurrentStateFacadeStruct struct;
			for (StateCache stateCache : states) {
				struct = new CurrentStateFacadeStruct();
				struct.setUnitId(unitId);
				struct.setStateModelId(stateCache.getPk().getStateModelId());
				struct.setStateId(stateCache.getStateId());
				struct.setEntryTime(stateCache.getBeginTime());
				struct.setEntryReceiveTime(stateCache.getBeginReceiveTime());
				struct.setHistoryId(stateCache.getHistoryId());
				struct.setRemark(stateCache.getRemark());
				// Keyed by state model id, which is unique for one unit because it forms the
				// primary key together with the unit id.
				stateMap.put(stateCache.getPk().getStateModelId(), struct);
			}
			return stateMap;
		} else {
			return new HashMap<Integer, CurrentStateFacadeStruct>();
		}
	}

	/**
	 * getCurrentStateFromHistory().
	 * 
	 * @param unitId
	 *            unitId
	 * @return current states per stateModelId
	 */
	protected Map<Integer, CurrentStateFacadeStruct> getCurrentStateFromHistory(final long unitId)
			throws StatesForUnitNotFoundException {
		if (log.isTraceEnabled()) {
			log.trace("getCurrentStateFromHistory(" + unitId + ")");
		}

		// Rows come back in the DAO's sort order; a null or empty result yields an empty map.
		Collection<StateHistory> stateStubs = this.stateHistoryDAO.findByUnitSorted(unitId);

		if ((stateStubs == null) || (stateStubs.isEmpty())) {
			return new HashMap<Integer, CurrentStateFacadeStruct>();
		}
		Iterator<StateHistory> it = stateStubs.iterator();
		StateHistory stateHistory;

		CurrentStateFacadeStruct struct;
		Map<Integer, CurrentStateFacadeStruct> stateStructMap = new HashMap<Integer, CurrentStateFacadeStruct>();

		// Each row is turned into the state the unit moved to at the row's end: stateIdNext as
		// current state, the end times as entry times, and the row's own state id as the previous
		// state.
		while (it.hasNext()) {
			stateHistory = it.next();
			struct = new CurrentStateFacadeStruct();
			struct.setUnitId(unitId);
			struct.setStateModelId(stateHistory.getStateModelId());
			struct.setStateId(stateHistory.getStateIdNext());
			struct.setEntryTime(stateHistory.getEndTime());
			struct.setEntryReceiveTime(stateHistory.getEndReceiveTime());
			struct.setDontValidateNext(false);
			struct.setStateIdPrevious(stateHistory.getStateId());
			struct.setHistoryId(stateHistory.getId());
			// Remove then put leaves only the last row per state model id, so the position in the
			// DAO's order decides which row wins; for example rows 10 and 11 of model 3 in that
			// order leave the struct built from row 11.
			stateStructMap.remove(Integer.valueOf(stateHistory.getStateModelId()));
			stateStructMap.put(stateHistory.getStateModelId(), struct);

		}

		// Copies the entries into a new map sized to the number of state models found.
		Map<Integer, CurrentStateFacadeStruct> stateMap = new HashMap<Integer, CurrentStateFacadeStruct>(stateStructMap.size());
		Iterator<Integer> keyIterator = stateStructMap.keySet().iterator();
		while (keyIterator.hasNext()) {
			Integer stateModelId = keyIterator.next();
			struct = stateStructMap.get(stateModelId);
			stateMap.put(stateModelId, struct);
		}
		return stateMap;

	}

	/**
	 * Returns the last element in the order the DAO yields, or null when the unit has no history
	 * for that model.
	 */
	protected StateHistory getNewestStateHistory(long unitId, int stateModelId) {
		Collection<StateHistory> stateHistories = this.stateHistoryDAO.findByUnitStateModelSorted(unitId, stateModelId);
		Iterator<StateHistory> it = stateHistories.iterator();
		StateHistory last = null;
		while (it.hasNext()) {
			last = it.next();
		}
		return last;
	}

	/**
	 * getCurrentStateFromHistory().
	 * 
	 * @param unitId
	 *            unitId
	 * @param stateModelId
	 *            stateModelId
	 * @return StateHistoryFacadeStruct
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromHistory(long unitId, int stateModelId) {
		final String method = "getCurrentStateFromHistory(long,long)";
		if (log.isTraceEnabled()) {
			log.trace(method);
		}
		StateHistory stateHistory = this.getNewestStateHistory(unitId, stateModelId);
		// A newest row whose next state id is null yields no current state, so null is returned
		// and the cache is not written.
		if (stateHistory == null || stateHistory.getStateIdNext() == null) {
			return null;
		}
		// Writing the cache first lets the next lookup hit the cache. If the write fails, the
		// history value is still returned.
		try {
			this.writeIntoCache(stateHistory);
		} catch (WriteStateException ex) {
			log.debug(method + " could not write into cache, returning history value");
		}

		// The struct mirrors the row's end side, the same mapping as the per-unit variant, and
		// records the row's id as history id.
		CurrentStateFacadeStruct currentState;
		currentState = new CurrentStateFacadeStruct();
		currentState.setUnitId(unitId);
		currentState.setStateModelId(stateModelId);
		currentState.setStateId(stateHistory.getStateIdNext());
		currentState.setEntryTime(stateHistory.getEndTime());
		currentState.setEntryReceiveTime(stateHistory.getEndReceiveTime());
		currentState.setDontValidateNext(false);
		currentState.setStateIdPrevious(stateHistory.getStateId());
		currentState.setHistoryId(stateHistory.getId());
		return currentState;
	}

	/**
	 * writeIntoCache().
	 * 
	 * Update CurrentState Entry stored in Cache with information in parameter currentStateCacheValue (only update if
	 * entry in parameter is not older than the current state entry already stored in cache)
	 * 
	 * @param currentStateCacheValue
	 * @param stateEvent
	 *            event supplying area and user, may be null
	 * @throws WriteStateException
	 */
	protected void writeIntoCache(StateCache currentStateCacheValue, final StateEvent stateEvent) throws WriteStateException {
		final String method = "writeIntoCache(): ";
		// The key is copied into a fresh PK before the lookup.
		final StateCache.PK pk = new StateCache.PK();
		pk.setUnitId(currentStateCacheValue.getPk().getUnitId());
		pk.setStateModelId(currentStateCacheValue.getPk().getStateModelId());

		StateCache cachedState = (StateCache) this.currentStateCacheDAO.findByPrimaryKey(pk);
		if (cachedState != null) {
			// current state Struct found in cache...
			StateCache oldCacheStruct = cachedState;
			// An equal begin time still passes this test, so a row with the same time but a new
			// state id replaces the cached one.
			if (currentStateCacheValue.getBeginTime() >= oldCacheStruct.getBeginTime()) {
				// update cache only, if new entry time is newer than current
				// entry time in database...
				if (currentStateCacheValue.getStateId() != oldCacheStruct.getStateId()) {
					// The group history id is fetched for the unit at the new begin time through
					// the lazily looked-up unit facade, then the value is merged via updateEntity
					// and the variable points to the returned entity.
					Long grouphistoryId = this.getUnitFacade().getGrouphistoryId(currentStateCacheValue.getPk().getUnitId(),
							currentStateCacheValue.getBeginTime());
					currentStateCacheValue.setGroupHistoryId(grouphistoryId);

					currentStateCacheValue = (StateCache) this.currentStateCacheDAO.updateEntity(currentStateCacheValue);

					// Area and user from the event are written onto the row found by the lookup,
					// not onto the merged value. An area id of 0 means no area and clears both
					// area and trust flag; a missing user clears the user id.
					// writeIntoCache(StateHistory) passes null and skips this.
					if (stateEvent != null) {

						// set area, too
						if (stateEvent.getAreaId() != 0) {
							final Integer areaId = stateEvent.getAreaId();
							cachedState.setAreaId(areaId);
							cachedState.setAreaTrusted(stateEvent.isAreaTrusted());
							if (log.isTraceEnabled()) {
								log.trace(method + "set area to " + cachedState.getArea());
							}
						} else {
							cachedState.setAreaId(null);
							cachedState.setAreaTrusted(false);
							log.debug(method + "no area in event");
						}

						if (stateEvent.getUser() != null) {
							final Long useUserId = stateEvent.getUser().getId();
							cachedState.setUseUserId(useUserId);
							if (log.isTraceEnabled()) {
								log.trace(method + "set to useUser: " + useUserId);
							}
						} else {
							cachedState.setUseUserId(null);
							log.trace(method + "no useUser in event");
						}
					}
				} else {

					// Same state id with a begin time that is not older: nothing is written.
					if (log.isDebugEnabled()) {
						log.debug(method + "nothing new. cache: " + oldCacheStruct + " new: " + currentStateCacheValue);
					}
				}
			} else {
				// we have already a newer entry...!?!

				if (log.isErrorEnabled()) {
					// A value older than the cached row is only logged; no exception is thrown, so
					// callers cannot tell it was ignored.
					log.error(method + "we have already a newer entry. database value: " + oldCacheStruct + " received event: "
							+ currentStateCacheValue);
				}

			}
		} else {
			try {
				// No cached row yet: the value is created as a new entity and then given area and
				// user from the event. In this branch a missing area or user only logs and leaves
				// those fields as they were on the value.
				this.currentStateCacheDAO.createEntity(currentStateCacheValue);
				cachedState = currentStateCacheValue;
				if (log.isDebugEnabled()) {
					log.debug(method + "create currentState for unitId: " + currentStateCacheValue.getPk().getUnitId()
							+ " stateModelId: " + currentStateCacheValue.getPk().getStateModelId() + " stateId: "
							+ currentStateCacheValue.getStateId() + " (persistent)");
				}

				if (stateEvent != null) {

					// set area, too
					if (stateEvent.getAreaId() != 0) {

						cachedState.setAreaId(stateEvent.getAreaId());
						cachedState.setAreaTrusted(stateEvent.isAreaTrusted());
						if (log.isTraceEnabled()) {
							// The area lookup only feeds the trace message.
							final Area areaLocal = this.areaInFacade.getAreaValue(stateEvent.getAreaId());
							log.trace(method + "set area to " + areaLocal.getArea());
						}
					} else {
						log.debug(method + "no area in event");
					}

					if (stateEvent.getUser() != null) {
						cachedState.setUseUserId(stateEvent.getUser().getId());
						if (log.isTraceEnabled()) {
							log.trace(method + "set to useUser: " + cachedState.getUseUserId());
						}
					} else {
						log.trace(method + "no useUser in event");
					}
				}

			} catch (Exception ex) {
				// Any exception from creation or from setting area and user is logged and rethrown
				// as WriteStateException carrying unit, model and state ids.
				final String msg = method + "runs during currentStateCacheHome.create into Exception";
				log.error(msg, ex);
				throw new WriteStateException(currentStateCacheValue.getPk().getUnitId(), currentStateCacheValue.getPk()
						.getStateModelId(), currentStateCacheValue.getStateId(), msg, ex);
			}
		}
	}

	/**
	 * writeIntoCache().
	 * 
	 * Update CurrentState Entry stored in Cache with information in parameter struct.
	 * 
	 * @param stateHistoryValue
	 *            stateHistory
	 * @throws WriteStateException
	 */
	protected void writeIntoCache(StateHistory stateHistoryValue) throws WriteStateException {
		// Builds a cache row from the end side of a history row, the same mapping
		// getCurrentStateFromHistory uses, and stores it without event data so area and user are
		// not set.
		StateCache cachedStruct = new StateCache();
		cachedStruct.getPk().setUnitId(stateHistoryValue.getUnitId());
		cachedStruct.getPk().setStateModelId(stateHistoryValue.getStateModelId());
		cachedStruct.setStateId(stateHistoryValue.getStateIdNext());
		cachedStruct.setBeginTime(stateHistoryValue.getEndTime());
		cachedStruct.setBeginReceiveTime(stateHistoryValue.getEndReceiveTime());
		cachedStruct.setHistoryId(stateHistoryValue.getId());
		cachedStruct.setRemark(stateHistoryValue.getRemark());
		this.writeIntoCache(cachedStruct, null);
	}

	/**
	 * deleteCache().
	 * 
	 * @param unitModel
	 *            the UnitModel whose StateCache is to be deleted
	 */
	@Override
	@Business(viewType = "both")
	public void deleteCache(UnitModel unitModel) {
		// For each non-null cache row of the unit model, the linked history row is closed at the
		// current time, with end time and end receive time set to the same millisecond, then
		// handed to the event persister for its helper entries.
		final Collection<StateCache> currentStateCaches = unitModel.getCurrentStateCaches();
		for (StateCache currentState : currentStateCaches) {
			if (currentState != null) {
				final long endTime = System.currentTimeMillis();
				final StateHistory history = currentState.getHistory();
				history.setEndTime(endTime);
				history.setEndReceiveTime(endTime);
				this.eventPersisterFacade.writeHistoryHelperEntries(history);
				// The history is unlinked from the cache row before that row is removed, so it no
				// longer refers to a deleted entity.
				history.setCache(null);
				this.currentStateCacheDAO.removeEntity(currentState);
			}
		}
	}

	/**
	 * fixDuplicateHistoryEntry().
	 * 
	 * @param stateHistoryValue
	 * @return true if a duplicate was removed
	 */
	private boolean fixDuplicateHistoryEntry(StateHistory stateHistoryValue) {
		// Searches history rows with the same unit, model and begin time and removes the first
		// non-null one, flushing at once; at most one row is removed per call. Any exception is
		// logged and reported as false.
		log.debug("Check duplicate HistoryEntry() with " + stateHistoryValue);

		Collection<StateHistory> duplicates = null;
		try {
			duplicates = this.stateHistoryDAO.findByUnitStateModelBeginTime(stateHistoryValue.getUnitId(), stateHistoryValue
					.getStateModelId(), stateHistoryValue.getBeginTime());
			if (duplicates != null) {
				Iterator<StateHistory> iterator = duplicates.iterator();
				while (iterator.hasNext()) {
					StateHistory stateHistoryLocal = iterator.next();
					if (stateHistoryLocal != null) {
						log.debug("remove: " + stateHistoryLocal);
						this.stateHistoryDAO.removeEntity(stateHistoryLocal);
						this.entityManager.flush();
						log.info("Removed duplicate StateHistory entry!" + stateHistoryValue);
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			log.error("fixDuplicateHistoryEntry runs into", e);
			return false;
		}
	}

	@Override
	@Business(viewType = "both")
	public void createNewStateCacheEntry(StateCache currentStateCache) {
		// Creates the given row directly, without the begin-time and state checks that
		// writeIntoCache applies.
		this.currentStateCacheDAO.createEntity(currentStateCache);
	}

	@Override
	@Business(viewType = "both")
	public void removeCacheEntry(long unitId, int stateModelId) {
		// Looks the row up by unit and model id first and removes whatever that lookup returns.
		this.currentStateCacheDAO.removeEntity(this.getCacheEntry(unitId, stateModelId));
	}

	@Override
	@Business(viewType = "both")
	public StateCache getCacheEntry(long unitId, int stateModelId) {
		final StateCache.PK pk = new StateCache.PK();
		pk.setStateModelId(stateModelId);
		pk.setUnitId(unitId);
		return (StateCache) this.currentStateCacheDAO.findByPrimaryKey(pk);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findAllByStateModelId(int stateModelId, final Integer stateIdFilter) {
		// A null filter selects all cache rows of the model; otherwise only rows with the given
		// state id.
		if (stateIdFilter == null) {
			return this.currentStateCacheDAO.findAllByStateModelId(stateModelId);
		}
		return this.currentStateCacheDAO.findAllByStateModelIdAndStateId(stateModelId, stateIdFilter.intValue());
	}

	@Override
	@Business(viewType = "both")
	public List<StateHistory> findHistoryByRotationAssignment(String rkey, int stateModelId, int stateId) {
		return this.stateHistoryDAO.findByRotationAssignment(rkey, stateModelId, stateId);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findCacheByRotationAssignment(String rkey, int stateModelId, int stateId) {
		return this.currentStateCacheDAO.findByRotationAssignment(rkey, stateModelId, stateId);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findByUnitGroupIdStateModelId(long unitIdGroupId, int stateModelId, final Integer stateFilterId) {
		// A null filter selects all cache rows of the group and model; otherwise only rows with
		// the given state id.
		if (stateFilterId == null) {
			return this.currentStateCacheDAO.findByUnitGroupIdStateModelId(unitIdGroupId, stateModelId);
		}
		return this.currentStateCacheDAO.findByUnitGroupIdStateModelIdAndStateId(unitIdGroupId, stateModelId, stateFilterId
				.intValue());
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findByUnitModelId(long unitId, int stateModelId, Integer stateFilterId) {

		// A null filter selects all cache rows of the unit and model; otherwise only rows with the
		// given state id.
		if (stateFilterId == null) {
			return this.currentStateCacheDAO.findByUnitModelId(unitId, stateModelId);
		}

		return this.currentStateCacheDAO.findByUnitModelIdStateId(unitId, stateModelId, stateFilterId.intValue());
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findByUnitId(long unitId) {
		return this.currentStateCacheDAO.findByUnitId(unitId);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findByUnitGroupId(long unitGroupId) {
		return this.currentStateCacheDAO.findByUnitGroupId(unitGroupId);
	}

	@Override
	@Business(viewType = "both")
	public StateCache findByPrimaryKey(StateCache.PK pk) {
		return (StateCache) this.currentStateCacheDAO.findByPrimaryKey(pk);
	}

	@Override
	@Business(viewType = "both")
	public StateHistory findByPrimaryKey(long stateHistoryId) {
		return (StateHistory) this.stateHistoryDAO.findByPrimaryKey(stateHistoryId);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findAllCurrentStateCaches() {
		return this.currentStateCacheDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public void removeCurrentStateCacheFromUnit(long unitId) {
		// Removes every cache row of the unit one by one; history rows are not touched.
		List<StateCache> list = this.currentStateCacheDAO.findByUnitId(unitId);
		for (Iterator<StateCache> iterator = list.iterator(); iterator.hasNext();) {
			StateCache currentStateCache = iterator.next();
			this.currentStateCacheDAO.removeEntity(currentStateCache);
		}
	}

	@Override
	@Business(viewType = "both")
	public boolean isStateModelDataInCache(int stateModelId) {
		// Counts the model's cache rows with a native SQL count and reports true for any nonzero
		// count; the id is an int and is concatenated into the statement directly.
		final String statement = "SELECT COUNT(*) FROM state_cache c " + "WHERE c.state_model_id = " + stateModelId;
		final Number numberOfDatasets = (Number) this.currentStateCacheDAO.query(statement, QueryType.Select, true, true);
		return numberOfDatasets.intValue() != 0;
	}

	@Override
	@Business(viewType = "both")
	public boolean isStateDataInCache(int stateId) {
		// Same count as for the model, filtered by state id instead.
		final String statement = "SELECT COUNT(*) FROM state_cache c " + "WHERE c.state_id = " + stateId;
		final Number numberOfDatasets = (Number) this.currentStateCacheDAO.query(statement, QueryType.Select, true, true);
		return numberOfDatasets.intValue() != 0;
	}
}
