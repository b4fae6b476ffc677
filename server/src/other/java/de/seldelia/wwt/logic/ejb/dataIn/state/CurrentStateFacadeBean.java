/*
 * Keeps one current state per unit and state model in a cache entity and moves superseded states
 * into a history entity. changeState first reads the current state through getCurrentState, which
 * tries the cache and otherwise copies the latest history entry back into the cache. Depending on
 * timestamps and state ids, it then ignores the event, updates only the remark, or closes the old
 * state as a new history row before writing the new state through writeIntoCache. ejbCreate must
 * run first, because it fills the homes, facades and remark limit that the state methods use. The
 * reset methods and the unit-deletion method reuse the same cache and history writers.
 */
package de.seldelia.wwt.logic.ejb.dataIn.state;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.state.event.StateEvent;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.state.exception.WriteStateException;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaPK;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacade;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.admin.AdminFacadeLocal;
import de.seldelia.wwt.logic.web.admin.AdminFacadeUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Session facade over the current-state cache and state history entities; all entity access goes
 * through the local homes held in the fields below.
 */
public abstract class CurrentStateFacadeBean extends BaseSessionBean implements SessionBean {

    private static final Log log = LogFactory.getLog(CurrentStateFacadeBean.class);

    /**
     * These homes and facades are assigned only in ejbCreate, so the state methods fail if they
     * are called on an instance whose ejbCreate has not completed.
     */
    private CurrentStateCacheLocalHome currentStateCacheHome;
    private StateHistoryLocalHome stateHistoryHome;
    private AdminFacadeLocal adminFacade;
	private AreaLocalHome areaHome;
	private UseUserLocalHome useUserHome;
    /**
     * Unit facade used only to list all unit ids and the state model ids of a unit for the reset
     * methods.
     */
    private UnitFacade unit;

    private final static int DEFAULT_MAX_REMARK_LENGTH = 100;
	/**
	 * Limit applied by getRemark; ejbCreate replaces it with the environment entry
	 * maxRemarkLength, so the default of 100 holds only before creation.
	 */
	private int maxRemarkLength = DEFAULT_MAX_REMARK_LENGTH;



