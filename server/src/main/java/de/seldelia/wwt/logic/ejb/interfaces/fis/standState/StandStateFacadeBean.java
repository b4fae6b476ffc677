/*
 * Records and reads stand states, each held as a cache row per stand and state model plus a
 * history of periods. The setOccupied and setPlanned methods turn a boolean into a state model and
 * state id and pass it to setStandState, which creates or updates the single cache row.
 * updateStandState then closes the latest history period, appends a new history row and points the
 * cache row at it through its stored history id. The two DAOs share the injected entity manager,
 * and convertToValue turns cache entities into value objects. Name-based overloads first resolve
 * the stand through the stand admin facade and then use the Stand overloads.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import static de.seldelia.util.constants.StandStateConstants.STAND_OCCUPIED_MODEL;
import static de.seldelia.util.constants.StandStateConstants.STAND_PLANNED_MODEL;
import static de.seldelia.util.constants.StandStateConstants.STAND_STATE_FREE;
import static de.seldelia.util.constants.StandStateConstants.STAND_STATE_NOT_PLANNED;
import static de.seldelia.util.constants.StandStateConstants.STAND_STATE_OCCUPIED;
import static de.seldelia.util.constants.StandStateConstants.STAND_STATE_PLANNED;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.Stand;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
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
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Pooled stateless facade over the stand state cache, one row per stand and state model, and its
 * history. The strict pool keeps at most 30 instances, and a caller waits up to 10000 ms for a
 * free one.
 */
