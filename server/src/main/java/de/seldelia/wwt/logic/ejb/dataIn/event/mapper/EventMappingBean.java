/*
 * Turns raw device events into EFM events by running custom scripts, then passes each EFM event to
 * the event facade and collects the responses. handleRawEvent refuses blocked devices,
 * callMapperEntryPoint loads each unit's library scripts and runs its mapper scripts into one
 * shared list of Properties, and processEFMEvents sends each entry through processEFMevent. The
 * script loader is static and shared by all instances of the bean. The MBeans are set in
 * initialize, which must run before any business method because handleRawEvent uses
 * eventInterfaceMBean without a null check.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import de.seldelia.datasync.ejb.TaskExecutionFacadeLocal;
import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal.RawSignalCacheFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.DefaultPreCompileListener;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoaderPreCompileDecorator;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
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
 * Class for handling incoming events using custom scripts
 * 
 */
@Stateless(name = "EventMapping")
@Remote(EventMappingRemote.class)
@Local(EventMappingLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/EventMapping")
@JndiRemoteBinding(remoteJndiBinding = "rts/EventMapping")
@PoolClass(value = StrictMaxPool.class, maxSize = 150, timeout = 20000L)
public class EventMappingBean implements EventMappingRemote, EventMappingLocal {

    private final static Log log = LogFactory.getLog(EventMappingBean.class);

    /**
     * high level entry point to build events
     */
    private static final String DEFAULT_EVENT_MAPPER_ENTRY_POINT = "infoman.event.3rdparty.eventMapper";

    /**
     * low level entry point to build events
     */
    private static final String DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT = "infoman.event.3rdparty.eventMapper.lib";

    /**
     * Script loader for mapper scripts
     */
    private final static ScriptLoaderPreCompileDecorator<EventMapper> eventMapperScriptLoader = new ScriptLoaderPreCompileDecorator<EventMapper>(
        new ScriptLoader<EventMapper>("EventMappingBean", EventMappingBean.class.getClassLoader(), false),
        new DefaultPreCompileListener(DEFAULT_EVENT_MAPPER_ENTRY_POINT));

    /**
     * Infoman event mbean for config options
     */
    private InfomanEventServiceMBean infomanEventService;

    /**
     * Event facade injection
     */
    @EJB
    private EventFacadeLocal eventFacade;

    /**
     * Custom scripts facade injection
     */
    @EJB
    private CustomScriptFacadeLocal customScriptFacade;

    /**
     * Current state facade injection
     */
    @EJB
    private CurrentStateFacadeLocal currentStateFacade;

    /**
     * Keep alive out facade injection
     */
    @EJB
    private KeepAliveOutFacadeLocal keepAliveOutFacade;

    /**
     * Use facade injection
     */
    @EJB
    private UseFacadeLocal useFacade;

    /**
     * Measurement facade injection
     */
    @EJB
    private MeasurementFacadeLocal measurementFacade;

    /**
     * UnitConfiguration facade injection
     */
    @EJB
    private UnitConfigurationLocal unitConfigurationFacade;

    /**
     * TaskManagement facade injection
     */
    @EJB
    private TaskManagementFacadeLocal taskManagementFacade;

    /**
     * TaskExecution facade injection
     */
    @EJB
    private TaskExecutionFacadeLocal taskExecutionFacade;

    /**
     * Gdata facade injection
     */
    @EJB
    private GdataFacadeLocal gdataFacade;

    /**
     * Configuration facade injection
     */
    @EJB
    private ConfigurationLocal configurationLocal;

    /**
     * Notify facade injection
     */
    @EJB
    private NotifyFacadeLocal notifyFacade;

    /**
     * RawSignalCache facade injection
     */
    @EJB
    private RawSignalCacheFacadeLocal rawSignalCacheFacade;

    /**
     * Unit facade injection
     */
    @EJB
    private UnitFacadeLocal unitFacade;

    /**
     * monitoring MBean for mapping scripts failures
     */
    private MonitoringMBean groovyFailuresMonitoringMBean;

    /**
     * Interface MBean to set the behavior
     */
    private EventInterfaceMBean eventInterfaceMBean;

    @Override
    @Business(viewType = "both")
    public List<EventResponse> handleRawEvent(List<Long> unitIds, Map<String, Object> parsedEventParameters,
        Map<String, Object> eventMetaInfo) throws DeviceTemporarilyBlockedException {
        // A device is refused when the interface is disabled globally or for the
        // device.identification value in the meta info, and this happens before any script runs.
        // The result is null rather than an empty list when no response was produced. An
        // IllegalStateException from a failing script ends the call before any event is processed.
        if (eventInterfaceMBean.isEventInterfaceDisabled()
            || eventInterfaceMBean.isEventInterfaceDisabled((String) eventMetaInfo.get("device.identification")))
            throw new DeviceTemporarilyBlockedException();

        /*
         * Apply 3rd party scripts
         */
        List<Properties> efmEvents = callMapperEntryPoint(unitIds, parsedEventParameters, eventMetaInfo);

        /*
         * Process efm events
         */
        return processEFMEvents(efmEvents, eventMetaInfo);
    }

    @Override
    @Business(viewType = "both")
    public void preCompile() {
        // Delegates to the static loader, which every instance of this bean shares.
        eventMapperScriptLoader.preCompile();
    }

    /**
     * initialize mbeans
     */
    @PostConstruct
    public void initialize() {
        // Fetches the two named MBeans and the event service from the service factory, then copies
        // the configured acceptFaultyEvents value into the interface MBean. Any failure becomes an
        // EJBException, so creating this instance fails rather than leaving it with null MBeans.
        try {
            groovyFailuresMonitoringMBean = ServiceFactory.getInstance().getService(MonitoringMBean.class,
                "MappingGroovyFailures");
            eventInterfaceMBean = ServiceFactory.getInstance().getService(EventInterfaceMBean.class,
                "EventMappingInterface");
            infomanEventService = ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class);
            eventInterfaceMBean.setAcceptFaultyEventsPersistent(configurationLocal.getBoolean("infoman.event.mapping.acceptFaultyEvents"));
        }
        catch (Exception ex) {
            throw new EJBException("mbean reference problem", ex);
        }
    }

    /**
     * create facade wrapper
     * 
     * @return facade wrapper for facade access
     */
    protected FacadeWrapper createFacadeWrapper() {
        // A new wrapper is built for each script call and hands scripts eleven of the injected
        // facades. The event, custom script and configuration facades are not passed on.
        FacadeWrapper facadeWrapper = new FacadeWrapper();
        facadeWrapper.currentStateFacade = currentStateFacade;
        facadeWrapper.keepAliveOutFacade = keepAliveOutFacade;
        facadeWrapper.useFacade = useFacade;
        facadeWrapper.measurementFacade = measurementFacade;
        facadeWrapper.gdataFacade = gdataFacade;
        facadeWrapper.notifyFacade = notifyFacade;
        facadeWrapper.taskExecutionFacade = taskExecutionFacade;
        facadeWrapper.taskManagementFacade = taskManagementFacade;
        facadeWrapper.rawSignalCacheFacade = rawSignalCacheFacade;
        facadeWrapper.unitFacade = unitFacade;
        facadeWrapper.unitConfiguration = unitConfigurationFacade;
        return facadeWrapper;
    }

    /**
     * Call the event mapper script entry points
     * 
     * @param unitIds Units the parsedEventParameters is assigned to
     * @param parsedEventParameters Parsed event parameters
     * @param metaInfo Meta information of the event
     * @return Events created by the scripts
     */
    protected List<Properties> callMapperEntryPoint(List<Long> unitIds, Map<String, Object> parsedEventParameters,
        Map<String, Object> metaInfo) {
        // Libraries for all units are loaded before any mapper script runs. callEntryPointScripts
        // then appends to efmEvents in unit order and, within a unit, in script order.
        List<Properties> efmEvents = new ArrayList<Properties>();
        if (log.isTraceEnabled()) {
            log.trace("unitIds:" + unitIds);
        }

        loadLibraries(unitIds, metaInfo);
        callEntryPointScripts(unitIds, parsedEventParameters, metaInfo, efmEvents);

        return efmEvents;
    }

    /**
     * Process the events prepared by 3rd party scripts
     * 
     * @param efmEvents The events from the 3rd party scripts
     * @param eventMetaInfo The meta information of the event
     * @return List if event response the scripted events produced
     */
    protected List<EventResponse> processEFMEvents(List<Properties> efmEvents, Map<String, Object> eventMetaInfo) {
        // Created only at the first non-null response, so null is returned for a null or empty
        // input and when every response was null; callers get null, never an empty list.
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
        // Used only in log messages.
        String remoteAddr = (String) eventMetaInfo.get("remoteAddr");
        EventResponse eventResponse;
        if (event.size() > 0) {
            if (log.isDebugEnabled())
                log.debug("processEvent() " + event + " from " + remoteAddr);

            // An event whose p property equals servlet gets a positive response without reaching
            // the event facade.
            String ping = event.getProperty("p");

            if (ping != null && ping.equals("servlet")) {
                eventResponse = new EventResponse();
                eventResponse.setEventResponse(true);
            } else {
                EventInfo eventInfo = new EventInfo();
                // These casts sit outside the try below, so a value of another type under
                // efm.receiveTime, hwType or hwsn throws ClassCastException to the caller; a
                // missing key only gives null.
                eventInfo.receiveTime = (Long) eventMetaInfo.get("efm.receiveTime");
                eventInfo.deviceType = (String) eventMetaInfo.get("hwType");
                eventInfo.serialNumber = (String) eventMetaInfo.get("hwsn");

                try {
                    // Any exception from the facade becomes a negative response, so
                    // processEFMEvents still handles the remaining events. A null response from
                    // the facade is passed on and later skipped.
                    eventResponse = eventFacade.handleEvent(event, eventInfo);
                }
                catch (Exception e) {
                    log.error("processEvent() EventFacade.handleEvent() runs into", e);
                    eventResponse = new EventResponse();
                    eventResponse.setEventResponse(false);
                }
            }
        } else {
            // An empty Properties object always gets a negative response.
            if (log.isDebugEnabled()) {
                log.debug("processEvent() illegel request " + event + " from " + remoteAddr);
            }
            eventResponse = new EventResponse();
            eventResponse.setEventResponse(false);
        }
        // A negative response is turned positive when the event service accepts an error for the
        // units under efm.unitIds. Because && stops at the first false operand,
        // isAcceptErrorAndReset is called only for negative responses. Example: the facade throws,
        // the response is false, the service returns true, and the caller receives true along with
        // a warning.
        if (eventResponse != null && eventResponse.isEventResponse() == false
            && infomanEventService.isAcceptErrorAndReset((List<Long>) eventMetaInfo.get("efm.unitIds"))) {
            if (log.isWarnEnabled()) {
                log.warn("accept error event " + event);
            }
            eventResponse.setEventResponse(true);
        }
        return eventResponse;
    }

    /**
     * Load the libraries, which should be included into event mapping scripts
     * 
     * @param unitIds Units the meta information is assigned to
     * @param metaInfo Meta information of the event
     * @throws IllegalStateException Arises in case of errors of loading of the library scripts
     */
    protected void loadLibraries(List<Long> unitIds, Map<String, Object> metaInfo) throws IllegalStateException {
        // Each unit's active library scripts are loaded in turn, so a script returned for two
        // units is loaded once per unit.
        for (Long unitId : unitIds) {
            List<CustomScript> scripts = customScriptFacade.getActiveScriptsByEntryPointAndUnit(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT,
                unitId);
            if (log.isTraceEnabled()) {
                log.trace(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " scripts: " + scripts.size());
            }
            for (CustomScript script : scripts) {
                if (log.isTraceEnabled()) {
                    log.trace(DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " load " + script);
                }
                try {
                    eventMapperScriptLoader.loadLib(script);
                }
                catch (Exception ex) {
                    if (log.isErrorEnabled()) {
                        log.error("libEntryPoint: " + DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " " + script, ex);
                    }
                    // The error is reported against every unit of the event, not only the unit
                    // whose script failed.
                    customScriptFacade.reportScriptErrorForUnits(script, ex, this.getClass().getSimpleName(), unitIds);
                    if (groovyFailuresMonitoringMBean != null)
                        groovyFailuresMonitoringMBean.increment();

                    // The call aborts only when the global acceptFaultyEvents flag equals the
                    // device's exception flag. With accept false and no exception for the device,
                    // or accept true and an exception for it, IllegalStateException is thrown.
                    // When the two flags differ, the failed library is skipped and loading
                    // continues. A null eventInterfaceMBean never aborts.
                    if (eventInterfaceMBean != null
                        && eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean
                            .isAcceptFaultyEventsException((String) metaInfo.get("device.identification"))) {
                        throw new IllegalStateException("libEntryPoint: " + DEFAULT_EVENT_MAPPER_LIBRARY_ENTRY_POINT + " " + script, ex);
                    }
                }
            }
        }
    }

    /**
     * Load and call the event mapping scripts
     * 
     * @param unitIds Units the meta information is assigned to
     * @param parsedEventParameters Event parameters as used by the scripts
     * @param metaInfo Meta information of the event
     * @param efmEvents List of events created by the scripts
     * @throws IllegalStateException Arises in case of errors of duting the script execution
     */
    protected void callEntryPointScripts(List<Long> unitIds, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo,
        List<Properties> efmEvents) throws IllegalStateException {
        // Each unit's active mapper scripts run with the same parsed parameters and meta info, so
        // a script returned for several units runs once per unit and adds its events each time.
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
                    // A failure to load the script ends up in the catch below, just like a failure
                    // while the script runs.
                    EventMapper parser = eventMapperScriptLoader.loadScript(script);

                    List<Properties> events = parser.createEFMevents(parsedEventParameters, metaInfo, createFacadeWrapper());
                    // A null result adds nothing and is logged as zero events created.
                    if (events != null) {
                        efmEvents.addAll(events);
                    }
                    // The message listing every created event is built only when trace logging is
                    // on.
                    if (log.isTraceEnabled()) {
                        int eventsCreated = events == null ? 0 : events.size();
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(DEFAULT_EVENT_MAPPER_ENTRY_POINT);
                        buffer.append(" executed script: ");
                        buffer.append(script.getScriptId());
                        buffer.append(" for unit: ");
                        buffer.append(unitId);
                        buffer.append(" eventsCreated:");
                        buffer.append(eventsCreated);
                        buffer.append("\n");
                        if (events != null) {
                            for (Properties event : events) {
                                buffer.append(event);
                                buffer.append("\n");
                            }
                        }
                        log.trace(buffer.toString());
                    }
                }
                catch (Exception ex) {
                    if (log.isErrorEnabled()) {
                        log.error("entryPoint: " + DEFAULT_EVENT_MAPPER_ENTRY_POINT + " " + script, ex);
                    }
                    customScriptFacade.reportScriptErrorForUnits(script, ex, this.getClass().getSimpleName(), unitIds);
                    if (groovyFailuresMonitoringMBean != null)
                        groovyFailuresMonitoringMBean.increment();

                    // Same abort rule as in loadLibraries. When it throws, the events already
                    // collected are lost, because callMapperEntryPoint never returns its list.
                    // When it does not throw, the next script runs and earlier events are kept.
                    if (eventInterfaceMBean != null
                        && eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean
                            .isAcceptFaultyEventsException((String) metaInfo.get("device.identification"))) {
                        throw new IllegalStateException("entryPoint: " + DEFAULT_EVENT_MAPPER_ENTRY_POINT + " " + script, ex);
                    }

                }
            }
        }
    }
}
