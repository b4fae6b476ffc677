package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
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
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * <p>
 * Bean zum Schreiben der Werte in den StateCache und partiell 
 * in die StateHistory.
 */
@Stateless(name = "CurrentStateFacade")
@Remote(CurrentStateFacadeRemote.class)
@Local(CurrentStateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/CurrentStateFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/CurrentStateFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class CurrentStateFacadeBean implements
		CurrentStateFacadeLocal, CurrentStateFacadeRemote {
	private static final Log log = LogFactory.getLog(CurrentStateFacadeBean.class);

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	/**
	 * Access to UnitFacade, looked up lazily
	 */
	private UnitFacadeLocal unitFacade = null;
	/**
	 * Access to AreaInFacade to look up areas
	 */
	@EJB private AreaInFacadeLocal areaInFacade = null;
	/**
	 * Access to general write routines for the history
	 */
	@EJB private EventPersisterFacadeLocal eventPersisterFacade;
	/**
	 * Access to the database
	 */
	private CurrentStateCacheDAO currentStateCacheDAO = null;
	/**
	 * Access to the database
	 */
	private StateHistoryDAO stateHistoryDAO = null;

    /**
     * the maximum length of remark to store
     * 
     */
    private final static int DEFAULT_MAX_REMARK_LENGTH = 100;
    /**
     * the maximum length of remark to store
     */
    private int maxRemarkLength = DEFAULT_MAX_REMARK_LENGTH;

	/**
	 * Initialise the DAOs after injection of the entity manager.
	 */
	@PostConstruct
	public void initImpl() {
		// The DAOs are built here because the entity manager is injected only after construction.
		this.currentStateCacheDAO = CurrentStateCacheDAO.newInstance(this.entityManager);
		this.stateHistoryDAO = StateHistoryDAO.newInstance(this.entityManager);

		// Every new pooled instance starts with the default limit.
		this.maxRemarkLength = DEFAULT_MAX_REMARK_LENGTH;

	}//initImpl

	/**
	 * generate history value object from stateEvent
	 * @param stateEvent
	 * @return the corresponding stateHistory
	 */
	protected StateHistory generateHistory(final StateEvent stateEvent) {
		StateHistory stateHistory = new StateHistory();
		stateHistory.setUnitId(stateEvent.getUnitId());
		stateHistory.setStateModelId(stateEvent.getStateModelId());
		stateHistory.setStateId(stateEvent.getStateId());
		stateHistory.setBeginTime(stateEvent.getTimestamp());
		stateHistory.setBeginReceiveTime(stateEvent.getReceiveTime());
		// The remark is cut to the maximum length before it goes into the history entry.
		stateHistory.setRemark(getRemark(stateEvent.getRemark()));
		stateHistory.setGdataHistoryId(stateEvent.getGdataHistoryId());
				
		UseUser userUser = stateEvent.getUser();
		// Without a user the history's user id stays unset.
		if (userUser != null) {
			stateHistory.setUseUserId(userUser.getId());
		}
		
		stateHistory.setArea(stateEvent.getArea());
		stateHistory.setAreaId(stateEvent.getAreaId());
		stateHistory.setAreaTrusted(stateEvent.isAreaTrusted());
		
		// no group handling here
		// do not handle duration/endTime/endReceiveTime!!!
		// do not handle nextState!!!
				
		return stateHistory;
	}//generateHistory
	
	/**
	 * persist new history generated from the given event.
	 * @param stateEvent
	 * @return the result of persisting the generated history entry
	 */
	protected EventPersisterResult<StateCache, StateHistory> persistHistory(final StateEvent stateEvent) {
		StateHistory stateHistory = generateHistory(stateEvent);

		return eventPersisterFacade.persist(stateHistory);
	}//persistHistory
	
	/**
	 * get an instance of unitFacade
	 * @return the local UnitFacade, looked up only once; null if the lookup failed
	 */
	private UnitFacadeLocal getUnitFacade() {
		if (this.unitFacade == null) {
			try {
				InitialContext context = new InitialContext();
				// On NamingException the field stays null, so this call returns null and the
				// lookup is tried again on the next call.
				this.unitFacade =
					(UnitFacadeLocal) context.lookup("rts/UnitFacade" + "/local");
			} catch (NamingException e) {
				log.error("runs into ", e);
			}
		}

		return this.unitFacade;
	}//getUnitFacade
	
	/**
	 * Hole zu einer Unit und zu einem StateModel den aktuellen Status
	 * @param unitId
	 * @param stateModelId
	 * @return aktuellen Status zur Unit zum uebergebenen StateModel
	 */
	@Business(viewType = {"both"}) /*allowed for everybody in view cockpit*/
	@Override
	public CurrentStateFacadeStruct getCurrentState(final long unitId, final int stateModelId) {
		// The cache is read first. A miss falls back to the history, which also writes the found
		// state into the cache, so the next call for the same pair hits the cache.
		CurrentStateFacadeStruct currentState = getCurrentStateFromCache(unitId, stateModelId);
		if (currentState == null) {
			currentState = getCurrentStateFromHistory(unitId, stateModelId);
		}
		return currentState;
	}//getCurrentState
	
	/**
	 * get all current state caches
	 * @param unitId
	 * @return the map with the current states for that unit
	 * @throws StatesForUnitNotFoundException
	 */
	@Business(viewType = {"both"}) /*allowed for everybody in view cockpit*/
	@Override
	@SuppressWarnings("unchecked")
	public Map<Integer, CurrentStateFacadeStruct> getCurrentState(final long unitId)
	throws StatesForUnitNotFoundException {
		Map<Integer, CurrentStateFacadeStruct> stateMap;
		try {
			// The history is read when the cache lookup returns an empty map or throws.
			stateMap = getCurrentStateFromCache(unitId);
			if (stateMap.isEmpty()) {
				stateMap = getCurrentStateFromHistory(unitId);
			}
		} catch (StatesForUnitNotFoundException ex) {
			log.debug("getCurrentState(unitId) Nothing found in Cache. Try stateHistory");
			stateMap = getCurrentStateFromHistory(unitId);
		}
		return stateMap;
	}//getCurrentState
	
    /**
     * check the remark, if length exceeds maximum length,
     * remark is cut off to the maximum length
     * @param uncheckedRemark the unchecked remark
     * @return the (maybe substringed) remark
     */
    public String getRemark(final String uncheckedRemark) {
    	if (uncheckedRemark == null) {
    		return null;
    	}
    	
        // Example: with the limit of 100, a 130-character remark keeps its first 100 characters
        // and logs a warning. A remark of exactly 100 characters is returned unchanged, and null
        // stays null.
        if (uncheckedRemark.length() > this.maxRemarkLength) {
            String remark = uncheckedRemark.substring(0, this.maxRemarkLength);
            if (log.isWarnEnabled()) {
                log.warn("getRemark() remark exceeded maximum length of "
                    + this.maxRemarkLength
                    + " cutted off. orignal: " + uncheckedRemark + " cutted to: " + remark
                    );
            }//if warn enabled
            return remark;
        }
        return uncheckedRemark;
    }//getRemark

    /**
     * write an event into history in a new TX
     * @param stateEvent
     * @return the wrapper with cache and history values, or null if nothing was written
     * @throws ImplicitRollbackException
     */
    @Business(viewType = {"both"})
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	@Override
    public SerializableEventWrapper changeStateInNewTX(final StateEvent stateEvent)
    throws ImplicitRollbackException {
    	// REQUIRES_NEW suspends the caller's transaction, so this change commits or rolls back on
    	// its own. The direct call does not go through the container, so changeState's own
    	// attributes do not apply and it runs inside this new transaction.
    	return this.changeState(stateEvent);
    }//changeStateInNewTX
    
    
    /**
	 * Aktualisiert die Statusdaten und speichert bei
	 * einem Statuswechsel den Statuseintrag in die Historie.
	 * 
	 * @param stateEvent
	 *            {@link StateEvent} als Input fuer die Methode
	 * @throws ImplicitRollbackException
	 * @return the modified event
	 */
	@Business(viewType = {"both"})
	@Override
	public SerializableEventWrapper changeState(final StateEvent stateEvent)
	throws ImplicitRollbackException {
		// init this variable in every case as null. Must only contain "true" data
		EventPersisterResult<StateCache, StateHistory> result = null;

		StateCache stateCache = currentStateCacheDAO.findByPrimaryKey(new StateCache.PK(stateEvent.getUnitId(), stateEvent.getStateModelId()));
		if (stateCache != null) {
			// A new history entry is written only when the event is strictly newer than the cached
			// begin time and carries a different state. Example: the cache begins at 1000 with
			// state 3. An event at 1500 with state 4 persists history, an event at 900 or at
			// exactly 1000 is ignored, and an event at 1500 with state 3 only updates the remark.
			if (stateCache.getBeginTime() <= stateEvent.getTimestamp() && stateCache.getBeginTime() != stateEvent.getTimestamp() && stateEvent.getStateId() != stateCache.getStateId()) {
				// ok, regular use case!
				// neuen history Eintrag anlegen und alten history Eintrag abschliessen
				result = persistHistory(stateEvent);				
			} else {
				if (stateCache.getBeginTime() > stateEvent.getTimestamp()) {
					// nothing happen, ignore
					if (log.isWarnEnabled()) {
						log.warn("incoming event '" + stateEvent + "' older than current state '" + stateCache + "', don't move current state to history!");
					}
				} else if (stateCache.getBeginTime() == stateEvent.getTimestamp()) {
					if (log.isWarnEnabled()) {
						log.warn("incoming event '" + stateEvent + "' equals current state '" + stateCache + "', don't move current state to history!");
					}
				} else if (stateEvent.getStateId() == stateCache.getStateId()) {
					// event is up2date, only update the remark
					if (log.isDebugEnabled()) {
						log.debug("incoming event '" + stateEvent + "' has the same stateId as curent state '" + stateCache + "', update REMARK only...");
					}
					// if we come here without a remark, leave the remark untouched!
					if (stateEvent.getRemark() != null && !getRemark(stateEvent.getRemark()).equals(stateCache.getRemark())) {
						stateCache.setRemark(getRemark(stateEvent.getRemark()));

						// update the corresponding history entry's remark as well
						stateCache.getHistory().setRemark(getRemark(stateEvent.getRemark()));
						
						// and for ws-client...
						List<StateHistory> stateHistoryList = stateHistoryDAO.findByUnitStateModelEndTime(stateEvent.getUnitId(), stateEvent.getStateModelId(), stateCache.getBeginTime());
						// The wrapper needs a history entry, so a result is built only when
						// exactly one entry ends at the cache's begin time. Zero or several
						// matches leave the result null.
						if (stateHistoryList.size() == 1) {
							result = new EventPersisterResult<StateCache, StateHistory>(stateCache, stateHistoryList.get(0));
						}
					}
				}
			}			
		} else {
			// kein Eintrag im StateCache fuer unitId und stateModelId vorhanden
			// => setze einen neuen Eintrag im aktuellen Status bzw. aktualisieren
			// den existierenden, letzten Horizont in der History
			StateHistory newestStateHistory = getNewestStateHistory(stateEvent.getUnitId(), stateEvent.getStateModelId());
			// With no cache entry, a newest history entry whose successor is still open is linked
			// to the incoming state before the new entry is persisted. This keeps the chain from
			// the last horizon to the new state unbroken. An entry that already names a successor
			// is left as is.
			if (newestStateHistory != null && newestStateHistory.getStateIdNext() == null) {
				// update history to current stateId
				newestStateHistory.setStateIdNext(stateEvent.getStateId());
			}
			// set a new value...
			result = persistHistory(stateEvent);
		}
		
		// Null covers every ignored event. It also covers a remark update without exactly one
		// matching history entry, so callers can get no wrapper even though the cached remark has
		// already changed.
		if (result == null) {
			// we are lost here, don't process ws-code
			return null;
		}
		
		// Serialisierbare Wrapperklasse bauen...
		SerializableEventWrapper wrapper = new SerializableEventWrapper();
		wrapper.setStateCacheValue(getStateCacheValue(result.cache));
		wrapper.setStateHistoryValue(getStateHistoryValue(result.history));
		if (log.isDebugEnabled()) {
			log.debug("h: " + wrapper.getStateHistoryValue());
			log.debug("c: " + wrapper.getStateCacheValue());
		}
		
		return wrapper;
	}//changeState
	
	/**
	 * schnelles Mapping!...
	 * @param cache
	 * @return the serializable value of the cache entry
	 */
	private StateCacheValue getStateCacheValue(final StateCache cache) {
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
	}//getStateCacheValue

	private StateHistoryValue getStateHistoryValue(final StateHistory history) {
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
	}//getStateHistoryValue
	
	/**
	 * Hole zu einer Unit und zu einem StateModel den aktuellen Status aus dem StateCache
	 * @param unitId
	 * @param stateModelId
	 * @return aktuellen Status zur Unit zum uebergebenen StateModel, null falls nicht im Cache
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromCache(final long unitId, final int stateModelId) {
		StateCache.PK pk = new StateCache.PK(unitId, stateModelId);
		StateCache cachedState = currentStateCacheDAO.findByPrimaryKey(pk);
		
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
	}//getCurrentStateFromCache
	
	/**
	 * Hole zu einer Unit alle StateCache Eintraege
	 * @param unitId
	 * @return aktuellen Status zur Unit 
	 * @throws StatesForUnitNotFoundException
	 */
	@SuppressWarnings("unchecked")
	protected Map<Integer, CurrentStateFacadeStruct> getCurrentStateFromCache(final long unitId) throws StatesForUnitNotFoundException {
		// A null or empty result yields an empty map, and nothing in this method throws
		// StatesForUnitNotFoundException.
		Collection<StateCache> states = this.currentStateCacheDAO.findByUnitId(unitId);		

		if ((states != null) && (!states.isEmpty())) {
			// map from struct to corresponding target unit struct
			
			Map<Integer, CurrentStateFacadeStruct> stateMap = new HashMap<Integer, CurrentStateFacadeStruct>(states.size());
			for (StateCache stateCache : states) {
				CurrentStateFacadeStruct struct = new CurrentStateFacadeStruct();
				struct.setUnitId(unitId);
				struct.setStateModelId(stateCache.getPk().getStateModelId());
				struct.setStateId(stateCache.getStateId());
				struct.setEntryTime(stateCache.getBeginTime());
				struct.setEntryReceiveTime(stateCache.getBeginReceiveTime());
				struct.setHistoryId(stateCache.getHistoryId());
				struct.setRemark(stateCache.getRemark());
				// Keyed by state model id; all entries belong to one unit, so the primary key
				// gives each model at most one entry.
				stateMap.put(stateCache.getPk().getStateModelId(), struct);
			}//for
					
			return stateMap;
		}
		return new HashMap<Integer, CurrentStateFacadeStruct>();
	}//getCurrentStateFromCache

	/**
	 * Hole zu einer Unit den aktuellen Status je StateModel aus der StateHistory
	 * @param unitId
	 * @return aktuellen Status zur Unit 
	 * @throws StatesForUnitNotFoundException
	 */
	protected Map<Integer, CurrentStateFacadeStruct> getCurrentStateFromHistory(final long unitId) throws StatesForUnitNotFoundException {
		log.trace("getCurrentStateFromHistory(" + unitId + ")");
		Collection<StateHistory> stateStubs = stateHistoryDAO.findByUnitSorted(unitId);
		
		if ((stateStubs != null) && (!stateStubs.isEmpty())) {
			// collect latest horizon for each statemodel
			Iterator<StateHistory> it = stateStubs.iterator();
			Map<Integer, CurrentStateFacadeStruct> stateStructMap = new HashMap<Integer, CurrentStateFacadeStruct>();
			while (it.hasNext()) {
				StateHistory stateHistory = it.next();
				// check for latest horizon
				CurrentStateFacadeStruct struct = new CurrentStateFacadeStruct();
				struct.setUnitId(unitId);
				struct.setStateModelId(stateHistory.getStateModelId());
				// The current state per model is the successor of the horizon, entered at the
				// horizon's end time, with the horizon's own state kept as the previous one.
				struct.setStateId(stateHistory.getStateIdNext());
				struct.setEntryTime(stateHistory.getEndTime());
				struct.setEntryReceiveTime(stateHistory.getEndReceiveTime());
				struct.setDontValidateNext(false);
				struct.setStateIdPrevious(stateHistory.getStateId());
				struct.setHistoryId(stateHistory.getId());
				// add to map, thus overwrite entries with smaller times, and keep the latest horizon
				// time arrangement depends on sql query!
				stateStructMap.remove(stateHistory.getStateModelId());
				stateStructMap.put(stateHistory.getStateModelId(), struct);
			}//while it
					
			Map<Integer, CurrentStateFacadeStruct> stateMap = new HashMap<Integer, CurrentStateFacadeStruct>(stateStructMap.size());
			Iterator<Integer> it2 = stateStructMap.keySet().iterator();
			while (it2.hasNext()) {
				Integer stateModelId = it2.next();
				CurrentStateFacadeStruct struct = stateStructMap.get(stateModelId);
				stateMap.put(stateModelId, struct);
			}//while it		
			
			return stateMap;
		}
		return new HashMap<Integer, CurrentStateFacadeStruct>();
	}//getCurrentStateFromHistory

	/**
	 * Hole zu einer Unit und zu einem StateModel den neuesten Status aus dem StateHistory, falls
	 * entsprechend vorhanden
	 * @param unitId
	 * @param stateModelId
	 * @return neuester History-Eintrag zur Unit zum uebergebenen StateModel
	 */
	protected StateHistory getNewestStateHistory(final long unitId, final int stateModelId) {
		// Newest is taken as the entry with the highest id, not the latest begin time.
		long maxStateHistoryID = stateHistoryDAO.getMaxStateHistoryIdByUnitAndStateModel(unitId, stateModelId);

		return stateHistoryDAO.findByPrimaryKey(maxStateHistoryID);
	}//getNewestStateHistory
	
	/**
	 * Hole zu einer Unit und zu einem StateModel den neuesten Status aus dem StateHistory, falls
	 * entsprechend vorhanden, und schreibe ihn in den Cache
	 * @param unitId
	 * @param stateModelId
	 * @return aktuellen Status zur Unit zum uebergebenen StateModel, oder null
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromHistory(final long unitId, final int stateModelId) {
		log.trace("getCurrentStateFromHistory(long,long)");
		StateHistory stateHistory = getNewestStateHistory(unitId, stateModelId);
		
		// Only a history entry with a known successor state yields a current state; an open entry
		// gives null. The entry is written to the cache first so later lookups hit the cache, and
		// if that write fails the state from the history is still returned.
		if ((stateHistory != null) && (stateHistory.getStateIdNext() != null)) {
			// write newest permanently to cache!
			try {
				writeIntoCache(stateHistory);
			} catch (WriteStateException ex) {
				log.debug("getCurrentStateFromHistory(long,long) could not write into cache, returning history value");
			}
			// der aktuelle Status entspricht dem stateIdNext
			CurrentStateFacadeStruct currentState = new CurrentStateFacadeStruct();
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
		return null;
	}//getCurrentStateFromHistory

	/**
	 * Methode zur Speicherung eines Status in den currentStateCache. Ein vorhandener
	 * Eintrag wird nur bei neuerem Zeitpunkt und anderem Status aktualisiert.
	 * @param currentStateCacheValue
	 * @param stateEvent
	 * @throws WriteStateException
	 */
	protected void writeIntoCache(StateCache currentStateCacheValue, final StateEvent stateEvent)
	throws WriteStateException {
		String method = "writeIntoCache(): ";
		
		// write into cache. Overwrite all date if incoming date is newer as another
		StateCache.PK pk = new StateCache.PK();
		pk.setUnitId(currentStateCacheValue.getPk().getUnitId());
		pk.setStateModelId(currentStateCacheValue.getPk().getStateModelId());
		StateCache cachedState = currentStateCacheDAO.findByPrimaryKey(pk);

		StateCache oldCacheStruct;
		if (cachedState != null) {
			// bereits vorhandener Eintrag: mit dem neuen Eintrag vergleichen; dieser wird evtl. aktualisiert
			oldCacheStruct = cachedState;
			// An existing entry is replaced only when the new begin time is the same or later and
			// the state differs. An equal state only logs and keeps the old entry. An older begin
			// time logs an error and changes nothing.
			if (currentStateCacheValue.getBeginTime() >= oldCacheStruct.getBeginTime()) {
				if (currentStateCacheValue.getStateId() != oldCacheStruct.getStateId()) {
					// setze den Eintrag der unitGroup History
					Long grouphistoryId = this.getUnitFacade().getGrouphistoryId(
					currentStateCacheValue.getPk().getUnitId(),
					currentStateCacheValue.getBeginTime());
					currentStateCacheValue.setGroupHistoryId(grouphistoryId);
					currentStateCacheValue = currentStateCacheDAO.updateEntity(currentStateCacheValue);
					
					// A null event, as passed when rebuilding from history, leaves area and user
					// untouched. An area id of 0 counts as no area and clears the area and trust
					// flag here, and a null user clears the user id.
					if (stateEvent != null) {
						// Setze die Area, falls uebergeben
						if (stateEvent.getAreaId() != 0) {
							Integer areaId = stateEvent.getAreaId();
							cachedState.setAreaId(areaId);
							cachedState.setAreaTrusted(stateEvent.isAreaTrusted());						
							if (log.isTraceEnabled()) {
								log.trace(method + "set area to " + cachedState.getArea());
							}
						} else {
							// leere den Eintrag im Cache State. 
							cachedState.setAreaId(null);
							cachedState.setAreaTrusted(false);						
							log.debug(method + "no area in event");
						}
						// Speicher nur die ID
						if (stateEvent.getUser() != null) {
							Long useUserId = stateEvent.getUser().getId();
							cachedState.setUseUserId(useUserId);
							if (log.isTraceEnabled()) {
								log.trace(method + "set to useUser: " + useUserId);
							}
						} else {
							// leere den Eintrag im Cache State. 
							cachedState.setUseUserId(null);
							log.trace(method + "no useUser in event");
						}
					}
				}
				else {
					if (log.isDebugEnabled()) {
						log.debug(method + "nothing new. cache: " + oldCacheStruct + " new: " + currentStateCacheValue);
					}				
				}					
			} // oldCacheStruct.getBeginTime() <= currentStateCacheValue.getBeginTime()
			else {
				if (log.isErrorEnabled()) {
					log.error(method + "we have already a newer entry. database value: " + oldCacheStruct + " received event: " + currentStateCacheValue);
				}
			}					
		}//if cache entry found
		else {
			// Any failure while creating or filling the new entry, including the trace-level area
			// lookup, is rethrown as WriteStateException carrying the unit, state model and state
			// ids.
			try {
				currentStateCacheDAO.createEntity(currentStateCacheValue);
				cachedState = currentStateCacheValue;
				if (log.isDebugEnabled()) {
					log.debug(method + "create currentState for unitId: " + currentStateCacheValue.getPk().getUnitId() + " stateModelId: " + currentStateCacheValue.getPk().getStateModelId() + " stateId: " + currentStateCacheValue.getStateId() + " (persistent)");
				}
				// Unlike the update branch, area id 0 or a null user leaves the fields as they
				// were created.
				if (stateEvent != null) {
					// Setze die Area, falls uebergeben
					if (stateEvent.getAreaId() != 0) {
						cachedState.setAreaId(stateEvent.getAreaId());
						cachedState.setAreaTrusted(stateEvent.isAreaTrusted());
	
						if (log.isTraceEnabled()) {
							Area area = areaInFacade.getAreaValue(stateEvent.getAreaId());
							log.trace(method + "set area to " + area.getArea());
						}
					} else {
						log.debug(method + "no area in event");
					}
					// Speicher nur die ID
					if (stateEvent.getUser() != null) {
						cachedState.setUseUserId(stateEvent.getUser().getId());						
						if (log.isTraceEnabled()) {
							log.trace(method + "set to useUser: " + cachedState.getUseUserId());
						}
					}  else {
						log.trace(method + "no useUser in event");
					}
	
				}
			} catch ( Exception ex) {
				String msg = method + "runs during currentStateCacheHome.create into Exception";
				log.error(msg, ex);
				throw new WriteStateException(currentStateCacheValue.getPk().getUnitId(),
						currentStateCacheValue.getPk().getStateModelId(), currentStateCacheValue.getStateId(), msg, ex);
			}
		}			
	}//writeIntoCache
	
	/**
	 * Methode zur Speicherung des Folgestatus eines History-Eintrags in den currentStateCache.
	 * @param stateHistoryValue
	 * @throws WriteStateException
	 */
	protected void writeIntoCache(final StateHistory stateHistoryValue) throws WriteStateException {	
		// write into cache. Overwrite all date if incoming date is newer as another
		StateCache cachedStruct = new StateCache();
		cachedStruct.getPk().setUnitId(stateHistoryValue.getUnitId());
		cachedStruct.getPk().setStateModelId(stateHistoryValue.getStateModelId());
		cachedStruct.setStateId(stateHistoryValue.getStateIdNext());
		// The cache entry starts where the history horizon ended: its state is the successor
		// state, its begin time is the history's end time, and it links back through the history
		// id.
		cachedStruct.setBeginTime(stateHistoryValue.getEndTime());
		cachedStruct.setBeginReceiveTime(stateHistoryValue.getEndReceiveTime());
		cachedStruct.setHistoryId(stateHistoryValue.getId());
		// Remark des History-Eintrags uebernehmen
   		cachedStruct.setRemark(stateHistoryValue.getRemark());
		
		// No event is passed, so area and user are not set on the cache entry built from history.
		writeIntoCache(cachedStruct, null);
	}//writeIntoCache
	
	/**
	 * Entfernt alle StateCache Eintraege eines UnitModels. Die zugehoerigen
	 * History-Eintraege werden vorher abgeschlossen.
	 * 
	 * @param unitModel
	 */
	@Override
	@Business(viewType = {"both"})
	public void deleteCache(UnitModel unitModel) {
		// Delete all CurrentStateCache
		Collection<StateCache> currentStateCaches = unitModel.getCurrentStateCaches();
		for (StateCache currentState : currentStateCaches) {
			if (currentState != null) {
				// first close the history entry
				long endTime = System.currentTimeMillis();
				StateHistory history = currentState.getHistory();
				history.setEndTime(endTime);
				history.setEndReceiveTime(endTime);
				
				// Helper entries are written after the end time is set, so they see the closed
				// horizon.
				eventPersisterFacade.writeHistoryHelperEntries(history);
				// remove link to cache entry before the cache entry is removed
				history.setCache(null);
				this.currentStateCacheDAO.removeEntity(currentState);
			}
		}
	}//deleteCache
	
	/**
	 * Removes the first history entry found with the same unit, state model
	 * and begin time as the given one.
	 * @param stateHistoryValue the history to clean
	 * @return true, if somethink has been changed.
	 */
	@SuppressWarnings("unchecked")
	private boolean fixDuplicateHistoryEntry(final StateHistory stateHistoryValue) {
		log.debug("Check duplicate HistoryEntry() with " + stateHistoryValue);
		try {
			Collection<StateHistory> duplicates = 
				stateHistoryDAO.findByUnitStateModelBeginTime(
				stateHistoryValue.getUnitId(), 
				stateHistoryValue.getStateModelId(),
				stateHistoryValue.getBeginTime());
			if (duplicates != null) {
				Iterator<StateHistory> iterator = duplicates.iterator();
				StateHistory duplicate;
				while (iterator.hasNext()) {
					duplicate = iterator.next();
					if (duplicate != null) {
						log.debug("remove: " + duplicate);
						stateHistoryDAO.removeEntity(duplicate);
						
						// Flushing forces the delete to the database here, so a failure surfaces
						// inside this try block, is logged, and the method returns false.
						entityManager.flush();

						log.info("Removed duplicate StateHistory entry!" + stateHistoryValue);
						// Only the first non-null match is removed, even if more exist.
						return true;
					}
				}//while
			}
		}
		catch (Exception e) {
			log.error("fixDuplicateHistoryEntry runs into", e);				
		}
		return false;
	}//fixDuplicateHistoryEntry
	
	

	@Override
	@Business(viewType = {"both"})
	public void createNewStateCacheEntry(StateCache currentStateCache) {
		currentStateCacheDAO.createEntity(currentStateCache);
	}//createNewStateCache


	@Override
	@Business(viewType = {"both"})
	public void removeCacheEntry(long unitId, int stateModelId) {
		currentStateCacheDAO.removeEntity(getCacheEntry(unitId, stateModelId));
	}//removeCacheEntry

	@Override
	@Business(viewType = {"both"})
	public StateCache getCacheEntry(long unitId, int stateModelId) {
		StateCache.PK pk = new StateCache.PK();
		pk.setStateModelId(stateModelId);
		pk.setUnitId(unitId);

		return currentStateCacheDAO.findByPrimaryKey(pk);
	}//getCacheEntry

	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findAllByStateModelId(int stateModelId,
			Integer stateIdFilter) {
		// A null filter returns every cached entry of the state model, otherwise only those in the
		// given state.
		if (stateIdFilter == null) {
			return currentStateCacheDAO.findAllByStateModelId(stateModelId);
		} else {
			return currentStateCacheDAO.findAllByStateModelIdAndStateId(stateModelId, stateIdFilter);
		}
	}

	@Override
	@Business(viewType = { "both" })
	public List<StateHistory> findHistoryByRotationAssignment(String rkey, int stateModelId, int stateId) {
		return stateHistoryDAO.findByRotationAssignment(rkey, stateModelId, stateId);
	}

	@Override
	@Business(viewType = { "both" })
	public List<StateCache> findCacheByRotationAssignment(String rkey, int stateModelId, int stateId) {
		return currentStateCacheDAO.findByRotationAssignment(rkey, stateModelId, stateId);
	}
	
	
	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findByUnitGroupIdStateModelId(long unitIdGroupId,
			int stateModelId, Integer stateFilterId) {
		// A null filter means all states of the model within the group.
		if (stateFilterId == null) {
			return currentStateCacheDAO.findByUnitGroupIdStateModelId(unitIdGroupId, stateModelId);
		} else {
			return currentStateCacheDAO.findByUnitGroupIdStateModelIdAndStateId(unitIdGroupId, stateModelId, stateFilterId);
		}
	}

	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findByUnitModelId(long unitId, int stateModelId, Integer stateFilterId) {
		// A null filter means all states of the model for the unit.
		if (stateFilterId == null) {
			return currentStateCacheDAO.findByUnitModelId(unitId, stateModelId);
		} else {
			return currentStateCacheDAO.findByUnitModelIdStateId(unitId, stateModelId, stateFilterId);
		}
	}

	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findByUnitId(long unitId) {
		return currentStateCacheDAO.findByUnitId(unitId);
	}

	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findByUnitGroupId(long unitGroupId) {
		return currentStateCacheDAO.findByUnitGroupId(unitGroupId);
	}

	@Override
	@Business(viewType = {"both"})
	public StateCache findByPrimaryKey(StateCache.PK pk) {
		return currentStateCacheDAO.findByPrimaryKey(pk);
	}

	@Override
	@Business(viewType = {"both"})
	public StateHistory findByPrimaryKey(long stateHistoryId) {
		return stateHistoryDAO.findByPrimaryKey(stateHistoryId);
	}

	@Override
	@Business(viewType = {"both"})
	public List<StateCache> findAllCurrentStateCaches() {
		return currentStateCacheDAO.findAll();
	}

	@Override
	@Business(viewType = {"both"})
	public void removeCurrentStateCacheFromUnit(long unitId) {
		List<StateCache> list = currentStateCacheDAO.findByUnitId(unitId);

		// Every cached entry of the unit is removed one by one and the history is left untouched,
		// unlike deleteCache, which closes the history first.
		Iterator<StateCache> iterator = list.iterator();
		while (iterator.hasNext()) {
			StateCache currentStateCache = iterator.next();
			currentStateCacheDAO.removeEntity(currentStateCache);
		}
	}


	@Override
	@Business(viewType = {"both"})
	public boolean isStateModelDataInCache(int stateModelId) {
        String statement = "SELECT COUNT(*) FROM state_cache c WHERE "
        	+ "c.state_model_id = " + stateModelId;
        
        // Native count over state_cache; any nonzero count means the state model still has cached
        // rows.
        Number number = (Number) currentStateCacheDAO.query(statement, QueryType.Select, true, true);
        return number.intValue() != 0;
	}

	@Override
	@Business(viewType = {"both"})
	public boolean isStateDataInCache(int stateId) {
        String statement = "SELECT COUNT(*) FROM state_cache c WHERE "
        	+ "c.state_id = " + stateId;
        
        // A count above zero means at least one cached entry is currently in this state.
        Number number = (Number) currentStateCacheDAO.query(statement, QueryType.Select, true, true);
        return number.intValue() != 0;
	}
}
