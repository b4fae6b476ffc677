/*
 * Serves read-only queries on unit states: the two getUnitEvents overloads ask StateFastLaneReader
 * for a unit's state stamps over a time window, the list and lookup methods hand off to two DAOs,
 * and the two isXDataInHistory methods build a one-row SQL query for the detected database and
 * report whether a result came back. The DAOs are only created in initImpl from the injected
 * entity manager, so every DAO-backed method relies on the container having run that callback
 * first. No method here writes state.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.logic.ejb.dataOut.raw.StateStamp;
import de.seldelia.wwt.logic.ejb.state.exception.NoStateFoundException;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateFastLaneReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * At most 30 pooled instances serve calls at once; further callers wait up to the pool timeout of
 * 10000 for a free one.
 */
@Stateless(name = "StateOutFacade")
@Remote(StateOutFacadeRemote.class)
@Local(StateOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateOutFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class StateOutFacadeBean implements StateOutFacadeLocal, StateOutFacadeRemote {

    private static final Log log = LogFactory.getLog(StateOutFacadeBean.class);

    /**
     * The null initializer only holds until the container injects the manager for the persistence
     * unit rts, which happens before the PostConstruct callback runs.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager =  null;

    private CurrentStateCacheDAO currentStateCacheDAO = null;

    private StateHistoryDAO stateHistoryDAO = null;

    /**
     * The DAOs are built here because the entity manager is still null until the container injects
     * it, so field initializers would pass null.
     */
    @PostConstruct
    private void initImpl() {
        // Both DAOs receive the same injected entity manager.
        currentStateCacheDAO = CurrentStateCacheDAO.newInstance(entityManager);
        stateHistoryDAO = StateHistoryDAO.newInstance(entityManager);
    }

	@Override
	@Business(viewType = "both")
	public Set<StateStamp> getUnitEvents(long basicUnitId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {

		// Passes null for the state model, where the overload below passes stateModelId in that
		// same slot.
		HashSet<StateStamp> allStamps = new StateFastLaneReader().getRawStateHistory(basicUnitId, null, null, requestedBeginTime, requestedEndTime, false);

		// An empty result is only logged at debug level, and the caller gets the empty set from
		// this method.
		if (allStamps.size() < 1) log.debug("nothing found in cache and history for unit '" + basicUnitId + "'.");

		return allStamps;
	}

	@Override
	@Business(viewType = "both")
	public Set<StateStamp> getUnitEvents(long basicUnitId, int stateModelId, long requestedBeginTime, long requestedEndTime) throws NoStateFoundException {
		final String sMethodName = "getUnitEvents()";

		// The int stateModelId is boxed into the slot where the unit-only overload passes null;
		// the third argument and the false flag are the same in both calls.
		HashSet<StateStamp> allStamps = new StateFastLaneReader().getRawStateHistory(basicUnitId, stateModelId, null, requestedBeginTime, requestedEndTime, false);

		if (allStamps.size() < 1) log.debug(sMethodName + ": nothing found in cache and history for unit '" + basicUnitId + "', state model '" + stateModelId + "'.");

		return allStamps;
	}

	@Override
	@Business(viewType = "both")
	public ArrayList<StateCache> getAllUnitEventsFromCacheSortedByPreviousPk() {
		// The list starts empty, so when the DAO returns an empty list the caller gets an empty
		// ArrayList.
		ArrayList<StateCache> values = new ArrayList<StateCache>();
		// Copied into a fresh ArrayList so the declared ArrayList return type holds whatever list
		// the DAO returns.
		values.addAll(currentStateCacheDAO.findAllOrderByHistoryId());
		return values;
	}

	@Override
	@Business(viewType = "both")
	public StateHistory getStateHistory(long pk) {
		return stateHistoryDAO.findByPrimaryKey(pk);
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findAllCaches() {
		return currentStateCacheDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public List<StateCache> findByUnitId(long unitId) {
		return currentStateCacheDAO.findByUnitId(unitId);
	}

	@Override
	@Business(viewType = "both")
	public long getMaxStateHistoryId() {
		return stateHistoryDAO.getMaxStateHistoryId();
	}

	@Override
	@Business(viewType = "both")
	public List<StateHistory> findByUnitPeriod(long unitId, long since, long until) {
		return stateHistoryDAO.findByUnitPeriod(unitId, since, until);
	}

	@Override
	@Business(viewType = "both")
	public boolean isStateModelDataInHistory(int stateModelId) {
		// The int id is appended as decimal text. For id 2030 on MySQL the query ends in
		// "state_model_id = 2030 LIMIT 1".
		String statement = null;
		// Each branch asks for at most one row in that database's dialect: LIMIT, ROWNUM or TOP.
		switch(new FastLaneBase().getDatabaseType()) {
		case MySQL:
			statement = "SELECT id FROM state_history h WHERE h.state_model_id = " + stateModelId + " LIMIT 1";
			break;
		case Oracle:
			statement = "SELECT id FROM state_history h WHERE h.state_model_id = " + stateModelId + " AND ROWNUM = 1";
			break;
		case MSSQL:
			statement = "SELECT TOP 1 id FROM state_history h WHERE h.state_model_id = " + stateModelId;
			break;
		default:
			// With no known dialect, the subquery picks the smallest id for the model, so at most
			// one row matches without any row-limit syntax.
			statement = "SELECT id FROM state_history h WHERE h.id = (SELECT MIN(h2.id) FROM state_history h2 WHERE h2.state_model_id = " + stateModelId + ")";
			break;
		}
		// Only whether a result object comes back is checked, not its content.
		Object rs = stateHistoryDAO.query(statement, QueryType.Select, true, true);
		return rs != null;
	}

	@Override
	@Business(viewType = "both")
	public boolean isStateDataInHistory(int stateId) {
		// Mirrors isStateModelDataInHistory, including the fallback for an unknown database type,
		// but filters on state_id.
		String statement = null;
		switch(new FastLaneBase().getDatabaseType()) {
		case MySQL:
			statement = "SELECT id FROM state_history h WHERE h.state_id = " + stateId + " LIMIT 1";
			break;
		case Oracle:
			statement = "SELECT id FROM state_history h WHERE h.state_id = " + stateId + " AND ROWNUM = 1";
			break;
		case MSSQL:
			statement = "SELECT TOP 1 id FROM state_history h WHERE h.state_id = " + stateId;
			break;
		default:
			// For stateId 5 the fallback selects the row whose id equals the smallest id having
			// state_id = 5, or nothing when no such row exists.
			statement = "SELECT id FROM state_history h WHERE h.id = (SELECT MIN(h2.id) FROM state_history h2 WHERE h2.state_id = " + stateId + ")";
			break;
		}
		// Same single-row existence check as isStateModelDataInHistory, filtered by state instead
		// of state model.
		Object rs = stateHistoryDAO.query(statement, QueryType.Select, true, true);
		return rs != null;
	}
}
