package de.seldelia.event.util;

import de.seldelia.event.util.efm.groovy.EventParser;
import de.seldelia.event.util.raw.ByteUtil;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException;
import de.seldelia.rts.configuration.interfaces.event.EventInterfaceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.dataIn.event.delay.TransmissionDelayLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMappingLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.traffic.TrafficCounter;
import de.seldelia.wwt.logic.ejb.dataIn.event.traffic.TrafficMonitoringLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;

/**
 * Base for protocol handlers. It runs script-based parsing, resolves unit ids, maps the parsed
 * event, and reports monitoring counters, traffic and transmission delay.
 */
public abstract class AbstractEventHandler {

  /**
   * Meta info key under which the unit id(s) found during the event parsing phase are stored.
   */
  public static final String META_EFM_UNITIDS = "efm.unitIds";

  private final Log log;
  protected EventInterfaceMBean eventInterfaceMBean;
  private MonitoringMBean groovyFailuresMonitoringMBean;
  private TransmissionDelayLocal transmissionDelay;

  public TransmissionDelayLocal getTransmissionDelay() {
    return transmissionDelay;
  }

  public void setTransmissionDelay(TransmissionDelayLocal transmissionDelay) {
    this.transmissionDelay = transmissionDelay;
  }

  public EventInterfaceMBean getEventInterfaceMBean() {
    return eventInterfaceMBean;
  }

  public void setEventInterfaceMBean(EventInterfaceMBean eventInterfaceMBean) {
    this.eventInterfaceMBean = eventInterfaceMBean;
  }

  public void setGroovyFailuresMonitoringMBean(MonitoringMBean groovyFailuresMonitoringMBean) {
    this.groovyFailuresMonitoringMBean = groovyFailuresMonitoringMBean;
  }

  //this variable is filled while processing a raw event.
  public List<Long> getUnitIDs() {
    return unitIDs;
  }

  protected void clearUnitIds() {
    unitIDs = null;
  }

  protected void setUnitIDs(List<Long> unitIds) {
    this.unitIDs = unitIds;
  }

  /**
   * Volatile so a value set while one thread processes an event is visible to other threads
   * reading getUnitIDs().
   */
  private volatile List<Long> unitIDs;

  CustomScriptFacadeLocal customScriptFacade;
  UnitFacadeLocal unitFacade;

  UnitSerialNumberCacheLocal unitSerialNumberCache;
  EventMappingLocal eventMapping;
  protected TrafficMonitoringLocal trafficMonitoring;
  /**
   * This is the traffic counter available for all subclasses. It must be reset at the end of every incoming communication.
   */
  protected final TrafficCounter trafficCounter = new TrafficCounter();

  /**
   * A non-ejb unique identification for logging purposes. Might be set by a subclass.
   */
  private volatile String identification;
  private static final String DEFAULT_EVENT_MAPPER_ENTRY_POINT = "infoman.event.3rdparty.eventMapper";
  private MonitoringMBean rawEventMonitoringMBean;
  private MonitoringMBean efmEventMonitoringMBean;

  protected Log getLog() {
    return log;
  }


  /**
   * Can be called during handleEvent() by subclasses in order to report the sent and received bytes to the TrafficMonitoring
   */
  protected void reportTraffic() {
    // Without a monitor nothing is reported and the counter keeps accumulating.
    if (trafficMonitoring == null) {
      return;
    }
    if (trafficMonitoring != null && unitIDs != null && !unitIDs.isEmpty()) {
      //just a quick and dirty solution - we are reporting traffic to the first unit id only
      long unitId = unitIDs.get(0);
      trafficMonitoring.addTraffic(unitId, trafficCounter.getSendToDevice().get(), trafficCounter.getReceivedFromDevice().get());
    }
    // The counter is reset even when no unit id was known, so that traffic is dropped. With no
    // trafficMonitoring the early return leaves the counter untouched.
    trafficCounter.reset();
  }

  /**
   * @param trafficMonitoring the traffic monitoring object
   */
  public void setTrafficMonitoring(TrafficMonitoringLocal trafficMonitoring) {
    this.trafficMonitoring = trafficMonitoring;
  }