    /**
     * Applies one state event to the unit's state model and returns a wrapper holding the
     * resulting cache value and history value. Every failure path ends in
     * ImplicitRollbackException, so the caller's transaction can be rolled back as a whole.
     */
    public SerializableEventWrapper changeState(StateEvent stateEvent) throws ImplicitRollbackException
    {
        // The history value stays empty unless the state really changed, and the wrapper then
        // carries it unchanged.
        StateHistoryValue stateHistoryValue = new StateHistoryValue();
        CurrentStateCacheValue currentStateCacheValue = new CurrentStateCacheValue();
        try {
            // This may write the latest history entry into the cache as a side effect; if neither
            // cache nor history has a state, NoStateFoundException leads to the first-entry branch
            // at the end.
            CurrentStateFacadeStruct currentState = getCurrentState(stateEvent.getUnitId(), stateEvent.getStateModelId());
            // ein gefundener current state besagt, dass ein vorangegangenes "changestate" gelaufen ist
            StateHistoryLocal stateHistory = null;
            try {
                // Do not consider out-of-order events
                if (currentState.getEntryTime() > stateEvent.getTimestamp()) {
                    if (log.isWarnEnabled())
                        log.warn("incoming event '" + stateEvent + "' older than current state '" + currentState + "', don't move current state to history!");
                } else if (currentState.getEntryTime() == stateEvent.getTimestamp()) {
                    if (log.isWarnEnabled())
                        log.warn("incoming event '" + stateEvent + "' equals current state '" + currentState + "', don't move current state to history!");
                } else if (stateEvent.getStateId() == currentState.getStateId()) {
                    if (log.isDebugEnabled())
                        log.debug("incoming event '" + stateEvent + "' has the same stateId as curent state '" + currentState + "', update REMARK only...");
                    CurrentStateCachePK pk = new CurrentStateCachePK(stateEvent.getUnitId(), stateEvent.getStateModelId());
                    CurrentStateCacheLocal cache = currentStateCacheHome.findByPrimaryKey(pk);
                    cache.setRemark(this.getRemark(stateEvent.getRemark()));

					// es wird nix neues in die history geschrieben
                } else {
                    // nur wenn sich der State geaendert hat
                    // den global CurrentState in die globale History verschieben (entity)
                    stateHistoryValue.setUnitId(stateEvent.getUnitId());
                    stateHistoryValue.setStateModelId(stateEvent.getStateModelId());
                    stateHistoryValue.setStateId(currentState.getStateId());
                    stateHistoryValue.setBeginTime(currentState.getEntryTime());
                    stateHistoryValue.setBeginReceiveTime(currentState.getEntryReceiveTime());
                    stateHistoryValue.setEndTime(stateEvent.getTimestamp());
                    stateHistoryValue.setEndReceiveTime(stateEvent.getReceiveTime());
                    stateHistoryValue.setStateIdPrevious(currentState.getStateIdPrevious());
                    stateHistoryValue.setStateIdAfter(stateEvent.getStateId());
                    stateHistoryValue.setPkStatePrevious(currentState.getPkStatePrevious());
					// remark wird auf maxRemarkLength gekuerzt
					stateHistoryValue.setRemark(this.getRemark(currentState.getRemark()));
                    // catch DuplicateKeyException and fix it
                    try {
                        stateHistory = stateHistoryHome.create(stateHistoryValue);
                    } catch (DuplicateKeyException ex) {
                        stateHistoryHome.reorganizeSequence();
                        stateHistory = stateHistoryHome.create(stateHistoryValue);
                    } catch (Exception ex) {
						log.debug("create history runs into " + ex.getMessage());
						if (this.fixDuplicateHistoryEntry(stateHistoryValue)) {
							log.debug("try to create history after successful fixDuplicateHistoryEntry");
							stateHistory = stateHistoryHome.create(stateHistoryValue);
						}
                    }

					// get GrouphistoryLocal from cache
					CurrentStateCachePK pk = new CurrentStateCachePK(stateEvent.getUnitId(), stateEvent.getStateModelId());
					CurrentStateCacheLocal cache = currentStateCacheHome.findByPrimaryKey(pk);
					stateHistory.setGroupHistoryId(cache.getGroupHistoryId());
					// take area from current cache to the new history entry
					stateHistory.setAreaTrusted(cache.getAreaTrusted());
					AreaLocal area = cache.getArea();
					if (area != null) {
						stateHistory.setArea(area);
						if (log.isDebugEnabled()) log.debug("set area of history entry to " + area.getArea());
					} else {
						log.debug("no area in cache, nothing to write into history");
					}
					// take useUser from current cache to the new history entry
					stateHistory.setUseUser(cache.getUseUser());

                    // Re-read from the entity so the returned value includes the generated
                    // stateHistoryId and the linked data.
                    stateHistoryValue = stateHistory.getStateHistoryValue();
                }
            } catch (Exception ex) {
                String msg = "changeStateInto() runs during leave old State into Exception";
                log.error(msg, ex);
                throw new ImplicitRollbackException(msg);
            }
            // den neuen State unter [UnitId, StateModelId] in die Cachetabelle schreiben
            // das ist der Taxonomieautomat der jetzt im State [StateId] ist
            long pkStatePre = 0;
            if (stateHistory != null) pkStatePre = stateHistory.getStateHistoryId();
            currentStateCacheValue.setUnitId(stateEvent.getUnitId());
            currentStateCacheValue.setStateModelId(stateEvent.getStateModelId());
            currentStateCacheValue.setState(stateEvent.getStateId());
            currentStateCacheValue.setBeginTime(stateEvent.getTimestamp());
            currentStateCacheValue.setBeginReceiveTime(stateEvent.getReceiveTime());
            // Cache entries written after a known previous state are marked dontValidateNext true;
            // the first-entry branch below uses false.
            currentStateCacheValue.setDontValidateNext(true);
            // The previous state id is taken from the state read at the start, even when no
            // history row was written.
            currentStateCacheValue.setStateIdPrevious(currentState.getStateId());
            currentStateCacheValue.setPkStatePrevious(pkStatePre);
            currentStateCacheValue.setRemark(this.getRemark(stateEvent.getRemark()));
            currentStateCacheValue.setAreaTrusted(stateEvent.isAreaTrusted());
            try {
                // writeIntoCache has already logged the cause, so it is only converted here.
                writeIntoCache(currentStateCacheValue, stateEvent);
            } catch (WriteStateException ex) {
                String msg = "changeState() runs during writeIntoCache() into Exception";
                throw new ImplicitRollbackException(msg);
            }
        } catch (NoStateFoundException ex) {
            if (log.isWarnEnabled()) {
                log.warn("changeState(): the unitId " + stateEvent.getUnitId() + " was stateless for state model " + stateEvent.getStateModelId() + "! (initial state was missing)");
                log.warn("changeState(): ... create *first* cache entry for this unit.");
            }
            currentStateCacheValue.setUnitId(stateEvent.getUnitId());
            currentStateCacheValue.setStateModelId(stateEvent.getStateModelId());
            currentStateCacheValue.setState(stateEvent.getStateId());
            currentStateCacheValue.setBeginTime(stateEvent.getTimestamp());
            currentStateCacheValue.setBeginReceiveTime(stateEvent.getReceiveTime());
            currentStateCacheValue.setDontValidateNext(false);
			currentStateCacheValue.setRemark(this.getRemark(stateEvent.getRemark()));
            try {
                writeIntoCache(currentStateCacheValue, stateEvent);
            } catch (WriteStateException e) {
                String msg = "changeState() runs during writeIntoCache() into Exception";
                throw new ImplicitRollbackException(msg);
            }
        } catch (NullPointerException ex) {
            String msg = "changeState() runs into NullPointerException (maybe timestamp problem) ";
            log.error(msg, ex);
            throw new ImplicitRollbackException(msg);
        }
        SerializableEventWrapper wrapper = new SerializableEventWrapper(
            currentStateCacheValue,
            stateHistoryValue
        );
        // Exposes the id of the history row written by this call to consumers of the wrapper; it
        // comes from the empty value when no row was written.
        wrapper.set_PkGdataHistoryPre(stateHistoryValue.getStateHistoryId());
        return wrapper;
    }