@Stateless(name = "StandStateFacade")
@Remote(StandStateFacadeRemote.class)
@Local(StandStateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "wwt/StandStateFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/StandStateFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class StandStateFacadeBean implements StandStateFacadeLocal, StandStateFacadeRemote {

	private static final Log				log					= LogFactory.getLog(StandStateFacadeBean.class);

	/**
	 * Both DAOs are built in ejbCreate from the injected entity manager and stay null until then.
	 */
	private StandStateCacheDAO				standStateCacheDAO;
	private StandStateHistoryDAO			standStateHistoryDAO;
	/**
	 * Injected by the container for the persistence unit "rts". It is the only source the two DAOs
	 * are built from.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager					em;
	@EJB
	private FISFacadeLocal					fisFacade;
	/**
	 * Used only by the name-based overloads to turn a stand name into a Stand entity.
	 */
	@EJB
	private StandAdminFacadeLocal			standFacade;

	/**
	 * Taken from the Dozer singleton wrapper, so every pooled instance shares one mapper. Only
	 * convertToValue uses it.
	 */
	private Mapper							mapper;

	/**
	 * Runs as the PostConstruct callback after injection, so em is already set when the DAOs are
	 * created from it.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Must run before any business method, because every read and write goes through these
		// DAOs.
		standStateCacheDAO = StandStateCacheDAO.newInstance(em);
		standStateHistoryDAO = StandStateHistoryDAO.newInstance(em);
		mapper = DozerBeanMapperSingletonWrapper.getInstance();
	}

	/**
	 * Resolves the name with the tenant id fixed at 1. If the lookup yields null, setStandState
	 * writes nothing and returns null.
	 */
	@Business(viewType = "both")
	@Deprecated
	public StandStateCacheValue setOccupied(String standName, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return setOccupied(stand, occupied, beginTime, inbFlight, outbFlight);
	}

	@Business(viewType = "both")
	public StandStateCacheValue setOccupied(Stand stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		log.debug("setOccupied " + stand + ":" + occupied + ", inbound: " + (inbFlight == null ? "-" : inbFlight.getUniqueFlightNumber()) + ", outbound: "
				+ (outbFlight == null ? "-" : outbFlight.getUniqueFlightNumber()));
		//TODO existiert stand
		if (occupied) {
			// Occupied and free are two states of the same occupied model, so they replace each
			// other in one cache row.
			return setStandState(stand, STAND_OCCUPIED_MODEL, STAND_STATE_OCCUPIED, beginTime, inbFlight, outbFlight);
		} else {
			return setStandState(stand, STAND_OCCUPIED_MODEL, STAND_STATE_FREE, beginTime, inbFlight, outbFlight);
		}
	}

	/**
	 * REQUIRES_NEW makes the container suspend the caller's transaction and commit this one on
	 * return, so the cache and history rows persist even if the caller later rolls back.
	 */
	@Business(viewType = "both")
	@Deprecated
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public StandStateCacheValue setOccupiedInNewTx(String standName, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return setOccupied(stand, occupied, beginTime, inbFlight, outbFlight);
	}

	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public StandStateCacheValue setOccupiedInNewTx(Stand stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		// A plain Java call, not one through the container, so setOccupied runs inside the new
		// transaction started for this method.
		return setOccupied(stand, occupied, beginTime, inbFlight, outbFlight);
	}

	@Business(viewType = "both")
	@Deprecated
	public StandStateCacheValue setPlanned(String standName, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		log.debug("setPlanned " + standName + ":" + planned);
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		if (planned) {
			// Planned and not planned share the planned model, which has its own cache row
			// separate from the occupied model's row.
			return setStandState(stand, STAND_PLANNED_MODEL, STAND_STATE_PLANNED, beginTime, inbFlight, outbFlight);
		} else {
			return setStandState(stand, STAND_PLANNED_MODEL, STAND_STATE_NOT_PLANNED, beginTime, inbFlight, outbFlight);
		}
	}

	@Business(viewType = "both")
	public StandStateCacheValue setPlanned(Stand stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		log.debug("setPlanned " + stand + ":" + planned);
		if (planned) {
			return setStandState(stand, STAND_PLANNED_MODEL, STAND_STATE_PLANNED, beginTime, inbFlight, outbFlight);
		} else {
			return setStandState(stand, STAND_PLANNED_MODEL, STAND_STATE_NOT_PLANNED, beginTime, inbFlight, outbFlight);
		}
	}

	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Deprecated
	public StandStateCacheValue setPlannedInNewTx(String standName, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return setPlanned(stand, planned, beginTime, inbFlight, outbFlight);
	}

	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public StandStateCacheValue setPlannedInNewTx(Stand stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		// Same REQUIRES_NEW behaviour as setOccupiedInNewTx, here for the planned model.
		return setPlanned(stand, planned, beginTime, inbFlight, outbFlight);
	}

	/**
	 * Unlike the other name-based methods, this one calls findStandByName with no tenant id and
	 * declares DuplicateStandException.
	 */
	@Deprecated
	private StandStateCacheValue setStandState(String standName, int stateModelId, int stateId, long beginTime, FISFlight inbFlight, FISFlight outbFlight)
			throws DuplicateStandException {
		// obsolete
		Stand stand = standFacade.findStandByName(standName);
		return setStandState(stand, stateModelId, stateId, beginTime, inbFlight, outbFlight);
	}

	/**
	 * Writes only when the stand is non-null and at most one cache row exists for the model. With
	 * none it creates the row. With two or more it logs, writes nothing and returns null.
	 */
	private StandStateCacheValue setStandState(Stand stand, int stateModelId, int stateId, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		if (stand != null) {
			// The cache key is stand plus model, so one row is expected. The size check below
			// still guards against more.
			List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(stand, stateModelId);
			if (standStates.size() == 0) {
				// create stand state
				StandStateCache standState = new StandStateCache();
				// The new row's key is the stand and model pair that the lookup above found empty.
				StandStateCache.PK pk = new StandStateCache.PK(stand, stateModelId);
				standState.setPk(pk);
				standState.setStateId(stateId);
				standState.setBeginTime(beginTime);
				standState.setInbFlight(inbFlight);
				standState.setOutbFlight(outbFlight);
				// Goes through updateStandState too. Since no cache row existed before, the
				// latest-history lookup finds none, so no earlier period is closed and only the
				// first history row is created.
				return updateStandState(standState);
			} else if (standStates.size() == 1) {
				// update stand state
				StandStateCache standState = standStates.get(0);
				// Each flight is checked against the stored flight of the same direction. The begin
				// time moves only for a new block time or a state change, so repeated calls with the
				// same state keep the original begin time.
				FISFlight currentFlight = standState.getInbFlight();
				// check if we have an update for actual on-/off-block time
				if (isUpdateForActualTime(currentFlight, inbFlight, standState)) {
					// Example: the stored inbound flight has block time 1000 and the row's begin
					// time is 900. The same flight arrives again on the same stand with block time
					// 1000, and 1000 is neither 900 nor 0, so the begin time becomes the beginTime
					// argument, not the flight's block time.
					standState.setBeginTime(beginTime);
				}
				// Applies the same test to the outbound direction. Either match alone is enough to
				// move the begin time.
				if (isUpdateForActualTime(standState.getOutbFlight(), outbFlight, standState)) {
					standState.setBeginTime(beginTime);
				}
				// A state change always restarts the begin time, even if neither flight check
				// matched.
				if (standState.getStateId() != stateId) {
					standState.setStateId(stateId);
					standState.setBeginTime(beginTime);
				}
				// Both flights are always overwritten, so passing null clears a stored flight.
				standState.setInbFlight(inbFlight);
				standState.setOutbFlight(outbFlight);
				return updateStandState(standState);
			} else {
				// Neither table is touched in this case, and the caller gets null just as for a
				// null stand.
				log.debug("stand state for stand " + stand + " and model " + stateModelId + " is ambiguous");
			}
		}
		return null;
	}

	/**
	 * update StandStateCache with the standState.endTime to the latest StandStateHistory entry insert latest StandStateCache object into StandStateHistory
	 * 
	 * @param standStateCache
	 */
	private StandStateCacheValue updateStandState(StandStateCache standStateCache) {
		// The latest history row is found through the cache row's stored history id. It must be
		// read before setHistoryId below overwrites that id with the new row's id.
		StandStateHistory standStateHistory = findLatestStandStateHistoryForStandAndStateModel(standStateCache.getPk().getStand(),
				standStateCache.getPk().getStateModelId());
		// Null when the stand and model have no cache row yet, or when the stored history id finds
		// nothing.
		if (standStateHistory != null) {
			// Closes the previous history period at the moment the new one begins, so periods join
			// without a gap.
			standStateHistory.setEndTime(standStateCache.getBeginTime());
			// Saved before the new history row is created, so the closed period is written even
			// though the new row begins at the same time.
			standStateHistoryDAO.updateEntity(standStateHistory);
		}
		StandStateHistory newStandStateHistory = new StandStateHistory();
		newStandStateHistory.setStand(standStateCache.getPk().getStand());
		// Both the stand entity and its id are set on the history row.
		newStandStateHistory.setStandId(standStateCache.getPk().getStand().getId());
		newStandStateHistory.setStateModelId(standStateCache.getPk().getStateModelId());
		newStandStateHistory.setStateId(standStateCache.getStateId());
		newStandStateHistory.setBeginTime(standStateCache.getBeginTime());
		newStandStateHistory.setInbFlight(standStateCache.getInbFlight());
		newStandStateHistory.setOutbFlight(standStateCache.getOutbFlight());
		// A history row is written on every call, including calls where the state and flights did
		// not change.
		standStateHistoryDAO.createEntity(newStandStateHistory);
		// Reads the id after createEntity. The cache's link to the new history row depends on that
		// call assigning it.
		standStateCache.setHistoryId(newStandStateHistory.getId());
		// Saved only after setHistoryId, so the stored cache row points at the history row just
		// created.
		standStateCacheDAO.updateEntity(standStateCache);
		// The value carries the stand's name in place of the Stand entity, as done by
		// convertToValue.
		return convertToValue(standStateCache);
	}

	@Business(viewType = "both")
	public boolean isStandOccupied(String standName) throws UnknownStandStateException {
		// Goes through the name-based overload, so the stand is resolved with tenant id 1.
		List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(standName, STAND_OCCUPIED_MODEL);
		if (standStates.size() == 0) {
			log.debug("occupied stand state for stand " + standName + " could not be found");
			// A missing row and an ambiguous result throw the same exception, so a caller cannot
			// tell the two apart from the exception type.
			throw new UnknownStandStateException(standName, STAND_OCCUPIED_MODEL); /* STATE MODEL OCCUPIED WITHOUT STATE */
		} else if (standStates.size() == 1) {
			StandStateCache standState = standStates.get(0);
			// Only STAND_STATE_OCCUPIED gives true. Any other state id in this model, free
			// included, gives false.
			if (standState.getStateId() == STAND_STATE_OCCUPIED) {
				return true;
			} else {
				return false;
			}
		} else {
			log.debug("occupied stand state for stand " + standName + " is ambiguous");
			throw new UnknownStandStateException(standName, STAND_OCCUPIED_MODEL); /* STATE MODEL OCCUPIED WITHOUT STATE */
		}
	}

	@Business(viewType = "both")
	public boolean isStandPlanned(String standName) throws UnknownStandStateException {
		List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(standName, STAND_PLANNED_MODEL);
		if (standStates.size() == 0) {
			log.debug("planned stand state for stand " + standName + " could not be found");
			// Same rule as isStandOccupied: zero rows or more than one row throw, and only a
			// single row yields a boolean.
			throw new UnknownStandStateException(standName, STAND_PLANNED_MODEL);
		} else if (standStates.size() == 1) {
			StandStateCache standState = standStates.get(0);
			// Only STAND_STATE_PLANNED gives true. Any other state id in the planned model gives
			// false.
			if (standState.getStateId() == STAND_STATE_PLANNED) {
				return true;
			} else {
				return false;
			}
		} else {
			log.debug("planned stand state for stand " + standName + " is ambiguous");
			throw new UnknownStandStateException(standName, STAND_PLANNED_MODEL);
		}
	}

	@Business(viewType = "both")
	public List<StandStateCache> findAllStandStatesCache() {
		// Returns the DAO's list as is. The filtering and order come from the DAO query.
		return standStateCacheDAO.findAllStandStates();
	}

	@Business(viewType = "both")
	public List<StandStateCache> findAllStandStatesWithFlight() {
		return standStateCacheDAO.findAllStandStatesWithFlight();
	}

	@Business(viewType = "both")
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, int stateId) {
		// The time window and the state filter are applied by the DAO query.
		return standStateHistoryDAO.findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(beginTime, endTime, stateId);
	}

	@Business(viewType = "both")
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights(long beginTime, long endTime, int stateId) {
		return standStateHistoryDAO.findStandStateHistoryForBeginTimeAndEndTimeAndStateWithBothFlights(beginTime, endTime, stateId);
	}

	@Business(viewType = "both")
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights(long beginTime, long endTime) {
		return standStateHistoryDAO.findStandStateHistoryForBeginTimeAndEndTimeWithBothFlights(beginTime, endTime);
	}

	@Business(viewType = "both")
	@Deprecated
	public List<StandStateCache> findStandStatesForStandCache(String standName) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		// Uses the stand's id, so the name must resolve to a Stand before the query can run.
		return standStateCacheDAO.findStandStatesForStandId(stand.getId());
	}

	@Business(viewType = "both")
	public List<StandStateCache> findStandStatesForStandCache(Stand stand) {
		return standStateCacheDAO.findStandStatesForStandId(stand.getId());
	}

	@Business(viewType = "both")
	@Deprecated
	public List<StandStateCache> findStandStatesForStandAndStateModelCache(String standName, int stateModelId) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return standStateCacheDAO.findStandStatesForStandIdAndStateModel(stand.getId(), stateModelId);
	}

	@Business(viewType = "both")
	public List<StandStateCache> findStandStatesForStandAndStateModelCache(Stand stand, int stateModelId) {
		// Called by setStandState with the model constant. Its result size decides whether the row
		// is created, updated or left alone.
		return standStateCacheDAO.findStandStatesForStandIdAndStateModel(stand.getId(), stateModelId);
	}

	@Business(viewType = "both")
	public StandStateHistory findStandStateHistoryById(long id) {
		// A direct lookup by history primary key, the same call
		// findLatestStandStateHistoryForStandAndStateModel uses.
		return standStateHistoryDAO.findByPrimaryKey(id);
	}

	@Business(viewType = "both")
	public StandStateHistory findLatestStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId) {
		StandStateHistory standStateHistory = null;
		// The cache row's primary key is the stand together with the state model. Returns null
		// when no cache row exists.
		StandStateCache standStateCache = standStateCacheDAO.findByPrimaryKey(new StandStateCache.PK(stand, stateModelId));
		if (standStateCache != null) {
			// Follows the history id stored on the cache row rather than querying by time. It
			// therefore returns the row written by the most recent updateStandState for this pair.
			standStateHistory = standStateHistoryDAO.findByPrimaryKey(standStateCache.getHistoryId());
		}
		return standStateHistory;
	}

	@Business(viewType = "both")
	@Deprecated
	public StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(String standName, int stateModelId) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return findPreviousStandStateHistoryForStandAndStateModel(stand, stateModelId);
	}

	@Business(viewType = "both")
	public StandStateHistory findPreviousStandStateHistoryForStandAndStateModel(Stand stand, int stateModelId) {
		// Which row is second depends on the order the DAO query returns.
		List<StandStateHistory> standStates = standStateHistoryDAO.findPreviousStandStateHistoryForStandIdAndStateModel(stand.getId(), stateModelId);
		// Only a result of exactly two rows counts; the second one is returned. Zero, one or more
		// than two rows give null.
		if (standStates.size() == 2) {
			return standStates.get(1);
		} else {
			log.debug("findPreviousStandStateHistoryForStandAndStateModel returns " + standStates.size() + "entries");
			return null;
		}
		// IS ONLY OK FOR OCCUPIED STAND STATE. WE HAVE TO CHECK, WHETRHER THIS CAN BE GENERALIZED
	}

	@Business(viewType = "both")
	@Deprecated
	public List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String standName, int stateModelId, long timestamp) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return standStateHistoryDAO.findStandStateHistoryForStandIdAndStateModelTimestamp(stand.getId(), stateModelId, timestamp);
	}

	@Business(viewType = "both")
	public List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(Stand stand, int stateModelId, long timestamp) {
		return standStateHistoryDAO.findStandStateHistoryForStandIdAndStateModelTimestamp(stand.getId(), stateModelId, timestamp);
	}

	/**
	 * True only when both flights are given, share the unique flight number and parking stand,
	 * that stand equals the cache row's stand, and the block time is positive and differs from the
	 * row's begin time. Example: block time 0 gives false.
	 */
	@Business(viewType = "both")
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCache standState) {
		// A missing cache row never counts as a block time update.
		if (standState == null) {
			return false;
		}
		if (currentFlight != null && flight != null
				&& flight.getUniqueFlightNumber().equals(currentFlight.getUniqueFlightNumber())
				// TODO case flight parking stand differs from occupied stand
				&& flight.getParkingStand().equals(currentFlight.getParkingStand()) && flight.getParkingStand().equals(standState.getPk().getStand())
				&& flight.getOnOffBlockTime() != standState.getBeginTime() && flight.getOnOffBlockTime() > 0) {
			log.debug("update of the on-/off-block time for flight " + flight.getUniqueFlightNumber() + " on stand " + flight.getParkingStand() + " returns true");
			return true;
		}
		return false;
	}

	/**
	 * Same test as the overload above, but against a value object. Its stand key holds what
	 * convertToValue placed there.
	 */
	@Business(viewType = "both")
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCacheValue standState) {
		if (standState == null) {
			return false;
		}
		if (currentFlight != null && flight != null
				&& flight.getUniqueFlightNumber().equals(currentFlight.getUniqueFlightNumber())
				// TODO case flight parking stand differs from occupied stand
				&& flight.getParkingStand().equals(currentFlight.getParkingStand()) && flight.getParkingStand().equals(standState.getPk().getStand())
				&& flight.getOnOffBlockTime() != standState.getBeginTime() && flight.getOnOffBlockTime() > 0) {
			log.debug("update of the on-/off-block time for flight " + flight.getUniqueFlightNumber() + " on stand " + flight.getParkingStand() + " returns true");
			return true;
		}
		return false;
	}

	@Business(viewType = "both")
	public StandStateCacheValue convertToValue(StandStateCache standStateCache) {
		// Dozer builds a new value object and copies the properties it can match between the two
		// types.
		StandStateCacheValue value = mapper.map(standStateCache, StandStateCacheValue.class);
		// the value keeps only the stand name instead of the stand entity
		value.getPk().setStand(standStateCache.getPk().getStand().getName());
		// The returned value is a separate object, so changing it does not change the entity.
		return value;
	}

	@Business(viewType = "both")
	@Deprecated
	public List<StandStateCacheValue> findStandStateCacheValuesForStand(String standName) {
		// obsolete
		Stand stand = standFacade.findStandByNameAndTenantId(standName, 1);
		return findStandStateCacheValuesForStand(stand);
	}

	@Business(viewType = "both")
	public List<StandStateCacheValue> findStandStateCacheValuesForStand(Stand stand) {
		// One value per cache row for the stand, in the order the DAO returned the rows. An empty
		// list results when the stand has no rows.
		List<StandStateCacheValue> standStateCacheValues = new ArrayList<StandStateCacheValue>();
		List<StandStateCache> standStateCaches = findStandStatesForStandCache(stand);
		Iterator<StandStateCache> it = standStateCaches.iterator();
		while (it.hasNext()) {
			StandStateCache ssc = it.next();
			// Each row goes through convertToValue, so every value holds the stand name rather
			// than the entity.
			standStateCacheValues.add(convertToValue(ssc));
		}
		return standStateCacheValues;
	}

}
