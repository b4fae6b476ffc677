/*
 * Keeps one current state row per stand and state model in the stand state cache, and records each
 * write as a stand state history entity. setOccupied and setPlanned turn a boolean into a model
 * and state id and hand it to setStandState. setStandState creates or updates the cache row, then
 * calls updateStandState, which closes the previous history record, writes a new one, links the
 * cache row to it and returns a Dozer-mapped copy. The checks and finders read the same entities
 * through the two DAOs built at creation.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.fis.FISFlight;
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
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;

@Stateless(name = "StandStateFacade")
@Remote(StandStateFacadeRemote.class)
@Local(StandStateFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "wwt/StandStateFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/StandStateFacade")
public class StandStateFacadeBean implements StandStateFacadeLocal, StandStateFacadeRemote {

	private static final Log log = LogFactory.getLog(StandStateFacadeBean.class);
	
	/** StandStateCache DAO */
	private StandStateCacheDAO standStateCacheDAO;
	
	/** StandStateHistory DAO */
	private StandStateHistoryDAO standStateHistoryDAO;
	
	/** entity manager */
	@PersistenceContext(unitName = "rts")
	private EntityManager em;	
	
	/** fis facade */
	@EJB
	private FISFacadeLocal fisFacade;
	
	/** mapper */
	private Mapper mapper;
	
	/**
	 * Runs after the container has injected the entity manager, so both DAOs are built here on top
	 * of it and not in a constructor.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException  {
		standStateCacheDAO = StandStateCacheDAO.newInstance(em);
		standStateHistoryDAO = StandStateHistoryDAO.newInstance(em);
		mapper = DozerBeanMapperSingletonWrapper.getInstance();
	}
		
	/**
	 * Occupation uses state model 1010: true stores state 1011 and false stores 1012, which are
	 * the values isStandOccupied reads.
	 */
	@Business(viewType = "both")
	@Override
	public StandStateCacheValue setOccupied(String stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		log.debug("setOccupied " + stand + ":" + occupied);
		if (occupied) {
			return setStandState(stand, 1010, 1011, beginTime, inbFlight, outbFlight);
		} else {
			return setStandState(stand, 1010, 1012, beginTime, inbFlight, outbFlight);
		}
	}
	
	/**
	 * Planning uses state model 1020: true stores 1021 and false stores 1022.
	 */
	@Business(viewType = "both")
	@Override
	public StandStateCacheValue setPlanned(String stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		log.debug("setPlanned " + stand + ":" + planned);
		if (planned) {
			return setStandState(stand, 1020, 1021, beginTime, inbFlight, outbFlight);
		} else {
			return setStandState(stand, 1020, 1022, beginTime, inbFlight, outbFlight);
		}
	}
	
	/**
	 * sets a stand state for a stand in the cache and records it in the history
	 * @param stand
	 * @param stateModelId
	 * @param stateId
	 * @param beginTime
	 * @param inbFlight
	 * @param outbFlight
	 * @return the updated state, or null if the stand is null or its state is ambiguous
	 */
	private StandStateCacheValue setStandState(String stand, long stateModelId, long stateId, long beginTime, FISFlight inbFlight, FISFlight outbFlight) {
		if (stand != null) {
			List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(stand, stateModelId);
			if (standStates.size() == 0) {
				// No row yet, so a new cache entity keyed by stand and model is built from all the
				// arguments.
				StandStateCache standState = new StandStateCache();
				StandStateCache.PK pk = new StandStateCache.PK(stand, stateModelId);
				standState.setPk(pk);	
				standState.setStateId(stateId);
				standState.setBeginTime(beginTime);
				standState.setInbFlight(inbFlight);
				standState.setOutbFlight(outbFlight);
				return updateStandState(standState);
			} else if (standStates.size() == 1) {
				// Existing row: begin time moves to the argument only when one of the three checks
				// below fires; otherwise the old begin time is kept while the flights are still
				// replaced.
				StandStateCache standState = standStates.get(0);
				FISFlight currentFlight = standState.getInbFlight();
				// Both flight checks compare the stored flights with the new ones, so they must
				// run before setInbFlight and setOutbFlight overwrite them. Example: stored begin
				// time 1000 and the same inbound flight on this stand now reports on/off-block
				// 1200, so begin time becomes the beginTime argument.
				if (isUpdateForActualTime(currentFlight, inbFlight, standState)) {
					standState.setBeginTime(beginTime);
				}
				if (isUpdateForActualTime(standState.getOutbFlight(), outbFlight, standState)) {
					standState.setBeginTime(beginTime);
				}
				// Example: a stored 1011 and a call for 1012 change both the state and the begin
				// time.
				if (standState.getStateId() != stateId) {
					standState.setStateId(stateId);
					standState.setBeginTime(beginTime);
				}
				standState.setInbFlight(inbFlight);
				standState.setOutbFlight(outbFlight);
				// Called for every existing row, so a history record is written even when state
				// and begin time are unchanged.
				return updateStandState(standState);
			} else {
				// With several rows nothing is written, including history.
				log.debug("stand state for stand " + stand + " and model " + stateModelId + " is ambiguous");
			}			
		}
		return null;
	}

	/**
	 * The previous record is found through the cache row's current historyId, so this lookup must
	 * come before setHistoryId moves that link to the new record.
	 */
	private StandStateCacheValue updateStandState(StandStateCache standStateCache) {
		
		// update the end time of the previous standstatehistory record
		StandStateHistory standStateHistory = findLatestStandStateHistoryForStandAndStateModel(standStateCache.getPk().getStand(), standStateCache.getPk().getStateModelId());
		if (standStateHistory != null) {
			// The previous record ends exactly at the new begin time, so consecutive records meet
			// without a gap.
			standStateHistory.setEndTime(standStateCache.getBeginTime());
			standStateHistoryDAO.updateEntity(standStateHistory);
		}

		// create a new standstatehistory record
		StandStateHistory newStandStateHistory = new StandStateHistory();
		newStandStateHistory.setStand(standStateCache.getPk().getStand());;
		newStandStateHistory.setStateModelId(standStateCache.getPk().getStateModelId());
		newStandStateHistory.setStateId(standStateCache.getStateId());
		newStandStateHistory.setBeginTime(standStateCache.getBeginTime());
		newStandStateHistory.setInbFlight(standStateCache.getInbFlight());
		newStandStateHistory.setOutbFlight(standStateCache.getOutbFlight());
		// The new record copies the cache row's state, begin time and flights, and no end time is
		// set here; the next update for this stand and model closes it.
		standStateHistoryDAO.createEntity(newStandStateHistory);

		// update the entity
        standStateCache.setHistoryId(newStandStateHistory.getId());
		// The stored historyId is what the next update follows to find this record.
		standStateCacheDAO.updateEntity(standStateCache);
		StandStateCacheValue standStateCacheValue = mapper.map(standStateCache, StandStateCacheValue.class);
		return standStateCacheValue;
	}
	
	/**
	 * Throws UnknownStandStateException with model 1010 both when no row exists and when several
	 * do. With one row, only state 1011 returns true.
	 */
	@Business(viewType = "both")
	@Override
	public boolean isStandOccupied(String stand) throws UnknownStandStateException {
		List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(stand, 1010);
		if (standStates.size() == 0) {
			log.debug("occupied stand state for stand " + stand + " could not be found");
			throw new UnknownStandStateException(stand, 1010);
		} else if (standStates.size() == 1) { 
			StandStateCache standState = standStates.get(0);
			if (standState.getStateId() == 1011) {
				return true;
			} else {
				return false;
			}
		} else {
			log.debug("occupied stand state for stand " + stand + " is ambiguous");
			throw new UnknownStandStateException(stand, 1010);
		}
	}
	
	/**
	 * The same rules apply for model 1020, where only state 1021 returns true.
	 */
	@Business(viewType = "both")
	@Override
	public boolean isStandPlanned(String stand) throws UnknownStandStateException {
		List<StandStateCache> standStates = findStandStatesForStandAndStateModelCache(stand, 1020);
		if (standStates.size() == 0) {
			log.debug("planned stand state for stand " + stand + " could not be found");
			throw new UnknownStandStateException(stand, 1020);
		} else if (standStates.size() == 1) { 
			StandStateCache standState = standStates.get(0);
			if (standState.getStateId() == 1021) {
				return true;
			} else {
				return false;
			}
		} else {
			log.debug("planned stand state for stand " + stand + " is ambiguous");
			throw new UnknownStandStateException(stand, 1020);
		}
	}	
	
	@Business(viewType = "both")
	@Override
	public List<StandStateCache> findAllStandStatesCache() {
		List<StandStateCache> standStates = standStateCacheDAO.findAllStandStates();
		return standStates;
	}
	
	@Business(viewType = "both")
	@Override
	public List<StandStateCache> findAllStandStatesWithFlight() {
		List<StandStateCache> standStates = standStateCacheDAO.findAllStandStatesWithFlight();
		return standStates;
	}

	@Business(viewType = "both")
	@Override
	public List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, long stateId) {
		List<StandStateHistory> standStates = standStateHistoryDAO.findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(beginTime, endTime, stateId);
		return standStates;
	}
	
	@Business(viewType = "both")
	@Override
	public List<StandStateCache> findStandStatesForStandCache(String stand) {
		List<StandStateCache> standStates = standStateCacheDAO.findStandStatesForStand(stand);
		return standStates;
	}
	
	@Business(viewType = "both")
	@Override
	public List<StandStateCache> findStandStatesForStandAndStateModelCache(String stand, long stateModelId) {
		List<StandStateCache> standStates = standStateCacheDAO.findStandStatesForStandAndStateModel(stand, stateModelId);
		return standStates;
	}
	
	/**
	 * Follows the cache row's historyId rather than searching history by time; returns null when
	 * no cache row exists for the stand and model.
	 */
	@Business(viewType = "both")
	@Override
	public StandStateHistory findLatestStandStateHistoryForStandAndStateModel(String stand, long stateModelId) {
		
		StandStateHistory standStateHistory = null;
		StandStateCache standStateCache = standStateCacheDAO.findByPrimaryKey(new StandStateCache.PK(stand, stateModelId));
		if (standStateCache != null) {
			standStateHistory = standStateHistoryDAO.findByPrimaryKey(standStateCache.getHistoryId());
		}
		return standStateHistory;
	}
	
	@Business(viewType = "both")
	@Override
	public List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String stand, long stateModelId, long timestamp) {
		return standStateHistoryDAO.findStandStateHistoryForStandAndStateModelTimestamp(stand, stateModelId, timestamp);
	}
	
	/**
	 * True only when both flights are present, share the unique flight number, and the new
	 * flight's parking stand equals the stored flight's and this row's stand. Its on/off-block
	 * time must also be positive and differ from the row's begin time. Example: stand A1, begin
	 * time 1000, same flight reporting 1200 gives true; reporting 1000 or 0 gives false.
	 */
	@Business(viewType = "both")
	@Override
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCache standState) {
		if (standState == null) {
			return false;
		}
		if (currentFlight != null && flight != null &&
				flight.getUniqueFlightNumber().equals(currentFlight.getUniqueFlightNumber()) &&
				flight.getParkingStand().equals(currentFlight.getParkingStand()) &&
				flight.getParkingStand().equals(standState.getPk().getStand()) &&
				flight.getOnOffBlockTime() != standState.getBeginTime() &&
				flight.getOnOffBlockTime() > 0) {
			log.debug("update of the actual time for flight " + flight.getUniqueFlightNumber() + " on stand "
					+ flight.getParkingStand() + " returns true");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This condition is duplicated from the entity overload, so a change to one does not reach the
	 * other.
	 */
	@Business(viewType = "both")
	@Override
	public boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCacheValue standState) {
		if (standState == null) {
			return false;
		}
		if (currentFlight != null && flight != null &&
				flight.getUniqueFlightNumber().equals(currentFlight.getUniqueFlightNumber()) &&
				flight.getParkingStand().equals(currentFlight.getParkingStand()) &&
				flight.getParkingStand().equals(standState.getPk().getStand()) &&
				flight.getOnOffBlockTime() != standState.getBeginTime() &&
				flight.getOnOffBlockTime() > 0) {
			log.debug("update of the actual time for flight " + flight.getUniqueFlightNumber() + " on stand "
					+ flight.getParkingStand() + " returns true");
			return true;
		} else {
			return false;
		}
	}
	
	@Business(viewType = "both")
	@Override
	public StandStateCacheValue convertToValue(StandStateCache standStateCache) {
		return mapper.map(standStateCache, StandStateCacheValue.class);
	}
	
	/**
	 * Returns a new list with one mapped value per cache row of the stand, across all state
	 * models.
	 */
	@Business(viewType = "both")
	@Override
	public List<StandStateCacheValue> findStandStateCacheValuesForStand(String stand) {
		List<StandStateCacheValue> standStateCacheValues = new ArrayList<StandStateCacheValue>();
		List<StandStateCache> standStateCaches = findStandStatesForStandCache(stand);
		Iterator<StandStateCache> it = standStateCaches.iterator();
		while (it.hasNext()) {
			StandStateCache ssc = (StandStateCache) it.next();
			standStateCacheValues.add(convertToValue(ssc));
		}
		return standStateCacheValues;
	}

}
