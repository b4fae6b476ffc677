/*
 * Maps a raw device event into EFM events by running per-unit mapper scripts, then passes each EFM
 * event on for handling and gathers the responses. handleRawEvent first asks the event interface
 * MBean whether events are blocked globally or for this device. callMapperEntryPoint then loads
 * every unit's library scripts, runs every unit's mapper scripts through the shared static
 * ScriptLoader, and concatenates the Properties events they return. processEFMEvents feeds each of
 * those events to processEFMevent, which answers pings itself and hands the rest to the event
 * facade. initialize must have run first, because it fills the FacadeWrapper given to scripts and
 * looks up both MBeans.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.datasync.ejb.TaskExecutionFacadeLocal;
import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Runs the event mapper scripts of the units and processes the resulting EFM events.
 */
@Stateless(name = "EventMapping")
@Remote(EventMappingRemote.class)
@Local(EventMappingLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventMapping")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventMapping")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class EventMappingBean implements EventMappingRemote, EventMappingLocal {
    
    private static final Log log = LogFactory.getLog(EventMappingBean.class);
    
    /**
     * Entry point under which active mapper scripts are looked up per unit; each script found is
     * loaded as an EventMapper and run.
     */
    private static final String DEFAULT_EVENT_MAPPER_ENTRY_POINT = "infoman.event.3rdparty.eventMapper";
    /**
     * Entry point for library scripts, which are only passed to loadLib and are never run as
     * mappers here.
     */
    private static final String DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT = "infoman.event.3rdparty.eventMapper.lib";

    /**
     * Static, so one loader is shared by every pooled instance of this bean, whichever instance
     * handles the call.
     */
    private static final ScriptLoader<EventMapper> eventMapperScriptLoader = new ScriptLoader<EventMapper>();

    @EJB private EventFacadeLocal eventFacade;
    @EJB private CustomScriptFacadeLocal customScriptFacade;
    @EJB private CurrentStateFacadeLocal currentStateFacade; 
    @EJB private KeepAliveOutFacadeLocal keepAliveOutFacade;
    @EJB private UseFacadeLocal useFacade;
    @EJB private MeasurementFacadeLocal measurementFacade;
    @EJB private TaskManagementFacadeLocal taskManagementFacade;
    @EJB private TaskExecutionFacadeLocal taskExecutionFacade;
    @EJB private GdataFacadeLocal gdataFacade;
    @EJB private ConfigurationLocal configurationLocal;
    @EJB private NotifyFacadeLocal notifyFacade;
    /**
     * Built once per bean instance in initialize and passed unchanged to every mapper script call.
     */
    FacadeWrapper facadeWrapper;
    /**
     * Incremented once per failed library load or mapper run; the null checks in
     * callMapperEntryPoint mean failures are counted only when the lookup yielded an instance.
     */
    private MonitoringMBean groovyFailuresMontoringMBean;
    /**
     * Supplies the global and per-device disable flags checked in handleRawEvent, and the
     * accept-faulty flags that decide whether a script failure aborts the call.
     */
    private EventInterfaceMBean eventInterfaceMBean;

    @Override
    @Business(viewType = "both")
    public List<EventResponse> handleRawEvent(List<Long> unitIds, Map<String, Object> parsedEventParameters, Map<String, Object> eventMetaInfo) throws DeviceTemporarilyBlockedException {
        // Both the global flag and the flag for the device identification in the meta info must be
        // false; if either is true, no script runs and the caller gets
        // DeviceTemporarilyBlockedException.
        if (!eventInterfaceMBean.isEventInterfaceDisabled() && !eventInterfaceMBean.isEventInterfaceDisabled((String) eventMetaInfo.get("device.identification"))) {
            List<Properties> efmEvents = callMapperEntryPoint(unitIds, parsedEventParameters, eventMetaInfo);
            // Returns null, not an empty list, when the mapper scripts produced no events.
            return processEFMEvents(efmEvents, eventMetaInfo);
        } else {
            throw new DeviceTemporarilyBlockedException();
        }
    }
    
    @PostConstruct
    public void initialize() {
        facadeWrapper = new FacadeWrapper();
        
        facadeWrapper.currentStateFacade = currentStateFacade;
        facadeWrapper.keepAliveOutFacade = keepAliveOutFacade;
        facadeWrapper.useFacade = useFacade;
        facadeWrapper. measurementFacade = measurementFacade;
        facadeWrapper.gdataFacade = gdataFacade;
        facadeWrapper.notifyFacade = notifyFacade;
        facadeWrapper. taskExecutionFacade = taskExecutionFacade;
        facadeWrapper.taskManagementFacade = taskManagementFacade;

        try {
            groovyFailuresMontoringMBean = (MonitoringMBean) ServiceFactory.getInstance().getService(MonitoringMBean.class, "MappingGroovyFailures");
            eventInterfaceMBean = (EventInterfaceMBean) ServiceFactory.getInstance().getService(EventInterfaceMBean.class, "EventMappingInterface");
            // Pushes the configured accept-faulty-events value to the MBean on every instance
            // creation.
            eventInterfaceMBean.setAcceptFaultyEventsPersistent(configurationLocal.getBoolean("infoman.event.mapping.acceptFaultyEvents"));
        } catch (Exception ex) {
            throw new EJBException("mbean reference problem", ex);
        }
    }

    /**
     * Returns the concatenated events of all mapper scripts; an empty unitIds list gives an empty
     * list, and a unit id listed twice has its scripts loaded and run twice.
     */
    protected List<Properties> callMapperEntryPoint(List<Long> unitIds, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
        List<Properties> efmEvents = new ArrayList<Properties>();
        
        /*
         * If a library entry point script exists, load it.
         */
        for (Long unitId : unitIds) {
            // Library scripts of every unit are loaded in this first pass, before any mapper
            // script of any unit runs in the second pass.
            List<CustomScript> scripts = customScriptFacade.getActiveScriptsByEntryPointAndUnit(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT, unitId);
            if (log.isTraceEnabled()) {
                log.trace(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " scripts: " + scripts.size());
            }
            for (CustomScript script : scripts) {
                if (log.isTraceEnabled()) {
                    log.trace(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " load " + script);
                }
                try {
                    eventMapperScriptLoader.loadLib(script);
                } catch (Exception ex) {
                    if (groovyFailuresMontoringMBean != null) {
                        groovyFailuresMontoringMBean.increment();
                    }
                    if (log.isErrorEnabled()) {
                        log.error("libEntryPoint: "+DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " " + script, ex);
                    }
                    if (eventInterfaceMBean != null) {
                        // A failure is rethrown only when the two flags are equal: global false
                        // with device flag false, or both true, aborts the whole call. When the
                        // flags differ, the script is skipped and the loop goes on, and a null
                        // MBean means the failure is always swallowed.
                        if (eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean.isAcceptFaultyEventsException((String) metaInfo.get("device.identification"))) {
                            throw new IllegalStateException("libEntryPoint: "+DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " " + script, ex);
                        }
                    }
                }
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("unitIds:" + unitIds);
        }
        
        /*
         * Read in all scripts for the entry point of this bean.
         */
        for (Long unitId : unitIds) {
            List<CustomScript> scripts = customScriptFacade.getActiveScriptsByEntryPointAndUnit(DEFAULT_EVENT_MAPPER_ENTRY_POINT, unitId);
            if (log.isTraceEnabled()) {
                log.trace(DEFAULT_EVENT_MAPPER_ENTRY_POINT + " unitId: " + unitId + " scripts: " + scripts.size());
            }
            for (CustomScript script : scripts) {                
                if (log.isTraceEnabled()) {
                    log.trace(DEFAULT_EVENT_MAPPER_ENTRY_POINT + " execute script: " + script.getScriptId() + " for unit: " + unitId);
                }
                try {
                    // A failing load or run of one script is handled like a library failure, so
                    // when the flags differ the events of the other scripts are still collected.
                    EventMapper parser = eventMapperScriptLoader.loadScript(script);
                    List<Properties> events = parser.createEFMevents(parsedEventParameters, metaInfo, facadeWrapper);
                    // A null return counts as no events; collected events keep the order of units
                    // in unitIds and of scripts as returned by the facade.
                    if (events != null) {
                        efmEvents.addAll(events);
                    }
                    if (log.isTraceEnabled()) {
                        int eventsCreated = events == null ? 0 : events.size();
                        log.trace(DEFAULT_EVENT_MAPPER_ENTRY_POINT + " executed script: " + script.getScriptId() + " for unit: " + unitId + " eventsCreated:" + eventsCreated);
                    }
                } catch (Exception ex) {
                    if (groovyFailuresMontoringMBean != null) {
                        groovyFailuresMontoringMBean.increment();
                    }
                    if (log.isErrorEnabled()) {
                        log.error("entryPoint: "+DEFAULT_EVENT_MAPPER_ENTRY_POINT + " " + script, ex);
                    }
                    if (eventInterfaceMBean != null) {
                        // Same rule as for libraries; when it throws, events already collected
                        // from earlier scripts are dropped with the call.
                        if (eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean.isAcceptFaultyEventsException((String) metaInfo.get("device.identification"))) {
                            throw new IllegalStateException("entryPoint: "+DEFAULT_EVENT_MAPPER_ENTRY_POINT + " " + script, ex);
                        }
                    }
                }
            }
        }
        
        return efmEvents;
    }
    
    /**
     * Runs each event through processEFMevent in list order and keeps only non-null responses; the
     * list is created lazily, so null input, an empty list or all-null responses yield null.
     */
    protected List<EventResponse> processEFMEvents(List<Properties> efmEvents, Map<String, Object> eventMetaInfo) {
        List<EventResponse> eventResponses = null; 
        
        if (efmEvents != null) {
            for (Properties efmEvent : efmEvents) {
                EventResponse response = processEFMevent(efmEvent, eventMetaInfo);
                if (response != null) {
                    if (eventResponses == null) {
                        eventResponses = new ArrayList<EventResponse>();
                    }
                    eventResponses.add(response);
                }
            }
        }
        
        return eventResponses;
    }
        
    @Override
    @Business(viewType = "both")
    public EventResponse processEFMevent(Properties event, Map<String, Object> eventMetaInfo) {
        String remoteAddr = (String) eventMetaInfo.get("remoteAddr");
        EventResponse eventResponse;
        // An empty Properties is answered with a false response without touching the event facade.
        if (event.size() > 0) {
            if (log.isDebugEnabled()) {
                log.debug("processEvent() " + event + " from " + remoteAddr);
            }

            String ping = ((Properties) event).getProperty("p");
            // An event whose p property equals servlet gets a true response and is not passed to
            // the event facade.
            if (ping != null && ping.equals("servlet")) {
                eventResponse = new EventResponse();
                eventResponse.setEventResponse(true);
            } else {
                EventInfo eventInfo = new EventInfo();
                // Receive time, hardware type and serial number come from the meta info under
                // these keys; a missing key leaves the field null, and a value of another type
                // throws ClassCastException here, outside the try block.
                eventInfo.receiveTime = (Long) eventMetaInfo.get("efm.receiveTime");
                eventInfo.deviceType = (String) eventMetaInfo.get("hwType");
                eventInfo.serialNumber = (String) eventMetaInfo.get("hwsn");
                try {
                    // Any exception from the facade is logged and turned into a false response, so
                    // a failed handling still returns a response object instead of throwing.
                    eventResponse = eventFacade.handleEvent(event, eventInfo);
                } catch (Exception e) {
                    log.error("processEvent() EventFacade.handleEvent() runs into", e);
                    eventResponse = new EventResponse();
                    eventResponse.setEventResponse(false);
                }
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug("processEvent() illegel request " + event + " from " + remoteAddr);
            }
            eventResponse = new EventResponse();
            eventResponse.setEventResponse(false);
        }
        return eventResponse;
    }
}
