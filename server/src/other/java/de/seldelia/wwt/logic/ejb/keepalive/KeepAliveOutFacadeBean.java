package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade for Outgoing KeepAlive messages. Returned KeepAlive messages have a duration.
 * The duration is calculated as follows: currentTime - keepAliveTimeStamp
 * The list of returned KeepAliveElements may contain more or less elements in the given interval, because the user does not need to differentiate whether a elements is from cache or from history.
 * All information is available as the API turns into a business layer API.
 *
 */
@Stateless(name = "KeepAliveOutFacade")
@Remote(KeepAliveOutFacadeRemote.class)
@Local(KeepAliveOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/KeepAliveOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/KeepAliveOutFacade")
public class KeepAliveOutFacadeBean implements KeepAliveOutFacadeLocal, KeepAliveOutFacadeRemote {

    private static final Log log = LogFactory.getLog(KeepAliveOutFacadeBean.class);

    /**
     * name of timeout configuration parameter
     */
    private static final String CONFIG_PARAM_NAME_TIMEOUT = "infoman.keepalive.timeout";
    /**
     * default timeout
     */
    private static final long DEFAULT_TIMEOUT = 5L * 60L;

    /**
     * Entity manager
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager em;
    /**
     * DAO for cache accesses
     */
    private KeepAliveCacheDAO keepAliveCacheDAO;
    /**
     * DAO for history accesses
     */
    private KeepAliveHistoryDAO keepAliveHistoryDAO;
    /**
     * Facade for unit information
     */
    @EJB
    private UnitFacadeLocal unitFacadeLocal;
    /**
     * Facade for accesses to configuration repository
     */
    @EJB
    private ConfigurationLocal configuration;
    /**
     * timeout in milliseconds
     */
    private long timeout;
    /**
     * Facade for queries to current unit state
     */
    @EJB
    private CurrentStateFacadeLocal currentStateFacade;

    /**
     * component initialization
     * <p/>
     * Initializes the DAOs and the keep alive timeout
     *
     * @throws CreateException error during initialization
     */
    @PostConstruct
    public void ejbCreate()
            throws CreateException {
        // initialize DAOs
        keepAliveCacheDAO = KeepAliveCacheDAO.newInstance(em);
        // Both DAOs share the injected entity manager. The timeout is read after them, so a
        // configuration failure other than the two caught cases leaves the DAOs already set.
        keepAliveHistoryDAO = KeepAliveHistoryDAO.newInstance(em);
        // initialize timeout
        initKeepAliveTimeOut();
    }

    /**
     * Returns the unit details for a given unitId or a placeholder if it doesn't exist.
     *
     * @param unitId unitId
     * @return unitmodel
     */
    protected UnitIdentity getUnitIdentity(long unitId) {
        // An unknown unit id still yields an identity, named "(n/a)", so stamps for it can be
        // built and carry the requested id.
        UnitIdentity unit = unitFacadeLocal.getUnitIdentity(unitId);
        if (unit != null) {
            return unit;
        }
        // not found, create dummy
        UnitIdentity value = new UnitIdentity();
        value.setUnitId(unitId);
        value.setName("(n/a)");
        return value;
    }

    /**
     * Initializes the keep alive timeout.
     * The timeout is read from the configuration parameters. If there is no valid parameter, a default of 300 minutes is used.
     */
    protected void initKeepAliveTimeOut() {
        // timeout is assigned in every handled branch before the multiplication, so repeated calls
        // do not compound it. A parameter of "5" gives 300,000 ms. A missing or non-numeric value
        // gives 300, which is 18,000,000 ms. Zero and negative values are taken as they are.
        try {
            String timeOutStr = configuration.getParameter(CONFIG_PARAM_NAME_TIMEOUT);
            timeout = Long.parseLong(timeOutStr);
        } catch (ConfigurationParameterNotFoundException ex) {
            // A missing parameter is an expected setup and is logged at debug. A malformed one is
            // logged at error.
            log.debug("configuration parameter '" + CONFIG_PARAM_NAME_TIMEOUT + "' not found. User default.", ex);
            timeout = DEFAULT_TIMEOUT;
        } catch (NumberFormatException ex) {
            log.error("wrong value for '" + CONFIG_PARAM_NAME_TIMEOUT + "'. Runs into", ex);
            timeout = DEFAULT_TIMEOUT;
        }
        // timeout is in minutes while we need milliseconds
        timeout *= 1000L * 60L;
    }

    /**
     * Return the timeout for keep alive messages
     *
     * @return timeout in ms
     */
    @Override
    @Business(viewType = "both")
    public long getKeepAliveTimeout() {
        // This holds the value from the last initKeepAliveTimeOut call on this instance, which
        // runs at creation and again on every getKeepAliveMessages.
        return timeout;
    }

    /**
     * Returns the KeepAlive messages between two timestamps for a given unit.
     * Durations are measured up to the given 'endTime'.
     *
     * @param basicUnitId      unit id
     * @param requestedBeginTime  begin of the requested period
     * @param requestedEndTime the time of the last keepAlive Message to return
     * @return a list with KeepAliveElements
     */
    @Override
    @Business(viewType = "both")
    public Set getKeepAliveMessages(long basicUnitId, long requestedBeginTime, long requestedEndTime) {
        // KeepAliveStamp does not override equals or hashCode, so this set compares by identity. A
        // cache stamp and a history stamp with the same time both stay in it.
        HashSet allStamps = new HashSet();

        // This is resolved once and reused for every stamp of this call.
        UnitIdentity unitIdentityData = getUnitIdentity(basicUnitId);
        // reload the timeout from the configuration
        initKeepAliveTimeOut();

        // Durations are measured up to requestedEndTime, not the wall clock. A stamp received at
        // end minus 60,000 gets a duration of 60,000.
        long currentTime = requestedEndTime;

        try {
            // latest message from the KeepAlive cache
            KeepAliveStamp cache = getKeepAliveMessageFromCache(unitIdentityData, currentTime);
            // A cache entry later than the end is left out, but the history is still read.
            if (cache.getTimeStamp() <= requestedEndTime) {
                allStamps.add(cache);
            }
            // cached message is not after the requested begin, so the history is not needed
            if (cache.getTimeStamp() <= requestedBeginTime){
                // This returns early with at most the cache stamp. For example, with begin 1,000
                // and a cache stamp at 900, no history query runs.
                return allStamps;
            }
        } catch (javax.ejb.FinderException ex) {
            // No cache entry is not fatal; the method goes on to read the history.
            if (log.isDebugEnabled()) {
                log.debug("nothing found in cache for unitId: " + basicUnitId + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ") to: " + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")");
            }
        }

        // The cache stamp, if one was added above, stays in the set alongside the history stamps.
        try {
            // read all messages of unit which are in the period
            allStamps.addAll(getKeepAliveMessagesFromHistory(requestedBeginTime, requestedEndTime, unitIdentityData, currentTime));
        } catch (javax.ejb.FinderException ex) {
            if (log.isDebugEnabled()) {
                log.debug("nothing found in history for unitId: " + basicUnitId + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ") to: " + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")");
            }
        }

        return allStamps;
    }

    /**
     * The timestamp of the last received KeepAliveMessage or null of there is no trace of KeepAlive messages.
     *
     * @param basicUnitId unit id
     * @return timestamp or null if nothing was found
     */
    @Override
    @Business(viewType = "local")
    public Long getLastKeepAliveTimestamp(long basicUnitId) {
        // The cache is looked up by primary key with the unit id, as in
        // getKeepAliveMessageFromCache. This returns the receive time, as stamps do.
        KeepAliveCache keepAliveCache = keepAliveCacheDAO.findByPrimaryKey(basicUnitId);
        if (keepAliveCache != null) {
            return keepAliveCache.getReceiveTime();
        }
        return null;
    }

    /**
     * Transforms cached KeepAliveMessage to KeepAliveStamp
     *
     * @param currentTime current timestamp
     * @throws javax.ejb.FinderException no cache entry for the unit
     */
    protected KeepAliveStamp getKeepAliveMessageFromCache(UnitIdentity unitIdentityData, long currentTime)
            throws javax.ejb.FinderException {
        // A missing entry is reported as FinderException, which getKeepAliveMessages catches.
        KeepAliveCache keepAliveCache = keepAliveCacheDAO.findByPrimaryKey(unitIdentityData.getUnitId());
        if (keepAliveCache == null) {
            throw new javax.ejb.FinderException("no cache entry for unitId: " + unitIdentityData.getUnitId());
        }
        // The cache row is copied into a KeepAliveEvent so that cache and history entries go
        // through the same createStamp.
        KeepAliveEvent evt = new KeepAliveEvent();
        evt.setUnitId(keepAliveCache.getUnitId());
        evt.setReceiveTimestamp(keepAliveCache.getReceiveTime());
        evt.setCreateTimestamp(keepAliveCache.getCreateTime());
        return createStamp(evt, unitIdentityData, currentTime);
    }

    /**
     * Create a specific result list that contains all KeepAliveMessages from the KeepAliveHistory belonging to
     * a particular unit and lie in the interval between 'beginTime' and 'endTime'.
     *
     * @param requestedBeginTime  the start timestamp
     * @param requestedEndTime the current end timestamp
     * @param currentTime         the current timestamp for end
     * @throws javax.ejb.FinderException processing error
     */
    protected Collection getKeepAliveMessagesFromHistory(long requestedBeginTime, long requestedEndTime, UnitIdentity unitIdentityData, long currentTime)
            throws javax.ejb.FinderException {
        // No matching history rows give an empty list, not an exception.
        Collection stamps = new ArrayList();

        Collection<KeepAliveHistory> historyRecords = keepAliveHistoryDAO.findByUnitAndPeriod(unitIdentityData.getUnitId(), requestedBeginTime, requestedEndTime);
        Iterator<KeepAliveHistory> it = historyRecords.iterator();

        while (it.hasNext()) {
            KeepAliveHistory historyRecord = it.next();
            KeepAliveEvent evt = new KeepAliveEvent();
            evt.setUnitId(historyRecord.getUnitId());
            evt.setReceiveTimestamp(historyRecord.getReceiveTime());
            evt.setCreateTimestamp(historyRecord.getCreateTime());
            stamps.add(createStamp(evt, unitIdentityData, currentTime));
        }

        return stamps;
    }

    /**
     * Create an output object that contains a timestamp and the duration since this timestamp.
     *
     * @param keepAliveEvent a keep alive message
     * @param currentTime       the current timestamp
     */
    protected KeepAliveStamp createStamp(KeepAliveEvent keepAliveEvent, UnitIdentity unitIdentityData, long currentTime) {

        // The duration is in the unit of the timestamps. A currentTime of 10,000 and a receive
        // time of 4,000 give 6,000. It is negative if the message was received after currentTime.
        long duration = currentTime - keepAliveEvent.getReceiveTimestamp();
        // determine state (state category 2110)
        CurrentStateFacadeStruct state = currentStateFacade.getCurrentState(unitIdentityData.getUnitId(), 2110);

        // The stamp's time is the receive time; the create time does not reach the stamp. The
        // state is the unit's current one, looked up once per stamp, so every stamp of one call
        // gets the same state.
        return new KeepAliveStamp(keepAliveEvent.getReceiveTimestamp(), duration, state.getStateId(), unitIdentityData);
    }

    /**
     * all KeepAliveCache elements
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveCache> findAll() {
        return keepAliveCacheDAO.findAll();
    }

    /**
     * Get KeepAliveCache by unitGroupId
     *
     * @param unitGroupId unitGroupId
     * @return matching KeepAliveCache
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveCache> findByUnitGroupId(long unitGroupId) {
        return keepAliveCacheDAO.findByUnitGroupId(unitGroupId);
    }

    /**
     * find elements by unitId and period
     *
     * @param unitId unitId
     * @param from   create time begin
     * @param to     create time end
     * @return KeepAliveHistory Elements
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findByUnitAndPeriod(long unitId, long from, long to) {
        return keepAliveHistoryDAO.findByUnitAndPeriod(unitId, from, to);
    }

    /**
     * Get KeepAliveHistory elements by unit group ID
     *
     * @param unitGroupId unique id of unit group
     * @param from        begin of search time interval
     * @param to          end of search time interval (must be &gt; from)
     * @return requested elements
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findByUnitGroupAndPeriod(long unitGroupId, long from, long to) {
        return keepAliveHistoryDAO.findByUnitGroupAndPeriod(unitGroupId, from, to);
    }

    /**
     * Get KeepAliveHistory elements by time interval
     *
     * @param from begin of search time interval
     * @param to   end of search time interval (must be &gt; from)
     * @return requested elements
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findAllByPeriod(long from, long to) {
        return keepAliveHistoryDAO.findAllByPeriod(from, to);
    }

    /**
     * find keep alive cache element by unitId
     *
     * @param unitId unitId
     * @return cache element
     */
    @Override
    @Business(viewType = "both")
    public KeepAliveCache findByUnitId(long unitId) {
        return keepAliveCacheDAO.findByUnitId(unitId);
    }

}
