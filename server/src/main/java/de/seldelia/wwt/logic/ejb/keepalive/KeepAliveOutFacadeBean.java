/*
 * Stateless bean that answers keep-alive queries for units. It reads the latest keep-alive from a
 * cache entity and older ones from a history entity through two DAOs built at creation. Each
 * record becomes a KeepAliveStamp whose duration is measured against the requested end time and
 * which carries the unit's current state. The other finder methods pass DAO results through
 * unchanged. The timeout is configured in minutes but held in milliseconds.
 */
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * StrictMaxPool caps the bean pool at 30 instances, so concurrent callers beyond that wait for a
 * free instance up to the given timeout.
 */
@Stateless(name = "KeepAliveOutFacade")
@Remote(KeepAliveOutFacadeRemote.class)
@Local(KeepAliveOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/KeepAliveOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/KeepAliveOutFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class KeepAliveOutFacadeBean implements KeepAliveOutFacadeLocal, KeepAliveOutFacadeRemote {

    private static final Log log = LogFactory.getLog(KeepAliveOutFacadeBean.class);
    private static final String CONFIG_PARAM_NAME_TIMEOUT = "infoman.keepalive.timeout";
    /**
     * Fallback in minutes, used when the parameter is missing or unparsable: 5 * 60 = 300 minutes,
     * which becomes 300 * 60000 = 18,000,000 ms after conversion.
     */
    private static final long DEFAULT_TIMEOUT = 5 * 60L;
    @PersistenceContext(unitName = "rts")
    private EntityManager em = null;
    private KeepAliveCacheDAO keepAliveCacheDAO;
    private KeepAliveHistoryDAO keepAliveHistoryDAO;
    @EJB
    private UnitFacadeLocal unitFacadeLocal = null;
    @EJB
    private ConfigurationLocal configuration = null;
    /**
     * Milliseconds once initKeepAliveTimeOut has run; getKeepAliveMessages re-reads it on every
     * call, so getKeepAliveTimeout returns the value from the most recent read.
     */
    private long timeout;
    @EJB
    private CurrentStateFacadeLocal currentStateFacade = null;

    @PostConstruct
    public void ejbCreate() throws CreateException {
        // Both DAOs wrap the injected entity manager, so they exist only after the container has
        // injected it and called this method; business methods use them unchecked.
        keepAliveCacheDAO = KeepAliveCacheDAO.newInstance(em);
        keepAliveHistoryDAO = KeepAliveHistoryDAO.newInstance(em);
        initKeepAliveTimeOut();
    }

    protected UnitIdentity getUnitIdentity(long unitId) {
        UnitIdentity unitIdentify = unitFacadeLocal.getUnitIdentity(unitId);
        if (null != unitIdentify) {
            return unitIdentify;
        } else {
            final UnitIdentity value = new UnitIdentity();
            value.setUnitId(unitId);
            value.setName("(n/a)");
            return value;
        }
    }

    /**
     * Each call reassigns timeout from the parsed value before multiplying, so repeated calls
     * never compound the conversion; a configured "10" yields 600,000 ms.
     */
    protected void initKeepAliveTimeOut() {
        try {
            String timeOutStr = configuration.getParameter(CONFIG_PARAM_NAME_TIMEOUT);
            timeout = Long.parseLong(timeOutStr);
        } catch (ConfigurationParameterNotFoundException ex) {
            log.debug("configuration parameter '" + CONFIG_PARAM_NAME_TIMEOUT + "' not found. User default.", ex);
            timeout = DEFAULT_TIMEOUT;
        } catch (NumberFormatException ex) {
            log.error("wrong value for '" + CONFIG_PARAM_NAME_TIMEOUT + "'. Runs into", ex);
            timeout = DEFAULT_TIMEOUT;
        }
        // minutes to milliseconds
        timeout *= 60000L;
    }

    @Override
    @Business(viewType = "both")
    public long getKeepAliveTimeout() {
        return timeout;
    }

    /**
     * Checks the cache first and returns early when its entry already predates the range.
     * Otherwise it adds the history records for the range. Example: with begin 1000, end 5000 and
     * a cached stamp at 800, that stamp is kept and returned alone; with a cached stamp at 3000,
     * the history for 1000..5000 is added as well.
     */
    @Override
    @Business(viewType = "both")
    public Set getKeepAliveMessages(long basicUnitId, long requestedBeginTime, long requestedEndTime) {
        HashSet allStamps = new HashSet();
        // get unit
        UnitIdentity unitIdentityData = getUnitIdentity(basicUnitId);
        // init timeout parameter
        initKeepAliveTimeOut();
        // Durations are measured against the end of the requested range rather than the wall
        // clock, so the same query yields the same durations.
        long currentTime = requestedEndTime;
        try {
            KeepAliveStamp cache = getKeepAliveMessageFromCache(unitIdentityData, currentTime);
            // A cached stamp after the requested end is skipped, but the method still goes on to
            // query the history.
            if (cache.getTimeStamp() <= requestedEndTime) { // add it only, if it is in the requested range
                allStamps.add(cache);
            }
            if (cache.getTimeStamp() <= requestedBeginTime) {
                // the last message is older than the requested time-range -> we have all we need
                return allStamps;
            }
        } catch (FinderException ex) {
            // The guard avoids building the Date strings when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("nothing found in cache for unitId: " + basicUnitId + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ") to: "
                        + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")");
            }
        }

        // get keep alive messages for the unit from the history
        try {
            // Reached when the cache entry is missing, lies after the end of the range, or is
            // newer than its begin.
            allStamps.addAll(getKeepAliveMessagesFromHistory(requestedBeginTime, requestedEndTime, unitIdentityData, currentTime));
        } catch (FinderException ex) {
            if (log.isDebugEnabled()) {
                log.debug("nothing found in history for unitId: " + basicUnitId + " from: " + new Date(requestedBeginTime).toString() + " (" + requestedBeginTime + ") to: "
                        + new Date(requestedEndTime).toString() + " (" + requestedEndTime + ")");
            }
        }
        return allStamps;
    }

    @Override
    @Business(viewType = "local")
    public Long getLastKeepAliveTimestamp(long basicUnitId) {
        // Returns the cached receive time, or null when the unit has no cache entry.
        KeepAliveCache keepAliveCache = keepAliveCacheDAO.findByPrimaryKey(basicUnitId);
        // Yields null rather than throwing when the unit has no cache entry, unlike
        // getKeepAliveMessageFromCache.
        if (keepAliveCache != null) {
            return keepAliveCache.getReceiveTime();
        }
        return null;
    }

    /**
     * A missing cache row is signalled as FinderException, which getKeepAliveMessages catches to
     * fall through to the history lookup.
     */
    protected KeepAliveStamp getKeepAliveMessageFromCache(UnitIdentity unitIdentityData, long currentTime) throws FinderException {
        KeepAliveCache keepAliveCache = keepAliveCacheDAO.findByPrimaryKey(unitIdentityData.getUnitId());
        if (keepAliveCache == null) {
            throw new FinderException("no keep alive cache entry for unitId: " + unitIdentityData.getUnitId());
        }
        KeepAliveEvent evt = new KeepAliveEvent();
        evt.setUnitId(keepAliveCache.getUnitId());
        evt.setReceiveTimestamp(keepAliveCache.getReceiveTime());
        evt.setCreateTimestamp(keepAliveCache.getCreateTime());
        return createStamp(evt, unitIdentityData, currentTime);
    }

    /**
     * Produces one stamp per history record, in the order the DAO returns them; an empty result
     * gives an empty collection.
     */
    protected Collection getKeepAliveMessagesFromHistory(long requestedBeginTime, long requestedEndTime, UnitIdentity unitIdentityData, long currentTime) throws FinderException {
        // the collection of stamps
        Collection stamps = new ArrayList();

        // find messages in the requested range from history
        Collection<KeepAliveHistory> historyRecords = keepAliveHistoryDAO.findByUnitAndPeriod(unitIdentityData.getUnitId(), requestedBeginTime, requestedEndTime);
        final Iterator<KeepAliveHistory> it = historyRecords.iterator();
        while (it.hasNext()) {
            final KeepAliveHistory historyRecord = it.next();
            // create KeepAliveEvent to create the stamp to add
            KeepAliveEvent evt = new KeepAliveEvent();
            evt.setUnitId(historyRecord.getUnitId());
            evt.setReceiveTimestamp(historyRecord.getReceiveTime());
            evt.setCreateTimestamp(historyRecord.getCreateTime());
            stamps.add(createStamp(evt, unitIdentityData, currentTime));
        }
        return stamps;
    }

    /**
     * Duration is currentTime minus the receive time: a range end of 10000 and a receive time of
     * 7000 give 3000. The state lookup runs once per stamp with the fixed argument 2110.
     */
    protected KeepAliveStamp createStamp(KeepAliveEvent keepAliveEvent, UnitIdentity unitIdentityData, long currentTime) {
        long duration = currentTime - keepAliveEvent.getReceiveTimestamp();
        CurrentStateFacadeStruct state = currentStateFacade.getCurrentState(unitIdentityData.getUnitId(), 2110);
        return new KeepAliveStamp(keepAliveEvent.getReceiveTimestamp(), duration, state.getStateId(), unitIdentityData);
    }

    /**
     * This and the following finders return raw entities straight from the DAOs without converting
     * them to stamps or resolving unit identities.
     */
    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveCache> findAll() {
        return keepAliveCacheDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveCache> findByUnitGroupId(long unitGroupId) {
        return keepAliveCacheDAO.findByUnitGroupId(unitGroupId);
    }

    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findByUnitAndPeriod(long unitId, long beginTime, long endTime) {
        return keepAliveHistoryDAO.findByUnitAndPeriod(unitId, beginTime, endTime);
    }

    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findByUnitGroupAndPeriod(long unitGroupId, long beginTime, long endTime) {
        return keepAliveHistoryDAO.findByUnitGroupAndPeriod(unitGroupId, beginTime, endTime);
    }

    @Override
    @Business(viewType = "both")
    public Collection<KeepAliveHistory> findAllByPeriod(long beginTime, long endTime) {
        return keepAliveHistoryDAO.findAllByPeriod(beginTime, endTime);
    }

    /**
     * Goes through the named finder query, whereas the stamp methods above load cache rows with
     * findByPrimaryKey.
     */
    @Override
    @Business(viewType = "both")
    public KeepAliveCache findByUnitId(long unitId) {
        return keepAliveCacheDAO.findByUnitId(unitId);
    }
}
