/*
 * Gathers every geo, state and keep-alive record of a time range into one map ordered by timestamp
 * for replay, taking each kind from both its history table and its current cache. ejbCreate looks
 * up the local homes once and keeps them in fields. getReplayData then runs six range finders and
 * merges their value objects into a single TreeMap. A value object whose timestamp is already a
 * key is moved forward one unit at a time until a free key is found, so no record overwrites
 * another. The order in which the six sources are merged decides which record keeps its original
 * time when two collide.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocalHome;
import de.seldelia.wwt.logic.ejb.general.area.AreaUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocalHome;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityUtil;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocalHome;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheUtil;
import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue;
import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryLocal;
import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryUtil;
import de.seldelia.wwt.logic.ejb.geo.history.GdataHistoryValue;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheLocal;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheLocalHome;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheUtil;
import de.seldelia.wwt.logic.ejb.keepalive.cache.KeepAliveCacheValue;
import de.seldelia.wwt.logic.ejb.keepalive.history.KeepAliveHistoryLocal;
import de.seldelia.wwt.logic.ejb.keepalive.history.KeepAliveHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.keepalive.history.KeepAliveHistoryUtil;
import de.seldelia.wwt.logic.ejb.keepalive.history.KeepAliveHistoryValue;

import java.util.Collection;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Session bean that collects the history and cache data of a time range for replay.
 *
 * This session bean is EventLoopBackOutFacadeBean or simply Facade.
 */
public class EventLoopBackOutFacadeBean extends BaseSessionBean implements SessionBean {
    private static final Log log = LogFactory.getLog(EventLoopBackOutFacadeBean.class);
    
    /**
     * The homes are filled once by ejbCreate and reused by every later call; getReplayData reads
     * six of them.
     */
    private CurrentGdataCacheLocalHome gdataCacheLocalHome;
    private GdataHistoryLocalHome gdataHistoryLocalHome;
    private CurrentStateCacheLocalHome currentStateLocalHome;
    private StateHistoryLocalHome historyStateLocalHome;
    private UnitIdentityLocalHome unitIdentityLocalHome;
    private AreaLocalHome areaLocalHome;
    private KeepAliveHistoryLocalHome keepAliveHistoryLocalHome;
    private KeepAliveCacheLocalHome keepAliveCacheLocalHome;
    private ConfigurationLocalHome configurationLocalHome;
    /**
     * Created from configurationLocalHome inside ejbCreate, so it depends on that home having been
     * looked up first.
     */
    private ConfigurationLocal configurationLocal;
    
