/*
 * Answers monitoring queries through a stateless session bean that is reachable both locally and
 * remotely. It hands each query to one of five container-injected facades: unit states, notify
 * history and cache, keep-alive stamps, the unit tree and notify rule parameters. Each business
 * method makes a single delegate call and returns that result, or reduces it to a count or a
 * single timestamp. The beans keep no state between calls except the injected references, so
 * callers may invoke methods in any order. The container pools instances with a strict maximum of
 * 30 and a wait timeout of 10000.
 */
package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveStamp;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.ejb.state.exception.StatesForUnitNotFoundException;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * MonitoringFacade offers EJB 3 Session bean interface to get data for a remote monitoring application
 * <br><br>
 *
 */
@Stateless(name = "MonitoringFacade")
@Remote(MonitoringFacadeRemote.class)
@Local(MonitoringFacadeLocal.class)
@JndiLocalBinding (localJndiBinding = "rts/MonitoringFacade")
@JndiRemoteBinding (remoteJndiBinding = "rts/MonitoringFacade") 
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class MonitoringFacadeBean implements
		MonitoringFacadeLocal, MonitoringFacadeRemote {

    // Static, so all pooled instances of the bean share one logger.
    private static final Log log = LogFactory.getLog(MonitoringFacadeBean.class);
    
    // The container injects this reference after construction, replacing the null initializer
    // before any business method runs; the same applies to the other @EJB fields.
    @EJB
    private CurrentStateFacadeLocal currentStateFacadeHome = null;
    
    @EJB
    private UnitTreeFacadeLocal unitTreeFacadeHome = null;
    
    @EJB
    private KeepAliveOutFacadeLocal keepAliveOutFacadeHome = null;
    
    @EJB
    private NotificationAdministrationFacadeLocal notificationAdminFacade = null;
    
    @EJB
    private NotifyFacadeLocal notifyFacadeLocal = null;

    /**
     * Default constructor.
     */
    public MonitoringFacadeBean() {
    }

    /**
     * Lifecycle callback used by EJB Container.
     * @throws CreateException for fatal errors
     */
    @PostConstruct
    public void ejbCreate () throws CreateException {
        log.debug("ejbCreate()");
        // Runs after dependency injection, so init can already use the injected facades.
        init();
    }

    /** initialization.
     * @throws CreateException for fatal errors
     */
    private void init() throws CreateException {
        // init your resources here
    }

    /**
     * dummy test method.
     */
    @Override
	@Business(viewType = "both")
    public void doVoid() {
        log.debug("doVoid()");
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public Map<Integer, CurrentStateFacadeStruct> getCurrentUnitStates (final long unitId)
	{
    	Map<Integer, CurrentStateFacadeStruct> stateMap = null;
    	// If the unit has no states, the exception is logged and swallowed, so the caller receives
    	// null instead of an error.
    	try {
			stateMap = currentStateFacadeHome.getCurrentState(unitId);
		} catch (StatesForUnitNotFoundException e) {
			log.error("runs into", e);
		}
    	return stateMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public int getNotifyCount (final long unitId, final long messageId, final long since, final long until)
	{
    	int count = 0;
    	// The count is the size of the collection returned for this unit, notify id and
    	// since/until window, so every matching entry is loaded just to be counted.
    	count = notifyFacadeLocal.findHistoryCountByUnitIdNotifyId(unitId, messageId, since, until, true).size();
    	return count;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public NotifyCache getLastNotifyEntryFromCache (final long unitId)
	{
    	return notifyFacadeLocal.findLastCacheByUnitId(unitId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public long getLastKeepAliveTimestamp (long unitId)
	{
    	long timestamp = 0;
        // The same instant is passed as both bounds, so the keep-alive facade is asked about a
        // zero-width window at the current time.
        long currentTime = System.currentTimeMillis();
    	Set<KeepAliveStamp> messages = keepAliveOutFacadeHome.getKeepAliveMessages(unitId, currentTime, currentTime);
    	// An unexpected number of stamps is only logged; the method still returns a value rather
    	// than failing.
    	if (messages.size() > 1) {
    		log.warn("more than one keep alive messages when asking for online data?");
    	}
    	else if (messages.size() < 1) {
    		log.warn("no keep alive message for unit?");
    	}
    	// With several stamps, the first one the set's iterator yields is used, and that order
    	// depends on the Set implementation; with no stamps, timestamp stays 0.
    	Iterator<KeepAliveStamp> iter = messages.iterator();
    	if (iter.hasNext()) {
    		KeepAliveStamp stamp = iter.next();
    		timestamp = stamp.getTimeStamp();
    	}
    	return timestamp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public long getAggregatedStateDuration (long unitId, long stateId, long beginTime, long endTime, int periodType)
	{
    	long duration = 0;
    	return duration;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public UnitTreeNode getUnitTreeDTO ()
	{
    	UnitTreeNode unitTreeDTO = null;
        // The tree facade builds the whole unit tree with the flags false, false, true, and this
        // call returns its root node unchanged.
        unitTreeDTO  = unitTreeFacadeHome.getTreeViewData(false, false, true);
    	return unitTreeDTO;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	@Business(viewType = "both")
    public String getNotifyRuleParameterValue(String key, String parameter)
	{
    	return notificationAdminFacade.getNotifyRuleParameterValue(key, parameter);
    }

}