    /**
     * Cache first; on a cache miss the latest history entry is written into the cache and
     * returned, so the next call for the same key is answered from the cache. Both missing gives
     * NoStateFoundException.
     */
    public CurrentStateFacadeStruct getCurrentState(long unitId, long stateModelId) throws NoStateFoundException {
        CurrentStateFacadeStruct currentState;
        try {
            currentState = getCurrentStateFromCache(unitId, stateModelId);
        } catch (NoStateFoundException exCache) { // nothing in cache, get from history
            currentState = getCurrentStateFromHistory(unitId, stateModelId);
        }
        return currentState;
    }



    /**
     * Returns a map keyed by the state model id as a Long. Values are CurrentStateFacadeStruct
     * objects when answered from the cache, but Long state ids when answered from history, so
     * callers must handle both types.
     */
    public Map getCurrentState(long unitId) throws StatesForUnitNotFoundException {
        log.debug("enter getCurrentState(long unitId)");
        Map stateMap;
        try {
            stateMap = getCurrentStateFromCache(unitId);
        } catch (StatesForUnitNotFoundException ex) {
            log.debug("getCurrentState(unitId) Nothing found in Cache. Try stateHistory");
            stateMap = getCurrentStateFromHistory(unitId);
        }
        return stateMap;
    }

    /**
     * Converts history entities to value objects; an entity whose value cannot be read is logged
     * and skipped, so the result may be shorter than the input. Elements that are not
     * StateHistoryLocal throw ClassCastException, which is not caught.
     */
    public Collection getStructs(Collection stateHistories) {
        ArrayList structs = new ArrayList(stateHistories.size());
        StateHistoryLocal history;
        Iterator it = stateHistories.iterator();
        while (it.hasNext()) {
            history = (StateHistoryLocal) it.next();
            try {
                structs.add(history.getStateHistoryValue());
            } catch (Exception ex) {
                log.error("getStructs() runs during getStruct into", ex);
            }
        }
        return structs;
    }

    /**
     * Null passes through unchanged; a remark longer than maxRemarkLength keeps only its first
     * maxRemarkLength characters. With a limit of 100, a 130-character remark keeps characters 0
     * to 99, and a remark of exactly 100 characters is returned as is.
     */
    public String getRemark(String uncheckedRemark) {
        if (uncheckedRemark == null) return null;
        if (uncheckedRemark.length()>this.maxRemarkLength) {
			String remark = uncheckedRemark.substring(0, this.maxRemarkLength);
            if (log.isWarnEnabled()) log.warn("getRemark() remark exceeded maximumlenth of " 
                + this.maxRemarkLength + " cutted off. orignal: " + uncheckedRemark + " cutted to: " + remark);
            return remark;
        }
        return uncheckedRemark;
    }




	/**
	 * Resolves the entity homes, creates the unit and admin session facades, and reads the remark
	 * limit. Naming and remote failures become EJBException; CreateException from the facade
	 * creates passes through as declared.
	 */
	public void ejbCreate() throws CreateException {
		try {
			this.currentStateCacheHome = CurrentStateCacheUtil.getLocalHome();
			this.stateHistoryHome = StateHistoryUtil.getLocalHome();
			this.unit = UnitFacadeUtil.getHome().create();
			this.adminFacade = AdminFacadeUtil.getLocalHome().create();

			this.areaHome = AreaUtil.getLocalHome();
			this.useUserHome = UseUserUtil.getLocalHome();
			InitialContext ctx = new InitialContext();

			// A missing entry raises NamingException and so fails creation rather than falling
			// back to the default.
			this.maxRemarkLength = (Integer) ctx.lookup("java:comp/env/maxRemarkLength");

		} catch (NamingException ex) {
			throw new EJBException("problem during lookup other EJBs: " + ex.getMessage());
		} catch (RemoteException ex) {
			throw new EJBException("problem during create SB: " + ex.getMessage());
		}
	}


