/*
 * Stateless EJB that answers questions about unit states through both local and remote views.
 * Time-ranged event queries go to a new StateFastLaneReader on each call, while cache and history
 * lookups go to two DAOs. The two history existence checks build database-specific SQL, with the
 * dialect chosen through a FastLaneBase. The DAOs are created once per bean instance in initImpl,
 * after the container has injected the EntityManager; every DAO-backed method depends on that
 * order.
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
 * Instances come from a strict pool of at most 100; the timeout of 10000 bounds how long a caller
 * waits for a free instance.
 */
@SuppressWarnings("JavaDoc")
@Stateless(name = "StateOutFacade")
@Remote(StateOutFacadeRemote.class)
@Local(StateOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateOutFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class StateOutFacadeBean implements StateOutFacadeLocal, StateOutFacadeRemote {
    private static final Log log = LogFactory.getLog(StateOutFacadeBean.class);

    /**
     * Injected by the container for the rts persistence unit; it is null until then, so it must
     * not be used from a constructor.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * Both DAOs share the injected EntityManager and stay null until initImpl runs.
     */
    private CurrentStateCacheDAO currentStateCacheDAO = null;
    private StateHistoryDAO stateHistoryDAO = null;

    /**
     * Initializer
     */
    @PostConstruct
    private void initImpl() {
        // Runs after injection; creating the DAOs in field initializers would hand them a null
        // EntityManager.
        currentStateCacheDAO = CurrentStateCacheDAO.newInstance(entityManager);
        stateHistoryDAO = StateHistoryDAO.newInstance(entityManager);
    }

    /**
     * Gets all state/unit event values from cache and history matching unitId and state model in requested time period
     *
     * @param basicUnitId        Unit ID
     * @param stateModelId       State model ID
     * @param requestedBeginTime Time of period begin
     * @param requestedEndTime   Time of period end
     * @return Set of StateStamp objects
     */
    @Override
    @Business(viewType = "both")
    public Set<StateStamp> getUnitEvents(final long basicUnitId, final int stateModelId, final long requestedBeginTime,
                                         final long requestedEndTime) throws NoStateFoundException {
        final String sMethodName = "getUnitEvents()";
        // The third argument stays null and the last stays false in both overloads; only the state
        // model argument differs between them.
        final HashSet<StateStamp> allStamps = new StateFastLaneReader()
                .getRawStateHistory(basicUnitId, stateModelId, null, requestedBeginTime, requestedEndTime, false);
        // An empty result is logged at debug level and still returned as an empty set; it is not
        // turned into an exception here.
        if (allStamps.size() < 1) {
            log.debug(sMethodName + ": nothing found in cache and history for unit '" + basicUnitId + "'" + ", state model '" + stateModelId + "'.");
        }
        return allStamps;
    }

    /**
     * Gets all state/unit event values from cache and history matching unitId in requested time period but any model.
     * See {@link #getUnitEvents(long, int, long, long)}
     */
    @Override
    @Business(viewType = "both")
    public Set<StateStamp> getUnitEvents(final long basicUnitId, final long requestedBeginTime, final long requestedEndTime) throws NoStateFoundException {
        // Passing null as the state model drops that filter, so stamps from every state model of
        // the unit come back in one set.
        final HashSet<StateStamp> allStamps = new StateFastLaneReader()
                .getRawStateHistory(basicUnitId, null, null, requestedBeginTime, requestedEndTime, false);
        if (allStamps.size() < 1) {
            log.debug("nothing found in cache and history for unit '" + basicUnitId + "'.");
        }
        return allStamps;
    }

    @Override
    @Business(viewType = "both")
    public ArrayList<StateCache> getAllUnitEventsFromCacheSortedByPreviousPk() {
        // Copied into a new ArrayList because the interface demands that concrete type; addAll
        // keeps the history-id order of the DAO result.
        final ArrayList<StateCache> values = new ArrayList<>();
        values.addAll(currentStateCacheDAO.findAllOrderByHistoryId());
        return values;
    }

    @Override
    @Business(viewType = "both")
    public StateHistory getStateHistory(final long pk) {
        return stateHistoryDAO.findByPrimaryKey(pk);
    }

    @Override
    @Business(viewType = "both")
    public List<StateCache> findAllCaches() {
        return currentStateCacheDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public List<StateCache> findByUnitId(final long unitId) {
        return currentStateCacheDAO.findByUnitId(unitId);
    }

    @Override
    @Business(viewType = "both")
    public long getMaxStateHistoryId() {
        return stateHistoryDAO.getMaxStateHistoryId();
    }

    @Override
    @Business(viewType = "both")
    public List<StateHistory> findByUnitPeriod(final long unitId, final long since, final long until) {
        // Unlike the getUnitEvents overloads, this reads history rows only, with no cache rows and
        // no state model filter.
        return stateHistoryDAO.findByUnitPeriod(unitId, since, until);
    }

    /**
     * Checks if there is data in the history which refer to a given stateModel id
     *
     * @return true if data is found
     */
    @Override
    @Business(viewType = "both")
    public boolean isStateModelDataInHistory(final int stateModelId) {
        String statement = null;
        // A new FastLaneBase is created on each call only to learn the database type, which
        // decides the row-limiting syntax.
        switch (new FastLaneBase().getDatabaseType()) {
            // Each dialect asks for at most one id, since only existence matters. For example,
            // stateModelId 7 on MySQL gives SELECT id FROM state_history h WHERE h.state_model_id
            // = 7 LIMIT 1.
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
                // Fallback without a vendor-specific row limit: the subquery picks the smallest
                // matching id. With no match, MIN is NULL, the equality matches nothing and no row
                // comes back.
                statement = "SELECT id FROM state_history h WHERE h.id = (SELECT MIN(h2.id) FROM state_history h2 WHERE h2.state_model_id = " + stateModelId + ")";
                break;
        }

        // The answer rests only on whether query returns null; any non-null result, whatever its
        // contents, counts as found.
        final Object rs = stateHistoryDAO.query(statement, QueryType.Select, true, true);
        return rs != null;
    }

    /**
     * Checks if there is data in the history which refer to a given state id
     *
     * @return true if data is found
     */
    @Override
    @Business(viewType = "both")
    public boolean isStateDataInHistory(final int stateId) {
        String statement = null;
        // Same dialect selection as isStateModelDataInHistory, filtering on state_id instead of
        // state_model_id.
        switch (new FastLaneBase().getDatabaseType()) {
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
                // As above, a state id with no history rows makes MIN yield NULL, so nothing is
                // returned.
                statement = "SELECT id FROM state_history h WHERE h.id = (SELECT MIN(h2.id) FROM state_history h2 WHERE h2.state_id = " + stateId + ")";
                break;
        }

        // As above, only null versus non-null decides the result.
        final Object rs = stateHistoryDAO.query(statement, QueryType.Select, true, true);
        return rs != null;
    }
}