    /**
     * Creates a new instance of EventLoopBackOutFacadeBean
     * @throws javax.ejb.CreateException 
     */
    @Override
    public void ejbCreate() throws CreateException {
        // A failure in any lookup or in creating configurationLocal lands in the catch below, so
        // creation fails instead of leaving an instance with some homes still null.
        try {
            gdataCacheLocalHome = CurrentGdataCacheUtil.getLocalHome();
            gdataHistoryLocalHome = GdataHistoryUtil.getLocalHome();
            currentStateLocalHome = CurrentStateCacheUtil.getLocalHome();
            historyStateLocalHome = StateHistoryUtil.getLocalHome();
            unitIdentityLocalHome = UnitIdentityUtil.getLocalHome();
            areaLocalHome = AreaUtil.getLocalHome();
            keepAliveHistoryLocalHome = KeepAliveHistoryUtil.getLocalHome();
            keepAliveCacheLocalHome = KeepAliveCacheUtil.getLocalHome();
            configurationLocalHome = ConfigurationUtil.getLocalHome();
            // Must follow the lookups above, since it calls create on the home just obtained.
            configurationLocal = configurationLocalHome.create();
            if(log.isDebugEnabled())log.debug("LocalHomes created...");
            
        } catch(Exception ex) {
            log.error("runs during lookup ejb refs into",ex);
            // Only the message of the cause goes into the CreateException; the full stack trace is
            // kept in the log line above.
            throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
        }
    }
    
    
    /**
     * Get here data for a specific time range
     * @param f from
     * @param t to
     * @return TreeMap of the value objects keyed by their timestamp; colliding timestamps are shifted by one
     */
    public TreeMap getReplayData(long f ,long t)  {
        // Raw map keyed by autoboxed long timestamps, shared by value objects of six different
        // types; its natural key order gives the replay sequence. If every finder returns no rows,
        // the empty map is returned.
        TreeMap retValue = new TreeMap();
        try {
            if(log.isDebugEnabled())log.debug("getEventData for LoopBack entered...");
            // All six finders run before anything is inserted, so a FinderException from any of
            // them fails the call before the map is filled.
            Collection<GdataHistoryLocal> colGdataHistory = gdataHistoryLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size GdataHistory: " + colGdataHistory.size());
            Collection<StateHistoryLocal> colStateHistory = historyStateLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size StateHistory: " + colStateHistory.size());
            Collection<KeepAliveHistoryLocal> colKeepAliveHistory = keepAliveHistoryLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size KeepAliveHistory: " + colKeepAliveHistory.size());
            
            // The cache finders get the same f and t as the history finders, so both stores are
            // searched over the identical range.
            Collection<CurrentGdataCacheLocal> colGdataCache = gdataCacheLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size GdataCache: " + colGdataCache.size());
            Collection<CurrentStateCacheLocal> colStateCache = currentStateLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size StateCache: " + colStateCache.size());
            Collection<KeepAliveCacheLocal> colKeepAliveCache = keepAliveCacheLocalHome.findAllFromTo(f, t);
            if(log.isDebugEnabled())log.debug("Collection size KeepAliveCache: " + colKeepAliveCache.size());
            
            // Geo history is merged first, so its records keep their own begin times; each later
            // source is shifted around keys already taken.
            if(colGdataHistory != null & colGdataHistory.size() > 0) {
                for(GdataHistoryLocal local : colGdataHistory) {
                    GdataHistoryValue gData = local.getGdataHistoryValue();
                    // Collision rule, e.g. keys 1000 and 1001 already present and a record at
                    // 1000: the loop bumps it to 1001, then to 1002, stops, and stores it at 1002.
                    // The value object itself is changed, so its time field and its key stay
                    // equal.
                    while (retValue.containsKey(gData.getBeginTime())) {
                        gData.setBeginTime(gData.getBeginTime()+1);
                    }
                    retValue.put(gData.getBeginTime(), gData);
                }
            }
            if(colStateHistory != null & colStateHistory.size() > 0) {
                for(StateHistoryLocal local : colStateHistory) {
                    StateHistoryValue state = local.getStateHistoryValue();
                    while (retValue.containsKey(state.getBeginTime())) {
                        state.setBeginTime(state.getBeginTime()+1);
                    }
                    
                    retValue.put(state.getBeginTime(), state);
                }
            }
            if(colKeepAliveHistory != null & colKeepAliveHistory.size() > 0) {
                for(KeepAliveHistoryLocal local : colKeepAliveHistory) {
                    KeepAliveHistoryValue state = local.getKeepAliveHistoryValue();
                    // Keep-alive values are keyed by their receive timestamp instead of a begin
                    // time, and that timestamp is shifted the same way.
                    while (retValue.containsKey(state.getReceiveTimeStamp())) {
                        state.setReceiveTimeStamp(state.getReceiveTimeStamp()+1);
                    }
                    retValue.put(state.getReceiveTimeStamp(), state);
                }
            }
            if(colGdataCache != null & colGdataCache.size() > 0) {
                for(CurrentGdataCacheLocal local : colGdataCache) {
                    CurrentGdataCacheValue gData = local.getCurrentGdataCacheValue();
                    // Current geo cache entries are keyed by their create time rather than a begin
                    // time.
                    while (retValue.containsKey(gData.getCreateTime())) {
                        gData.setCreateTime(gData.getCreateTime()+1);
                    }
                    retValue.put(gData.getCreateTime(), gData);
                }
            }
            // State cache and keep-alive cache entries are merged last, so on a clash they are the
            // ones moved past every record already in the map.
            if(colStateCache != null & colStateCache.size() > 0) {
                for(CurrentStateCacheLocal local : colStateCache) {
                    CurrentStateCacheValue state = local.getCurrentStateCacheValue();
                    while (retValue.containsKey(state.getBeginTime())) {
                        state.setBeginTime(state.getBeginTime()+1);
                    }
                    retValue.put(state.getBeginTime(), state);
                }
            }
            if(colKeepAliveCache != null & colKeepAliveCache.size() > 0) {
                for(KeepAliveCacheLocal local : colKeepAliveCache) {
                    KeepAliveCacheValue state = local.getKeepAliveCacheValue();
                    while (retValue.containsKey(state.getReceiveTimeStamp())) {
                        state.setReceiveTimeStamp(state.getReceiveTimeStamp()+1);
                    }
                    retValue.put(state.getReceiveTimeStamp(), state);
                }
            }
            if(log.isDebugEnabled())log.debug("Size of Event data map: " + retValue.size());
            
        } catch(FinderException e) {
            // Only FinderException is caught here. It is logged and rethrown to the caller, so a
            // failed lookup is not mistaken for a range with no events.
            log.error("runs into",e);
            // EJBException is unchecked, which lets getReplayData keep a signature without
            // FinderException.
            throw new EJBException(e);
        }
        
        // Reached only when all six finders have succeeded.
        return retValue;
    }
}