	/**
	 * Resets every state model of one unit; if the unit's models cannot be read, the array is
	 * empty and nothing happens.
	 */
	public void resetStateModel(long unitId, long timestamp) throws WriteStateException {
		long stateModelIds[] = getStateModelIds(unitId);
		for (int i = 0; i < stateModelIds.length; i++) {
			resetStateModel(unitId, stateModelIds[i], timestamp);
		}

	}

 	/**
	 * Setzt fuer alle Units aller StateModels den ZustandswechselZeitpunkt
	 * auf nicht validate, damit ist der Zustand in der naechsten
	 * Taxonmomiesimulation egal.
	 * @param timestamp  Zeitpunkt, zu dem der ZustandsModell eingesetzt wird
	 * @exception WriteStateException if the non-validate State could not written into cache
	 */
	public void resetStateModel(long timestamp) throws WriteStateException {
		// The first WriteStateException stops the loop, and units already reset stay reset; an
		// empty unit list makes this a no-op.
		long unitIds[] = getUnitIds();
		for(int i=0; i<unitIds.length; i++) resetStateModel(unitIds[i], timestamp);
	}


	/**
	 * Any failure, including a missing row, becomes NoStateFoundException, which getCurrentState
	 * treats as a cache miss.
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromCache(long unitId, long stateModelId) throws NoStateFoundException {
		try {
			CurrentStateCachePK pk = new CurrentStateCachePK(unitId, stateModelId);
			CurrentStateCacheLocal cachedState = currentStateCacheHome.findByPrimaryKey(pk);
			CurrentStateCacheValue cachedStruct = cachedState.getCurrentStateCacheValue();
			CurrentStateFacadeStruct currentState = new CurrentStateFacadeStruct();
			currentState.setUnitId(unitId);
			currentState.setStateModelId(stateModelId);
			currentState.setStateId(cachedStruct.getState());
			currentState.setEntryTime(cachedStruct.getBeginTime());
			currentState.setEntryReceiveTime(cachedStruct.getBeginReceiveTime());
			currentState.setDontValidateNext(cachedStruct.getDontValidateNext());
			currentState.setStateIdPrevious(cachedStruct.getStateIdPrevious());
			currentState.setPkStatePrevious(cachedStruct.getPkStatePrevious());
			currentState.setRemark(cachedStruct.getRemark());
			return currentState;
		} catch (Exception ex) {
			throw new NoStateFoundException(unitId, stateModelId,
				"Unable to found the state in the cache", ex);
		}
	}


	/**
	 * Both a failing finder and an empty result throw StatesForUnitNotFoundException, which makes
	 * getCurrentState fall back to history.
	 */
	protected Map getCurrentStateFromCache(long unitId) throws StatesForUnitNotFoundException {
		Collection states;
		try {
			// EntityBean function
			states = currentStateCacheHome.findByUnitId(unitId);
		} catch (FinderException ex) {
			throw new StatesForUnitNotFoundException(unitId, "No states for this unit in cache", ex);
		}
		if ((states == null || states.isEmpty())) {
			throw new StatesForUnitNotFoundException(unitId, "Finder Collection is empty");
		}
		Map stateMap = new HashMap(states.size());
		CurrentStateCacheLocal state;
		Iterator it = states.iterator();
		while (it.hasNext()) {
			state = (CurrentStateCacheLocal) it.next();
			CurrentStateCacheValue cachedStruct = state.getCurrentStateCacheValue();
			CurrentStateFacadeStruct struct = new CurrentStateFacadeStruct();
			struct.setUnitId(unitId);
			struct.setStateModelId(cachedStruct.getStateModelId());
			struct.setStateId(cachedStruct.getState());
			struct.setEntryTime(cachedStruct.getBeginTime());
			struct.setEntryReceiveTime(cachedStruct.getBeginReceiveTime());
			struct.setDontValidateNext(cachedStruct.getDontValidateNext());
			struct.setStateIdPrevious(cachedStruct.getStateIdPrevious());
			struct.setPkStatePrevious(cachedStruct.getPkStatePrevious());
			struct.setRemark(cachedStruct.getRemark());
			// One entry per cached state model; the unit id is taken from the argument and not
			// from the row.
			stateMap.put(new Long(cachedStruct.getStateModelId()), struct);
		}
		return stateMap;
	}