  /**
   * @param customScriptFacade custom script facade
   */
  public void setCustomScriptFacade(CustomScriptFacadeLocal customScriptFacade) {
    this.customScriptFacade = customScriptFacade;
  }


  /**
   * @param unitFacade unit facade
   */
  public void setUnitFacade(UnitFacadeLocal unitFacade) {
    this.unitFacade = unitFacade;
  }

  /**
   * @return unit serial number cache or null if not defined
   */
  public UnitSerialNumberCacheLocal getUnitSerialNumberCache() {
    return unitSerialNumberCache;
  }

  /**
   * @param unitSerialNumberCache unit serial number cache or null if not defined
   */
  public void setUnitSerialNumberCache(UnitSerialNumberCacheLocal unitSerialNumberCache) {
    this.unitSerialNumberCache = unitSerialNumberCache;
  }

  /**
   * @return custom script facade
   */
  public CustomScriptFacadeLocal getCustomScriptFacade() {
    return customScriptFacade;
  }

  /**
   * @return unit facade
   */
  public UnitFacadeLocal getUnitFacade() {
    return unitFacade;
  }

  /**
   * @param eventMapping event mapping facade
   */
  public void setEventMapping(EventMappingLocal eventMapping) {
    this.eventMapping = eventMapping;
  }

  /**
   * @param log log element for this class as extracted by LogFactory.
   */
  protected AbstractEventHandler(Log log) {
    this.log = log;
  }

  /**
   * @return a non-ejb unique identification for this handler
   */
  public String getIdentification() {
    return identification;
  }

  /**
   * @param identification an arbitrary non-ejb identification, e.g. the interface name
   */
  public void setIdentification(String identification) {
    this.identification = identification;
  }

  /**
   * Calls the event parsing method for a single unit. The groovy code supplied by mentioned entry point must put the found information into the parsedEventParameters and the metaInfo, <br />
   * <br />
   * particularly the unit ids into metaInfo under key {@value AbstractEventHandler#META_EFM_UNITIDS}. <br /> <br /> First the library scripts are loaded (see getParseEntryPoint + ".lib"),<br />
   * then the parsing entry points are called.
   *
   * @param unitId If unitId null then all active parsing scripts configured for "all units" are called. Else all active
   *               parsing scripts are called for this unit id.
   */
  protected void callParseEntryPointForSingleUnit(Long unitId, Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
    List<CustomScript> scripts;
    // The library scripts come from the parse entry point plus ".lib", for example "a.parse" gives
    // "a.parse.lib".
    String libEntryPoint = getParseEntryPoint() + ".lib";
    // Library scripts are always taken from the "all units" set, before any parse script. Because
    // callParseEntryPoint calls this once per unit id, they are loaded again for every unit.
    scripts = getCustomScriptFacade().getActiveScriptsByEntryPointForAllUnits(libEntryPoint);
    if (log.isTraceEnabled()) {
      log.trace(getIdentification() + " " + libEntryPoint + " scripts: " + scripts.size());
    }
    for (CustomScript script : scripts) {
      try {
        getParseEntryPointLoader().loadLib(script);
      } catch (Exception e) {
        if (log.isErrorEnabled()) {
          log.error(getIdentification() + " libEntryPoint: " + libEntryPoint + " " + script, e);
        }
        customScriptFacade.reportScriptError(script, e, getClass().getSimpleName(), unitId);
        if (groovyFailuresMonitoringMBean != null) {
          groovyFailuresMonitoringMBean.increment();
        }
        /**
         * this exception must be propagated back to EFM in order to stop further standard protocol processing, if
         * 1. we do not accept broken events
         * 2. and if there is not AcceptFaultyEventsException defined
         */
        if ((eventInterfaceMBean != null) && (eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean.isAcceptFaultyEventsException(getIdentification()))) {
          throw new IllegalStateException(getIdentification() + " libEntryPoint: " + libEntryPoint + " " + script, e);
        }
      }
    }
    if (unitId == null) {
      // A null unitId selects the scripts configured for all units, otherwise only the scripts of
      // that unit.
      scripts = getCustomScriptFacade().getActiveScriptsByEntryPointForAllUnits(getParseEntryPoint());
    } else {
      scripts = getCustomScriptFacade().getActiveScriptsByEntryPointAndUnit(getParseEntryPoint(), unitId);
    }
    if (log.isTraceEnabled()) {
      log.trace(getIdentification() + " " + getParseEntryPoint() + " unitId: " + unitId + " scripts: " + scripts.size());
    }
    for (CustomScript script : scripts) {
      try {
        EventParser parser = getParseEntryPointLoader().loadScript(script);
        parser.parseEvent(event, parsedEventParameters, metaInfo);
      } catch (Exception e) {
        if (log.isErrorEnabled()) {
          log.error(getIdentification() + " entryPoint: " + getParseEntryPoint() + " " + script, e);
        }
        customScriptFacade.reportScriptError(script, e, getClass().getSimpleName(), unitId);
        if (groovyFailuresMonitoringMBean != null) {
          groovyFailuresMonitoringMBean.increment();
        }
        /**
         * this exception must be propagated back to EFM in order to stop further standard protocol processing, if
         * 1. we do not accept broken events
         * 2. and if there is not AcceptFaultyEventsException defined
         */
        if ((eventInterfaceMBean != null) && (eventInterfaceMBean.isAcceptFaultyEvents() == eventInterfaceMBean.isAcceptFaultyEventsException(getIdentification()))) {
          throw new IllegalStateException(getIdentification() + " entryPoint: " + getParseEntryPoint() + " " + script, e);
        }
      }
    }
  }


