/*
 * Turns use events, given as Properties keyed "uu", "nuu", "ul" and "t", into login and logoff
 * records for each unit id in the EventInfo. initialize must run first, because it fills every
 * service field by lookup. handleEvent calls handleUseEvent once per unit id. That method resolves
 * the UseUser by key, or lazily creates it, and for "uu" events routes a UseHistory through
 * handleLogin or handleLogoff, which store it via the event persister. Each stored result adds a
 * wrapper with cache and history values to the caller's list.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.UseCacheValue;
import de.seldelia.util.observable.wrapper.UseHistoryValue;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UseEventHandler implements IEventHandler
{    
    private static final Log log = LogFactory.getLog(UseEventHandler.class);
    /**
     * These service references stay null until initialize succeeds; handleUseEvent touches
     * useEventCounter first, so calling it earlier fails at once.
     */
    private MonitoringMBean useEventCounter;
    private UseUserAdminFacadeLocal useUserFacade;
    private UseFacadeLocal useFacade;
    private EventPersisterFacadeLocal eventPersisterFacade = null;
    private InfomanEventServiceMBean infomanEventService;
    
    @Override
    public EventResult handleEvent(Properties event,EventResponse eventResponse,EventInfo eventInfo,ArrayList<SerializableEventWrapper> eventWrappers)
    {
        // Events with neither key are ignored, and SUCCESS is returned whatever handleUseEvent
        // did.
        if(event.containsKey("uu") || event.containsKey("nuu"))
        {
            int numUnits=eventInfo.unitIds.length;
            // eventInfo.useUser is overwritten on each pass, so with unit ids {4, 7} it ends with
            // the user resolved for unit 7; with no unit ids it stays untouched.
            for(int i=0;i!=numUnits;i++)
                eventInfo.useUser=handleUseEvent(event,eventInfo.unitIds[i],eventInfo,eventWrappers);
        }
        return EventResult.SUCCESS;
    }
    
    public UseUser handleUseEvent(Properties event,long unitId,EventInfo eventInfo,ArrayList<SerializableEventWrapper> eventWrappers)
    {
        useEventCounter.increment();
        UseHistory useHistory = new UseHistory();
        // A missing or non-numeric "t" makes parseLong throw before any lookup or write.
        useHistory.setBeginTime(Long.parseLong(event.getProperty("t")));
        useHistory.setBeginReceiveTime(eventInfo.receiveTime);
        useHistory.setUnitId(unitId);
        useHistory.setGdataHistoryId(eventInfo.gdataHistoryId);
        
        // "uu" wins over "nuu" when both are present.
        String userKey = event.getProperty("uu");
        if(userKey == null)
            userKey = event.getProperty("nuu");

        boolean isLogin;
        // An explicit "ul" decides, 1 meaning login and any other integer logoff; without it a
        // present key means login, so "uu" without "ul" is a login.
        if(event.containsKey("ul"))
            isLogin = Integer.parseInt(event.getProperty("ul")) == 1;
        else
            isLogin=(userKey!=null);
        UseUser use = null;
        
        if(userKey!=null)
        {
        	// getUseCacheValue escapes the key the same way, so both lookups use the same form.
        	userKey=StringUtil.escapeNonLatin1Characters(userKey);
            use = useUserFacade.getUseUserByKey(userKey);
            if(use != null)
                useHistory.setUseUserId(use.getId());
            else if(infomanEventService.isLazyCreateOfMasterdataByEvents())
            {
                try
                {
                    // The user is inserted and flushed, then re-read by key, because the object
                    // built by createUseUser carries id 0.
                    useUserFacade.insertUseUserFlush(createUseUser(userKey, getTenantId(eventInfo, unitId)));
                    use = useUserFacade.getUseUserByKey(userKey);
                }
                catch(Exception ex)
                {
                    log.error("Can't create UseUser", ex);
                }
                finally
                {
                    // The finally block runs after success and failure alike, so a failed insert
                    // leaves use null, logs both errors and the history gets no user id.
                    if(use != null)
                        useHistory.setUseUserId(use.getId());
                    else
                        log.error("Created UseUser not found");
                }
            }
            else
                if(log.isWarnEnabled())
                    log.warn("unitId:" + unitId + " received unkown userId:'" + userKey + "' " + event);
        }

        // Only "uu" events are stored; a "nuu"-only event still resolves or creates the user and
        // returns it, but records no login or logoff.
        if(event.containsKey("uu"))
        {

            EventPersisterResult result;
            if(isLogin)
                result=handleLogin(use, useHistory, event, eventInfo.areaId);
            else
                result=handleLogoff(use, useHistory, eventInfo.areaId);

            // A null result means the event was skipped, and then no wrapper is published.
            if(result != null)
            {
                SerializableEventWrapper wrapper=new SerializableEventWrapper();
                // Both values are read from useHistory after the persister has handled it, so they
                // reflect its begin area and id at that point.
                wrapper.setUseCacheValue(getUseCacheValue(event,useHistory));
                wrapper.setUseHistoryValue(getUseHistoryValue(useHistory));
                wrapper.set_typeOfEvent("UseEvent");
                eventWrappers.add(wrapper);
            }
        }

        return use;
    }
    
    /**
     * The login flag follows the same "ul" rule as handleUseEvent but looks only at "uu"; the
     * "nuu" fallback is applied after that decision.
     */
    private UseCacheValue getUseCacheValue(Properties event,UseHistory useHistory)
    {
        UseCacheValue useCacheValue=new UseCacheValue();
        useCacheValue.setUnitId(useHistory.getUnitId());
        useCacheValue.setBeginTime(useHistory.getBeginTime());
        useCacheValue.setBeginReceiveTime(useHistory.getBeginReceiveTime());
        useCacheValue.setBeginAreaId(useHistory.getBeginAreaId());
        useCacheValue.setUseUserId(useHistory.getUseUserId());
        useCacheValue.setUserKey(event.getProperty("uu"));
        useCacheValue.setHistoryId(useHistory.getId());
        if(event.containsKey("ul"))
        {
            if(Integer.parseInt(event.getProperty("ul")) == 1)
                useCacheValue.setLogin(true);
            else
                useCacheValue.setLogin(false);
        }
        else
            useCacheValue.setLogin(useCacheValue.getUserKey()!=null);
        
        // login and logoff empty use user id 
        if(useCacheValue.getUserKey()==null)
            useCacheValue.setUserKey(event.getProperty("nuu"));

        if(useCacheValue.getUserKey() != null)
        {
            // The user is read again by key only for name and personal number; if it is missing, a
            // warning is logged and both stay unset.
            UseUser useUser=this.useUserFacade.getUseUserByKey(StringUtil.escapeNonLatin1Characters(useCacheValue.getUserKey()));
            if(useUser!=null)
            {
                useCacheValue.setUserName(useUser.getName());
                useCacheValue.setPersonalNumber(useUser.getPersonalNumber());    
            }
            else
                UseEventHandler.log.warn("handleUseEvent() cannot get use user");
        }
        
        return useCacheValue;
    }
    
    /**
     * Unlike the cache value, this copy also carries end time, end receive time and end area id.
     */
    private UseHistoryValue getUseHistoryValue(UseHistory useHistory) 
    {
        UseHistoryValue useHistoryValue=new UseHistoryValue();
        useHistoryValue.setUnitId(useHistory.getUnitId());
        useHistoryValue.setBeginTime(useHistory.getBeginTime());
        useHistoryValue.setBeginReceiveTime(useHistory.getBeginReceiveTime());
        useHistoryValue.setBeginAreaId(useHistory.getBeginAreaId());
        useHistoryValue.setEndTime(useHistory.getEndTime());
        useHistoryValue.setEndReceiveTime(useHistory.getEndReceiveTime());
        useHistoryValue.setEndAreaId(useHistory.getEndAreaId());
        useHistoryValue.setUseUserId(useHistory.getUseUserId());
        useHistoryValue.setId(useHistory.getId());
        return useHistoryValue;
    }

    /**
     * Compares against the unit's cache entry: an older login is dropped, a repeated login of the
     * same user is dropped, and a different user first closes the cached login via handleLogoff
     * with the same useHistory.
     */
    protected EventPersisterResult<UseCache, UseHistory> handleLogin(UseUser use, UseHistory useHistory,Properties rawEvent, Integer areaId)
    {
        Long userId = use != null ? use.getId() : null;
        useHistory.setBeginAreaId(areaId);
        EventPersisterResult<UseCache, UseHistory> result = null;
        UseCache cachedLogin = useFacade.getCache(useHistory.getUnitId());
        if(cachedLogin != null)
        {
            // Only a strictly newer cached begin time drops the event; equal times go on to the
            // user check.
            if(cachedLogin.getBeginTime() > useHistory.getBeginTime())
            {
                // we are only interested in newest user logins
                if(log.isWarnEnabled())
                    log.warn("incoming event '" + useHistory + "' is older then current login");
                return null;
            }
            
            // userId is null for an unknown key, so an unknown user never matches and always
            // counts as a change of user.
            if(cachedLogin.getUseUserId() != null && cachedLogin.getUseUserId().equals(userId))
            {
                if(log.isTraceEnabled())
                    log.trace(String.format("handleLogin() same user, no update necessary. cachedLogin:%s useHistory:%s",cachedLogin, useHistory));
                return null; // successive logins of the same user are not added
            }
            
            // logoff old user and login new one.
            handleLogoff(cachedLogin.getUseUser(), useHistory,areaId);
        }

        // persist writes history and cache only when no cache entry exists for the unit or the
        // stored one is older; otherwise it returns null.
        result = eventPersisterFacade.persist(useHistory);
        return result;
    }

    /**
     * Closes the unit's current login by passing useHistory, with its begin area set, to
     * persistHistoryOnly; without a cache entry it logs an error and returns null, so no wrapper
     * follows.
     */
    protected EventPersisterResult<UseCache, UseHistory> handleLogoff(UseUser use, UseHistory useHistory, Integer areaId)
    {
        EventPersisterResult<UseCache, UseHistory> result = null;

        UseCache dirtyCache = useFacade.getCache(useHistory.getUnitId());
        if(dirtyCache != null)
        {
            // The unit model's link to the cache entry is cleared before the persister may remove
            // that entry.
            UnitModel unitModel = dirtyCache.getUnitModel();
            if(unitModel != null)
                unitModel.setUseCache(null);

            useHistory.setBeginAreaId(areaId);
            result = eventPersisterFacade.persistHistoryOnly(useHistory);
        }
        else
        {
            if(log.isErrorEnabled())
                log.error(String.format("handleLogoff(): no cache entry found for unitId:%d (timestamp:%d)",useHistory.getUnitId(),useHistory.getBeginTime()));
        }

        return result;
    }
    
    @Override
    public void initialize()
    {
        try
        {
            useEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class,"UseEvents");

            InitialContext context = new InitialContext();
            // Any failed lookup is logged and rethrown as EJBException, leaving the handler
            // unusable.
            useUserFacade = (UseUserAdminFacadeLocal)context.lookup("rts/UseUserAdminFacade/local");
            useFacade = (UseFacadeLocal)context.lookup("rts/UseFacade/local");
            eventPersisterFacade = (EventPersisterFacadeLocal)context.lookup(EventPersisterFacadeLocal.JNDI_NAME);
            infomanEventService=(de.seldelia.util.service.ServiceFactory.getInstance()).getService(InfomanEventServiceMBean.class);
        }
        catch(Exception e)
        {
            log.error("UseEventHandler() runs into",e);
            throw new EJBException("EJB reference problem",e);
        }
    }   
    
    /**
     * The key doubles as the name, and the user belongs to the tenant of the unit. Id 0 is a
     * placeholder, and the caller re-reads the user by key rather than relying on this object.
     */
    private UseUser createUseUser(String userKey, int tenantId)
    {
        UseUser use=new UseUser();
        use.setKeyId(userKey);
        use.setName(userKey);
        // Collections.EMPTY_LIST is shared and immutable, so groups cannot be added to this list
        // in place.
        use.setUseGroups(Collections.EMPTY_LIST);
        use.setTenantId(tenantId);
        use.setId(0L);
        return use;
    }

    /**
     * A unit has no tenant column of its own: it belongs to the tenant of the role, account or
     * group its permissions name. A unit without permissions (e.g. one created by its first
     * event) belongs to the default tenant 1.
     */
    private int getTenantId(EventInfo eventInfo, long unitId)
    {
        // Takes the first non-null model with this unit id; in its permissions the first naming a
        // role, account or group decides, checked in that order, so role beats account.
        for(UnitModel unitModel : eventInfo.unitModels)
            if(unitModel != null && unitModel.getUnitId() == unitId)
                for(UnitPermission permission : unitModel.getUnitPermissions())
                {
                    if(permission.getRole() != null)
                        return permission.getRole().getTenantId();
                    if(permission.getAccount() != null)
                        return permission.getAccount().getTenantId();
                    if(permission.getGroupIdent() != null)
                        return permission.getGroupIdent().getTenantId();
                }
        // Reached when no model matches or no permission of a matching model names any of the
        // three.
        return 1;
    }
}