	/**
	 * Relies on the finder order: for each state model, the entry iterated last replaces earlier
	 * ones in the map, so the result matches the latest only if the sort is ascending.
	 */
	protected Map getCurrentStateFromHistory(long unitId) throws StatesForUnitNotFoundException {
		log.trace("getCurrentStateFromHistory(long)");
		Collection stateStubs;
		try {
			stateStubs = stateHistoryHome.findByUnitSorted(unitId);
		} catch (FinderException ex) {
			throw new StatesForUnitNotFoundException(unitId, "No states for this unit in stateHistory", ex);
		}
		if ((stateStubs == null || stateStubs.isEmpty())) {
			throw new StatesForUnitNotFoundException(unitId, "Finder Collection is empty");
		}
		StateHistoryLocal stateHistory;
		StateHistoryValue historyStruct;
		Iterator it = stateStubs.iterator();
		Map stateStructMap = new HashMap();
		while (it.hasNext()) {
			stateHistory = (StateHistoryLocal) it.next();
			historyStruct = stateHistory.getStateHistoryValue();
			// only the latest history entry per state model is kept
			stateStructMap.remove(new Long(historyStruct.getStateModelId()));
			stateStructMap.put(new Long(historyStruct.getStateModelId()), historyStruct);
		}
		Map stateMap = new HashMap(stateStructMap.size());
		StateHistoryValue stateHistoryValue;
		it = stateStructMap.keySet().iterator();
		while (it.hasNext()) {
			Long stateModelId = (Long) it.next();
			stateHistoryValue = (StateHistoryValue) stateStructMap.get(stateModelId);
			try {
				// Each surviving entry is written into the cache; a failure aborts the method, and
				// models already written stay in the cache.
				writeIntoCache(stateHistoryValue);
			} catch (WriteStateException ex) {
				throw new StatesForUnitNotFoundException(unitId, "getCurrentStateFromHistory() runs into Exception", ex);
			}
			// The value stored here is the history entry's own stateId as a Long, unlike the
			// struct values of the cache path.
			stateMap.put(stateModelId, new Long(stateHistoryValue.getStateId()));
		}
		return stateMap;
	}

	/**
	 * Takes the last element of the sorted history for this unit and model, writes it into the
	 * cache and returns it as the current state. A row for state 3 from 1000 to 1500 with
	 * stateIdAfter 5 and id 42 yields current state 5 entered at 1500, previous state 3 and
	 * pkStatePrevious 42; the remark stays unset.
	 */
	protected CurrentStateFacadeStruct getCurrentStateFromHistory(long unitId, long stateModelId) throws NoStateFoundException {
		log.trace("getCurrentStateFromHistory(long,long)");
		// EntityBean function
		Collection stateHistories;
		try {
			stateHistories = stateHistoryHome.findByUnitStateModelSorted(unitId, stateModelId);
		} catch (FinderException ex) {
			throw new NoStateFoundException(unitId, stateModelId, "No States for this unit in StateHistory Found", ex);
		}
		if ((stateHistories == null || stateHistories.isEmpty())) {
			throw new NoStateFoundException(unitId, stateModelId, "Finder returns empty Collection.");
		}
		// Move last entry from history to cache
		Object last = null;
		// The whole collection is walked only to reach its last element.
		Iterator it = stateHistories.iterator();
		while (it.hasNext()) {
			last = it.next(); // we don't care about the other entry
		}
		StateHistoryLocal stateHistory = (StateHistoryLocal) last;
		StateHistoryValue stateHistoryValue = stateHistory.getStateHistoryValue();
		try {
			writeIntoCache(stateHistoryValue);
		} catch (WriteStateException ex) {
			throw new NoStateFoundException(unitId, stateModelId, "getCurrentStateFromHistory() runs into Exception", ex);
		}
		CurrentStateFacadeStruct currentState = new CurrentStateFacadeStruct();
		currentState.setUnitId(unitId);
		currentState.setStateModelId(stateModelId);
		currentState.setStateId(stateHistoryValue.getStateIdAfter());
		currentState.setEntryTime(stateHistoryValue.getEndTime());
		currentState.setEntryReceiveTime(stateHistoryValue.getEndReceiveTime());
		currentState.setDontValidateNext(false);
		currentState.setStateIdPrevious(stateHistoryValue.getStateId());
		currentState.setPkStatePrevious(stateHistoryValue.getStateHistoryId());
		return currentState;
	}


	/**
	 * Holt das Zustandsmodell eines spezifischen Units
	 * @param unitId  UnitId, fuer welches das ZustandsModell geholt wird
	 * @return        StateModels des Units
	 */
	protected long[] getStateModelIds(long unitId) {
		// On any failure the empty array is returned, so callers loop zero times instead of
		// failing.
		long stateModelIds[] = new long[0];
		try {
			stateModelIds = unit.getStateModels(unitId);
		} catch (Exception ex) {
			if (log.isDebugEnabled())
				log.error("getStateModelIds() unable to get stateModelIds for unitId: " + unitId, ex);
			else
				log.error("getStateModelIds() runs into", ex);
		}
		return stateModelIds;
	}

	/**
	 * Holt alle UnitIds
	 * @return        UnitIds
	 */
	protected long[] getUnitIds() {
		// As above: a failing unit facade yields an empty array.
		long unitIds[] = new long[0];
		try {
			unitIds = unit.getAllUnits();
		} catch (Exception ex) {
			log.error("getUnitIds() runs into", ex);
		}
		return unitIds;
	}