  protected void fillMetaInfo(Map<String, Object> metaInfo, List<Long> efmUnitIds, long eventReceiveTime) {
    if (efmUnitIds != null) {
      // A null list leaves the key absent, which is what lets handleRawEvent fall back to
      // lookupUnitId.
      metaInfo.put(META_EFM_UNITIDS, efmUnitIds);
    }
    // The receive time is always present in the meta info, even when no unit ids are given.
    metaInfo.put("efm.receiveTime", eventReceiveTime);
  }

  protected abstract String getParseEntryPoint();

  protected abstract ScriptLoader<EventParser> getParseEntryPointLoader();


  protected String getMapperEntryPoint() {
    return DEFAULT_EVENT_MAPPER_ENTRY_POINT;
  }

  /**
   * @param efmEventmonitoringMBean monitor interface
   */
  public void setEfmEventmonitoringMBean(MonitoringMBean efmEventmonitoringMBean) {
    this.efmEventMonitoringMBean = efmEventmonitoringMBean;
  }

  /**
   * @param rawEventmonitoringMBean monitoring interface
   */
  public void setRawEventmonitoringMBean(MonitoringMBean rawEventmonitoringMBean) {
    this.rawEventMonitoringMBean = rawEventmonitoringMBean;
  }

  protected Long getEventCreateTime(Map<String, Object> parsedEventParameters) {
    // The "timestamp" value must be a Long or absent; any other type fails here, before the try in
    // reportTransmissionDelay.
    return (Long) parsedEventParameters.get("timestamp");
  }

  protected void reportTransmissionDelay(Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo, long eventReceiveTime) {
        /*
        Reporting the transmission delay
        */
    if (transmissionDelay == null) {
      //no reporting needed
      return;
    }

    // A missing timestamp skips the report altogether.
    Long eventCreateTime = getEventCreateTime(parsedEventParameters);
    if (eventCreateTime != null) {
      try {
        List<Long> unitIds = (List<Long>) metaInfo.get(META_EFM_UNITIDS);
        // Events with no resolvable unit are reported against unit 0.
        long unitId = 0; //0 may occur if the device can not be identified somehow
        if (unitIds != null && !unitIds.isEmpty()) {
          //we are only taking the first unit id
          unitId = unitIds.get(0);
        }
        // The delay is in the unit of the timestamps, for example received 10000 and created 9250
        // gives 750. It is negative when the device clock is ahead.
        int delay = (int) (eventReceiveTime - eventCreateTime);
        transmissionDelay.eventReceived(unitId, delay);
      } catch (Throwable e) {
        //we swallow all errors at this point in order to force the protocol work
        log.error("reportTransmissionDelay() runs into", e);
      }

    }
  }


