/*
 * Serves monitoring queries for a unit through both local and remote EJB views by forwarding each
 * call to an injected facade: current states, notify history and cache, keep-alive messages, the
 * unit tree and notify rule parameters. Apart from the logger, the bean holds only the injected
 * facade references, and the container sets them before it runs ejbCreate. Some lookup failures
 * are handled in place: a missing state set yields null and no keep-alive message yields 0, so
 * callers must check for those values.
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

@Stateless(name = "MonitoringFacade")
@Remote(MonitoringFacadeRemote.class)
@Local(MonitoringFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MonitoringFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MonitoringFacade")
public class MonitoringFacadeBean implements 
                                    MonitoringFacadeLocal, 
                                    MonitoringFacadeRemote {

    private static final Log log = LogFactory.getLog(MonitoringFacadeBean.class);
    
    /**
     * The container fills these references by injection, so the null initializers are replaced
     * before any business method runs.
     */
    @EJB private CurrentStateFacadeLocal currentStateFacadeHome = null;
    @EJB private UnitTreeFacadeLocal unitTreeFacadeHome = null;
    @EJB private KeepAliveOutFacadeLocal keepAliveOutFacadeHome = null;
    @EJB private NotificationAdministrationFacadeLocal notificationAdminFacade = null;
    @EJB private NotifyFacadeLocal notifyFacadeLocal = null;


    /**
     * As a PostConstruct method this runs once per bean instance after injection; init currently
     * adds nothing.
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {
        log.debug("ejbCreate()");
        init();
    }
    
    
    private void init () throws CreateException {
        
    }
    
    /**
     * The only effect is a debug log line, so a call just shows that the bean can be reached.
     */
    @Override
    @Business(viewType="both")
    public void doVoid() {
        log.debug("doVoid()");
    }
    
    @Override
    @Business(viewType="both")
    public Map<Integer, CurrentStateFacadeStruct> getCurrentUnitStates(long unitId) {
        Map<Integer, CurrentStateFacadeStruct> stateMap = null;
        try {
            // On StatesForUnitNotFoundException the error is logged and the method returns null
            // rather than an empty map.
            stateMap = currentStateFacadeHome.getCurrentState(unitId);
        } catch (StatesForUnitNotFoundException e) {
            log.error("runs into", e);
        }
        return stateMap;
    }
    
    @Override
    @Business(viewType="both")
    public int getNotifyCount(long unitId, long messageId, long since, long until) {
    	/*
         * get notify count for specified time range
         */
        int count = 0;
        // The count is the size of the history collection returned for the since..until range, so
        // all matching entries are fetched just to be counted.
        count = notifyFacadeLocal.findHistoryCountByUnitIdNotifyId(unitId, messageId, since, until, true).size();
        
        return count;
    }
    
    @Override
    @Business(viewType="both")
    public NotifyCache getLastNotifyEntryFromCache(long unitId) {
        return notifyFacadeLocal.findLastCacheByUnitId(unitId);
    }
    
    
    @Override
    @Business(viewType="both")
    public long getLastKeepAliveTimestamp(long unitId) {
    	/*
         * get last keep alive timestamp from 'now'
         */
        long timestamp = 0;
        // The same instant is passed as begin and end, so the query asks for the keep-alive state
        // at this moment.
        long currentTime = System.currentTimeMillis();
        Set<KeepAliveStamp> messages = keepAliveOutFacadeHome.getKeepAliveMessages(unitId, currentTime, currentTime);
        // Both more than one message and none are only logged, and the method carries on.
        if (messages.size()>1) log.warn("more than one keep alive messages when asking for online data?");
        else if (messages.size()<1) log.warn("no keep alive message for unit?");
        Iterator<KeepAliveStamp> iter = messages.iterator();
        // With several messages, the one taken is whichever the set's iterator yields first; with
        // none, 0 is returned.
        if (iter.hasNext()) {
            KeepAliveStamp stamp = iter.next();
            timestamp = stamp.getTimeStamp();
        }
        return timestamp;
    }

    @Override
    @Business(viewType="both")
    public long getAggregatedStateDuration(long unitId, long stateId, long beginTime, long endTime, int periodType) {
        long duration = 0;
        
        // TODO : aggregate state duration in calculation period length
        
        return duration;
    }
    
    @Override
    @Business(viewType="both")
    public UnitTreeNode getUnitTreeDTO() {
        UnitTreeNode unitTreeDTO = null;
        unitTreeDTO = unitTreeFacadeHome.getTreeViewData(false, false, true);
        return unitTreeDTO;
    }
    
    @Override
    @Business(viewType="both")
    public String getNotifyRuleParameterValue(String key, String parameter) {
    	// The first argument is passed through unchanged as the rule key.
    	return notificationAdminFacade.getNotifyRuleParameterValue(key, parameter);
    }
    
}