	/**
	 * Reset without a receive time, which is stored as 0.
	 */
	protected void resetStateModel(long unitId, long stateModelId, long timestamp) throws WriteStateException {
		resetStateModel(unitId, stateModelId, timestamp, 0);
	}

	/**
	 * Rewrites the cache entry with the given begin time and dontValidateNext true, keeping the
	 * stored state and previous-state links. When no row exists, all three ids stay 0 and a new
	 * row with state 0 is created.
	 */
	protected void resetStateModel(long unitId, long stateModelId, long timestamp, long receiveTime) throws WriteStateException {
        CurrentStateCachePK pk = new CurrentStateCachePK(unitId, stateModelId);
        long stateId = 0;
        long stateIdpre = 0;
        long pkStatePre = 0;
        try {
            CurrentStateCacheLocal currentStateCache = currentStateCacheHome.findByPrimaryKey(pk);
            stateId = currentStateCache.getState();
            stateIdpre = currentStateCache.getStateIdPrevious();
            pkStatePre = currentStateCache.getPkStatePrevious();
        } catch(FinderException ex) {
            if(log.isDebugEnabled()) log.debug("resetStateModel() no Cache entry found for unitId: " + unitId + " stateModelId: " + stateModelId);
        }
        // den neuen State unter [UnitId, StateModelId] in die Cachetabelle schreiben
        // er wird nicht validiert, d.h. eine Autoupdate ist egal
        CurrentStateCacheValue currentStateCacheValue = new CurrentStateCacheValue();
        currentStateCacheValue.setUnitId(unitId);
        currentStateCacheValue.setStateModelId(stateModelId);
        currentStateCacheValue.setState(stateId);
        currentStateCacheValue.setBeginTime(timestamp);
        currentStateCacheValue.setBeginReceiveTime(receiveTime);
        currentStateCacheValue.setDontValidateNext(true);
        currentStateCacheValue.setStateIdPrevious(stateIdpre);
        currentStateCacheValue.setPkStatePrevious(pkStatePre);
        writeIntoCache(currentStateCacheValue, null);
    }