  /**
   * Handles the incoming event which is parsed by getParseEntryPoint().
   * Parsing is done with {@link #callParseEntryPointForSingleUnit(Long,Object, java.util.Map, java.util.Map)}.
   * If parsing sets no unit ids, {@link #lookupUnitId(Object, Map, Map)} is called.
   */
  protected RawEventResponse handleRawEvent(Object event, long eventReceiveTime, List<Long> unitIds) throws DeviceTemporarilyBlockedException {
    Map<String, Object> parsedEventParameters = new HashMap<String, Object>();
    Map<String, Object> metaInfo = new HashMap<String, Object>();
    if (rawEventMonitoringMBean != null) {
      rawEventMonitoringMBean.increment();
    }
    fillMetaInfo(metaInfo, unitIds, eventReceiveTime);
    callParseEntryPoint(unitIds, event, parsedEventParameters, metaInfo);
    //after parse entry point is called some unit ids may have been found and set
    unitIds = (List<Long>) metaInfo.get(META_EFM_UNITIDS);
    if (unitIds == null) {
      lookupUnitId(event, parsedEventParameters, metaInfo);
      unitIds = (List<Long>) metaInfo.get(META_EFM_UNITIDS);
    }
    if (log.isTraceEnabled()) {
      dumpParsedInformation("event:", event, parsedEventParameters, metaInfo);
    }
    afterParsing(unitIds, event, parsedEventParameters, metaInfo);
    List<EventResponse> efmEvents;
    // The blocked check runs only when units are known; the easy install branch is never blocked.
    if (unitIds != null && !unitIds.isEmpty()) {
      //we call EFM only in case we do have some units to call with the event
      //before that we check if the eventInterface is temporarily blocked; if so the exception propagates back to the caller
      checkForBlockedDevice();
      efmEvents = mapRawEvents(event, unitIds, parsedEventParameters, metaInfo);
      // The field is written only on this branch. When no unit ids are found it keeps its previous
      // value unless clearUnitIds() has been called.
      unitIDs = unitIds;
    } else {
      if (log.isWarnEnabled()) {
        log.warn(getIdentification() + " no unitId found for " + event);
      }
      EventResponse eventResponse = null;
      // Any failure while building or mapping the easy install event is only logged and leads to
      // an empty response list.
      try {
        Properties easyInstallEvent = createEasyInstallEvent(parsedEventParameters, metaInfo);
        if (easyInstallEvent != null) {
          eventResponse = eventMapping.processEFMevent(easyInstallEvent, metaInfo);
        }
      } catch (Exception ex) {
        if (log.isErrorEnabled()) {
          log.error(getIdentification() + " runs during create zeroconf event into " + event, ex);
        }
      }
      if (eventResponse == null) {
        // This list is immutable, so receivers of the response must not add to it.
        efmEvents = Collections.emptyList();
      } else {
        efmEvents = new ArrayList<EventResponse>();
        efmEvents.add(eventResponse);
      }
    }
    // A null list from mapRawEvents skips the counter but is still returned in the response.
    if (efmEventMonitoringMBean != null && efmEvents != null) {
      efmEventMonitoringMBean.increment(efmEvents.size());
    }
    reportTransmissionDelay(parsedEventParameters, metaInfo, eventReceiveTime);
    // The response holds the same map instances that the scripts filled, not copies.
    return new RawEventResponse(efmEvents, metaInfo, parsedEventParameters, unitIds);
  }

  protected List<EventResponse> mapRawEvents(Object event, List<Long> unitIds, Map<String, Object> parsedEventParameters, Map<String, Object> eventMetaInfo) throws DeviceTemporarilyBlockedException {
    return eventMapping.handleRawEvent(unitIds, parsedEventParameters, eventMetaInfo);
  }

  /**
   * Creates an easy install event from the given information in case we do have found no unit ids in parsing
   *
   * @param parsedEventParameters
   *              parsed event parameters
   * @param metaInfo
   *              meta info
   * @return a new properties structure for a zero conf or null in case no zero conf creation is wanted
   */
  protected Properties createEasyInstallEvent(Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
    // The default creates no easy install event, so events without unit ids yield an empty
    // response list.
    return null;
  }