	/**
	 * Writes a cache value for its unit and model key. An existing row is replaced only if the new
	 * begin time is not older and the state id differs; an older value is logged and dropped
	 * without an exception. A missing row is created instead, and only failures in that create
	 * path raise WriteStateException. A null event leaves area and user untouched.
	 */
	protected void writeIntoCache(CurrentStateCacheValue currentStateCacheValue, StateEvent stateEvent) throws WriteStateException {
		String method = "writeIntoCache(): ";
		// versuch anhand UnitId und stateModelId das Objekt aus der Datenbank zu bekommen
		CurrentStateCachePK pk = new CurrentStateCachePK(currentStateCacheValue.getUnitId(), currentStateCacheValue.getStateModelId());
		try {
			// EntryBean function
			CurrentStateCacheLocal cachedState = currentStateCacheHome.findByPrimaryKey(pk);
			// An dieser Stelle schreiben wir rein, wenn der Zustand schon vorhanden war, müssen
			// aber sicherstellen, dass der neue Zustand neuer ist
			CurrentStateCacheValue oldCacheStruct = cachedState.getCurrentStateCacheValue();
			// With a cached state 3 begun at 1000: state 5 at 1000 replaces it, state 5 at 900 is
			// rejected, and state 3 at 1200 changes nothing.
			if (currentStateCacheValue.getBeginTime() >= oldCacheStruct.getBeginTime()) {
				if (currentStateCacheValue.getState() != oldCacheStruct.getState()) {
					cachedState.setCurrentStateCacheValue(currentStateCacheValue);
					// The group history is resolved by the admin facade for the unit at the new
					// begin time; only replaced rows get it here, created rows do not.
					cachedState.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(
						currentStateCacheValue.getUnitId(),currentStateCacheValue.getBeginTime()));

					// area und trusted aus dem Event uebernehmen
					if (stateEvent != null) {
						if (stateEvent.getArea() != null && !stateEvent.getArea().equals("")) {

							// An unknown area is logged, and the row keeps its previous area and
							// trust flag.
							try {
								AreaLocal areaLocal = areaHome.findByPrimaryKey(new AreaPK(stateEvent.getArea()));
								cachedState.setArea(areaLocal);
								cachedState.setAreaTrusted(stateEvent.isAreaTrusted());
								if (log.isTraceEnabled()) 
									log.trace(method + "set area to " +areaLocal.getArea());
							} catch (ObjectNotFoundException ex) {
								if (log.isErrorEnabled()) 
									log.error(method + "area not found: " + stateEvent.getArea());
							}
						} else {
							// An event without an area clears both the area and the trust flag.
							cachedState.setArea(null);
							cachedState.setAreaTrusted(false);
							log.debug(method + "no area in event");
						}
						// das user-Objekt bauen
						if (stateEvent.getUser() != null) {
							// An unknown user is logged, and the row keeps its previous user.
							try {
								UseUserLocal useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(stateEvent.getUser().getId()));
								cachedState.setUseUser(useUserLocal);
								if (log.isTraceEnabled()) 
									log.trace(method + "set to useUser: " + useUserLocal.getId());
							} catch (ObjectNotFoundException ex) {
								if (log.isErrorEnabled()) 
									log.error(method + "useUser not found: " + stateEvent.getUser().getId());
							}
						} else {
							cachedState.setUseUser(null);
							log.trace(method + "no useUser in event");
						}
					}
				} else {
					if (log.isDebugEnabled()) log.debug(method + "nothing new. cache: " + oldCacheStruct + " new: " + currentStateCacheValue);
				}
			} else {
				if (log.isErrorEnabled()) log.error(method + "we have already a newer entry. database value: " +
 																				oldCacheStruct + " received event: " + currentStateCacheValue);
			}
		} catch (FinderException exFinder) {
			// state in die Cache Entity schreiben
			try {
				CurrentStateCacheLocal cachedState = currentStateCacheHome.create(currentStateCacheValue);
				if (log.isDebugEnabled()) {
					log.debug(method + "create currentState for unitId: " + currentStateCacheValue.getUnitId() +
						" stateModelId: " + currentStateCacheValue.getStateModelId() +
						" stateId: " + currentStateCacheValue.getState() + " (persistent)");
				}

				// area nur setzen, wenn area im event ist
				if (stateEvent != null) {
					// A newly created row has no area or user, so nothing is cleared here; they
					// are set only when present in the event.
					if (stateEvent.getArea() != null && !stateEvent.getArea().equals("")) {
						try {
							AreaLocal areaLocal = areaHome.findByPrimaryKey(new AreaPK(stateEvent.getArea()));
							cachedState.setArea(areaLocal);
							cachedState.setAreaTrusted(stateEvent.isAreaTrusted());
							if (log.isTraceEnabled()) 
								log.trace(method + "set area to " +areaLocal.getArea());
						} catch (ObjectNotFoundException ex) {
							log.error(method + "area not found: " + stateEvent.getArea());
						}
					} else {
						log.debug(method + "no area in event");
					}
					// das user-Objekt bauen
					if (stateEvent.getUser() != null) {
						try {
							UseUserLocal useUserLocal = useUserHome.findByPrimaryKey(new UseUserPK(stateEvent.getUser().getId()));
							cachedState.setUseUser(useUserLocal);
							if (log.isTraceEnabled()) 
								log.trace(method + "set to useUser: " + useUserLocal.getId());
						} catch (ObjectNotFoundException ex) {
							log.error(method + "useUser not found: " + stateEvent.getUser().getId());
						}
					} else {
						log.trace(method + "no useUser in event");
					}
				}
			} catch (Exception ex) {
				String msg = method + "runs during currentStateCacheHome.create into Exception";
				log.error(msg, ex);
				throw new WriteStateException(
                    currentStateCacheValue.getUnitId(),
                    currentStateCacheValue.getStateModelId(),
					currentStateCacheValue.getState(),
					msg, ex);
			}
		}
	}


	/**
	 * Writes the taxonomieStateHistory to the cache
	 * @throws WriteStateException thrown when an error occured during the write
	 */
	protected void writeIntoCache(StateHistoryValue stateHistoryValue) throws WriteStateException {
		// Turns a history row into a cache value: its successor state becomes current, its end
		// times become the begin times, and the row id becomes pkStatePrevious. It then goes
		// through the same time and state checks as any cache write.
		CurrentStateCacheValue cachedStruct = new CurrentStateCacheValue();
		cachedStruct.setUnitId(stateHistoryValue.getUnitId());
		cachedStruct.setStateModelId(stateHistoryValue.getStateModelId());
		cachedStruct.setState(stateHistoryValue.getStateIdAfter());
		cachedStruct.setBeginTime(stateHistoryValue.getEndTime());
		cachedStruct.setBeginReceiveTime(stateHistoryValue.getEndReceiveTime());
		cachedStruct.setDontValidateNext(false);
		cachedStruct.setStateIdPrevious(stateHistoryValue.getStateId());
		cachedStruct.setPkStatePrevious(stateHistoryValue.getStateHistoryId());
		cachedStruct.setRemark(stateHistoryValue.getRemark());
		writeIntoCache(cachedStruct, null);
	}

	
	/**
	 * Cache Daten werden beim unitDelete in die stateHistory verschoben 
	 * (nur zur Verwendung von UnitFacadeBean.deleteUnitModel())
	 * Das muss vor dem Loeschen der anderen Beans passieren, daher diese 
	 * Methode hier im SessionFacade.
	 */
	public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel) {
        // One timestamp closes every state of the unit, so all its final history rows share the
        // same end time.
        long timeNow = System.currentTimeMillis();
        Collection currentStateCaches = unitModel.getCurrentStateCaches(); 

        StateHistoryLocal stateHistory = null;
        CurrentStateCacheLocal currentStateLocal;
		
		CurrentStateCacheValue currentState;
		StateHistoryValue stateHistoryValue = null;

        // The loop works on an array copy so it does not iterate the relationship collection while
        // its entries are removed.
        CurrentStateCacheLocal currArr[] = 
                 (CurrentStateCacheLocal[])(currentStateCaches.toArray(new CurrentStateCacheLocal[currentStateCaches.size()]));
        for(int k=0; k!=currArr.length; k++) {
        	currentStateLocal = currArr[k];
			if (currentStateLocal != null) {

                currentState = currentStateLocal.getCurrentStateCacheValue();
            
				stateHistoryValue = new StateHistoryValue();
				stateHistoryValue.setUnitId(currentState.getUnitId());
            	stateHistoryValue.setStateModelId(currentState.getStateModelId());
            	stateHistoryValue.setStateId(currentState.getState());
            	stateHistoryValue.setBeginTime(currentState.getBeginTime());
            	stateHistoryValue.setBeginReceiveTime(currentState.getBeginReceiveTime());
            	stateHistoryValue.setEndTime(timeNow);
            	stateHistoryValue.setEndReceiveTime(timeNow);
            	stateHistoryValue.setStateIdPrevious(currentState.getStateIdPrevious()); 
            	stateHistoryValue.setStateIdAfter(-1);
            	stateHistoryValue.setPkStatePrevious(currentState.getPkStatePrevious());
            	stateHistoryValue.setRemark(currentState.getRemark());
				// The trust flag is copied through the value here, whereas changeState sets it on
				// the created entity.
				stateHistoryValue.setAreaTrusted(currentState.getAreaTrusted());
            
				// create stateHistory, resulting in clean new pk
				try {
				// EntityBean function
					try {
						stateHistory = stateHistoryHome.create(stateHistoryValue);
					} catch (DuplicateKeyException ex) {
						stateHistoryHome.reorganizeSequence();
						stateHistory = stateHistoryHome.create(stateHistoryValue);
					}
				} catch (CreateException e) {
					// A failed history create is only logged, and the cache row is still removed
					// below, so that state is not kept anywhere.
					log.error("runs into", e);
					stateHistory = null;
				}
            
				// Group history, area and user are copied only when the cache row has them.
				if (stateHistory != null) {
            	// take groupHistory
            	GrouphistoryLocal ghLocal = currentStateLocal.getGroupHistoryId();
            	if (ghLocal != null) stateHistory.setGroupHistoryId(ghLocal);
            	// take area
            	AreaLocal area = currentStateLocal.getArea();
            	if (area != null) stateHistory.setArea(area);
            	// take useUser
            	UseUserLocal useUser = currentStateLocal.getUseUser();
            	if (useUser != null) stateHistory.setUseUser(useUser);

	        	stateHistoryValue = stateHistory.getStateHistoryValue();
				}

				// remove the local object
				// EntityBean function
				try {
					// Removal failures are logged and the loop continues; the method returns true
					// whenever it completes.
					if (currentStateLocal != null) currentStateLocal.remove();  
				} catch (EJBException e) {
					log.error("runs into", e);
				} catch (RemoveException e) {
					log.error("runs into", e);
				}
        	}
		}
		return true;
	}

	/**
	 * Looks up history rows with the same unit, state model and begin time, removes the first
	 * non-null one and returns true. It returns false when none is found, the finder fails or
	 * removal fails, and then changeState does not retry the create.
	 */
	private boolean fixDuplicateHistoryEntry(StateHistoryValue stateHistoryValue) {
		log.debug("fixDuplicateHistoryEntry() with " + stateHistoryValue);
		try {
			Collection<StateHistoryLocal> duplicates = 
				stateHistoryHome.findByUnitStateModelBeginTime(
					stateHistoryValue.getUnitId(), stateHistoryValue.getStateModelId(), stateHistoryValue.getBeginTime()
				);
			if (duplicates != null) {
				for (StateHistoryLocal stateHistoryLocal: duplicates) {
					if (stateHistoryLocal != null) {
						log.debug("remove: " + stateHistoryLocal.getStateHistoryValue());
						stateHistoryLocal.remove();  
						log.info("Removed duplicate StateHistory entry!");
						return true;
					}
				}
			}
		} catch (FinderException ex) {                   

		} catch (EJBException e) {
			log.error("fixDuplicateHistoryEntry runs into", e);
		} catch (RemoveException e) {
			log.error("fixDuplicateHistoryEntry runs into", e);
		}
		log.debug("fixDuplicateHistoryEntry not successful!");
		return false;
	}
}