  /**
   * Calls the parse entry point for the list of device unit ids. <br /> If the device unit id list is null or empty, one call is made without a device ID.
   *
   * @param unitIds
   *          a list with 0 to n device unit ids
   * @param parsedEventParameters
   *          the parsed event parameters
   * @param metaInfo
   *          meta info from the event
   */
  protected void callParseEntryPoint(List<Long> unitIds, Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
    if (unitIds != null && !unitIds.isEmpty()) {
      // All calls share the same two maps, so a later unit's scripts see, and may overwrite, what
      // earlier scripts put there.
      for (Long unitId : unitIds) {
        //we call each specific unit ID - even if we do already have one - because one unit in a list of two can have an different parser
        //so this way we will find this device even if parsing for the received list did set the other unit ID.
        //TODO: this behaviour will result to processing one event multiple times for all delegated ids of non parsed units!
        callParseEntryPointForSingleUnit(unitId, event, parsedEventParameters, metaInfo);
      }

    } else {
      //no unit id preset means: no unit identification possible at this point. Check in parsing or later
      callParseEntryPointForSingleUnit(null, event, parsedEventParameters, metaInfo);
    }
  }


  protected String toString(Object obj) {
    String str = null;
    if (obj != null) {
      // Byte arrays are shown as hex because their own toString shows no content.
      if (obj instanceof byte[]) {
        str = ByteUtil.toHexString((byte[]) obj);
      } else {
        str = obj.toString();
      }
    }
    return str;
  }

  /**
   * Dump the input data to a given log for debugging.
   *
   * @param prefix
   *            a prefix for the dump, no data
   * @param event
   *            the event data as a-priory parsing event element
   * @param parsedEventParameters
   *            key-value pairs as result of parse entry point
   * @param metaInfo
   *            further meta information defined in addition since or during parsing
   */
  protected void dumpParsedInformation(String prefix, Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
    if (log.isTraceEnabled()) {
      StringBuilder str = new StringBuilder(prefix);
      str.append(event);
      str.append("\n\n");
      str.append("eventParameters:\n");
      // The TreeMap gives a key-sorted, repeatable dump; a null key would make it throw
      // NullPointerException.
      SortedMap<String, Object> params = new TreeMap<String, Object>(parsedEventParameters);
      for (Map.Entry entry : params.entrySet()) {
        str.append(entry.getKey());
        str.append("=");
        str.append(toString(entry.getValue()));
        str.append("\n");
      }
      str.append("\n");
      str.append("metaInfo:\n");
      params = new TreeMap<String, Object>(metaInfo);
      for (Map.Entry entry : params.entrySet()) {
        str.append(entry.getKey());
        str.append("=");
        str.append(toString(entry.getValue()));
        str.append("\n");
      }
      log.trace(str);
    }
  }

  /**
   * Tries to look up unit ids. Called just after the unit parser entry point(s) had been run but only in case we do not have already unit ids defined.
   * Implementing protocols may set one or more unit ids into metaInfo under key {@value AbstractEventHandler#META_EFM_UNITIDS}.
   *
   * @param event
   *          the original event
   * @param parsedEventParameters
   *          parsed event parameters from parse entry point
   * @param metaInfo
   *          meta info from the event
   */
  protected void lookupUnitId(Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
  }

  /**
   * This method is called after all parsing had been finished.
   */
  protected void afterParsing(List<Long> unitIds, Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {

  }

  /**
   * This method throws a DeviceTemporarilyBlockedException in case the current device identification is blocked for whatever operations.
   *
   * @throws de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException
   *          device blocked exception
   */
  protected void checkForBlockedDevice() throws DeviceTemporarilyBlockedException {
    checkForBlockedDevice(getIdentification());
  }

  /**
   * This method throws a DeviceTemporarilyBlockedException in case the given device identification is blocked for whatever operations.
   *
   * @throws de.seldelia.rts.configuration.interfaces.event.DeviceTemporarilyBlockedException
   *          device blocked exception
   */
  protected void checkForBlockedDevice(String deviceId) throws DeviceTemporarilyBlockedException {
    if (eventInterfaceMBean != null) {
      // A device counts as blocked when the whole interface or just this device id is disabled;
      // the global flag is checked first.
      if (eventInterfaceMBean.isEventInterfaceDisabled() || eventInterfaceMBean.isEventInterfaceDisabled(deviceId)) {
        throw new DeviceTemporarilyBlockedException(deviceId);
      }
    }
  }
}
