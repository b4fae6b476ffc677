/*
 * Serves a map client with snapshots of airport ground units and stands, built from many cached
 * data sources reached through injected local beans. getOnlineUnitData loads every cache once,
 * regroups each into maps keyed by unit ID, and then builds one flat key/value map per unit
 * identity through the per-source helper methods. getUnitData runs the same helpers for a single
 * unit using per-unit lookups, with flags choosing which optional sources to fetch.
 * getOnlineStandsData does the same for stands, merging state-model entries per stand, and
 * getUnitPermissions returns the unit IDs a user may see, optionally narrowed to one branch of the
 * unit tree. Configuration read in ejbCreate and on each notify query sets the keep-alive timeout
 * and the per-unit notify cap held in instance fields.
 */
package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.exceptions.NoAirportMapUnitException;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.util.observable.wrapper.FISFlightValue;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISMapFacadeLocal;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.StateOutFacadeLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.PermissionFastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless bean exposed through both the local and the remote interface under the same JNDI name.
 * Every business method is tagged for both views, so remote callers get the returned maps and sets
 * by value.
 */
@Stateless(name = "MapClientFacade")
@Remote(MapClientFacadeRemote.class)
@Local(MapClientFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MapClientFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MapClientFacade")
public class MapClientFacadeBean implements MapClientFacadeLocal, MapClientFacadeRemote {

    private static final Log log = LogFactory.getLog(MapClientFacadeBean.class);
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000). Both notify queries pass now
     * minus this value as their cutoff timestamp. The product stays within int range before it
     * widens to long.
     */
    private static final long NOTIFICATION_OFFSET_TIME = 24 * 60 * 60 * 1000;
    /**
     * Created per bean instance rather than injected. It supplies the unit-permission sets used by
     * getUnitPermissions: all of them for a superadmin, or those of one account ID.
     */
    private final PermissionFastLaneReader permissionFastLaneReader = new PermissionFastLaneReader();

    /*
     * EJBs
     */
    @EJB
    private NotifyFacadeLocal notifyFacadeLocal = null;
    @EJB
    private NotificationAdministrationFacadeLocal notificationAdminFacade = null;
    @EJB
    private KeepAliveOutFacadeLocal keepAliveOutFacadeLocal = null;
    @EJB
    private UnitFacadeLocal unitFacade = null;
    @EJB
    private ScanmanMsgFacadeLocal scanmanMsgFacade = null;
    /**
     * Keep-alive age limit in milliseconds, set in ejbCreate from a value in minutes.
     * getKeepAliveForUnit marks a unit as timed out once its last keep-alive is older than this.
     */
    private long infomanKeepaliveTimeout = 0;
    @EJB
    private UserAdminFacadeLocal userFacade;
    @EJB
    private UseFacadeLocal useFacade = null;
    @EJB
    private UseUserAdminFacadeLocal useUserAdminFacade = null;
    @EJB
    private UnitTreeFacadeLocal unitTreeFacade = null;
    @EJB
    private InfomanSetupFacadeLocal infomanSetupFacade = null;
    /**
     * Read in ejbCreate for the keep-alive timeout, and again in limitAmountOfNotifies on every
     * notify query.
     */
    @EJB
    private ConfigurationLocal configurationLocal = null;
    @EJB
    private StateOutFacadeLocal stateOutFacadeLocal = null;
    @EJB
    private GdataFacadeLocal gdataFacadeLocal = null;
    @EJB
    private MeasurementFacadeLocal measurementFacadeLocal = null;

    @EJB
    private FISMapFacadeLocal fisMapFacade = null;

    /**
     * Per-unit cap on notify entries. It starts at 500 and is overwritten from configuration each
     * time limitAmountOfNotifies runs, so a failed configuration read keeps whatever value the
     * last successful read left.
     */
    private int maxOfNotifyEvents = 500;

    /**
     * Created in ejbCreate and reused by limitAmountOfNotifies to sort a unit's notify list before
     * trimming it.
     */
    private NotifyComparator comparator;

    /**
     * Runs after injection, so configurationLocal is available here. The configured value is in
     * minutes: the default of 300 becomes 300 × 60 × 1000 = 18,000,000 ms, and a setting of "15"
     * becomes 900,000 ms.
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {

        // Read infoman.keepalive value
        final long DEFAULT = 300;
        long value = DEFAULT;
        String para = configurationLocal.getParameter("infoman.keepalive.timeout", Long.toString(DEFAULT));
        // Any parse failure, such as a non-numeric or empty string, is only logged and leaves the
        // default of 300 minutes in place.
        try {
            value = Long.parseLong(para);
        } catch (Throwable ex) {
            log.error("Could not parse value for configuration key 'infoman.keepalive.timeout' into long. Value: '" + para + "'. Use default: " + DEFAULT);
        }

        // Convert to milliseconds
        infomanKeepaliveTimeout = value * 60 * 1000;

        this.comparator = new NotifyComparator();

    }

    /**
     * Resolves the set of unit IDs visible to a user. A superadmin gets every unit permission;
     * anyone else is looked up by username, and an unknown username yields an empty set. A
     * unitGroupId of -1 skips filtering; any other value keeps only the permitted units found
     * beneath that group node in the airport map tree. The result is never null.
     */
    @Override
    @Business(viewType = "both")
    public HashSet<Long> getUnitPermissions(String username, boolean superAdmin, long unitGroupId) {

        String method = "getUnitPermissions(" + username + "): ";

        HashSet<Long> unitPermissions = null;

        if (superAdmin) {
            log.debug(method + "User is superadmin, fetching all permissions ...");
            unitPermissions = permissionFastLaneReader.getAllUnitPermissions();
        } else {

            log.debug(method + "Fetching permissions ...");
            Account account = userFacade.getAccountByUsername(username);
            if (account != null) {
                unitPermissions = permissionFastLaneReader.getUnitPermissions(account.getId());
            }
        }
        // Both the missing-account case and an account without permissions end here with a new
        // empty set, so callers can iterate the result without a null check.
        if (unitPermissions == null || unitPermissions.isEmpty()) {
            log.debug(method + "User has no permissions.");
            return new HashSet();
        }
        if (unitGroupId != -1) {
            log.debug(method + "Found the following permissions (without filtering for unitGroupId '" + unitGroupId + "'):" + unitPermissions);

            log.debug(method + "Filter now permissions for unitGroupId '" + unitGroupId + "' ...");
            try {
                // The tree is built from the permitted units themselves, so only branches the user
                // can see are searched for the group.
                UnitTreeNode unitTree = this.unitTreeFacade.getAirportMapTreeModel(unitPermissions);
                if (unitTree != null) {
                    UnitTreeNode rootUnitNode = unitTree.getRoot();
                    UnitTreeNode unitGroupNode = this.findUnitGroupNode(rootUnitNode, unitGroupId);
                    // When the group ID is not found, the search stays rooted at the tree root.
                    // The filter then keeps every permitted unit that appears anywhere in the tree
                    // instead of returning nothing.
                    if (unitGroupNode != null) {
                        rootUnitNode = unitGroupNode;
                    }
                    // Units are removed from a copy while the original is iterated, which avoids a
                    // ConcurrentModificationException. Example: permissions {4, 7, 9} with only 4
                    // and 9 under the group node give {4, 9}.
                    HashSet<Long> tmpUnitPermissions = new HashSet(unitPermissions);
                    Iterator<Long> ite = unitPermissions.iterator();
                    while (ite.hasNext()) {
                        Long unitId = ite.next();
                        if (!this.isUnitIdInGroup(rootUnitNode, unitId)) {
                            tmpUnitPermissions.remove(unitId);
                        }
                    }
                    unitPermissions = tmpUnitPermissions;
                } // end if
                log.debug(method + "User has the following permissions (filtered for unitGroupId '" + unitGroupId + "'):" + unitPermissions);
            } catch (Exception ex) {
                // If building or walking the tree throws, the unfiltered permission set is
                // returned, so the caller gets all permitted units instead of an empty set.
                log.error(method + "Could not filter for unitGroupId '" + unitGroupId + "', error while trying to get unit tree", ex);
                log.debug(method + "User has now the following permissions:" + unitPermissions);
            }
        } else {
            log.debug(method + "User has the following permissions:" + unitPermissions);
        }
        return unitPermissions;

    }

    /**
     * Builds one map per stand, keyed "Stand_<stand>". Each StandStateCacheValue describes one
     * stand under one state model, so several values for the same stand are merged. The shared
     * "fstd" key is rewritten with the same text, and each value adds its own "StateModel_<id>"
     * entry. Example: two values for stand 12 with state models 3 and 5 give key "Stand_12"
     * holding fstd, StateModel_3 and StateModel_5.
     */
    @Override
    @Business(viewType = "both")
    public ConcurrentHashMap<String, Map<String, Object>> getOnlineStandsData() {

        ConcurrentHashMap<String, Map<String, Object>> allStands = new ConcurrentHashMap();

        List<StandStateCacheValue> standStateCacheValues = fisMapFacade.findAllStandStateCachesWithFlights();
        
        for (int i = 0; i < standStateCacheValues.size(); i++) {
            StandStateCacheValue standEvent = standStateCacheValues.get(i);
            StandStateCacheValue.PK primaryKey = standEvent.getPk();
            String standId = "Stand_" + primaryKey.getStand();

            Map<String, Object> tmpStandMap = getStandEventMap(standEvent);
            Map<String, Object> standMap = allStands.get(standId);
            if (standMap == null) {
                standMap = new HashMap();
            }

            // Because putAll writes into the existing map, a second value with the same stand and
            // state model replaces the earlier state entry; the last one in list order wins.
            standMap.putAll(tmpStandMap);
            allStands.put(standId, standMap);
            

        }
        return allStands;
    }

    /**
     * Turns one stand/state-model value into a map with "fstd" and a single "StateModel_<id>"
     * entry. That nested map holds the state ID, the inbound and outbound flight maps, and one
     * aircraft type and one registration chosen from the two flights.
     */
    private Map<String, Object> getStandEventMap(StandStateCacheValue standEvent) {
        
        StandStateCacheValue.PK primaryKey = standEvent.getPk();
        long stateModelId = primaryKey.getStateModelId();

        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        
        valueMap.put("fstd", "Stand_" + primaryKey.getStand());
    
        Map<String, Object> stateMap = new HashMap();
        stateMap.put("stateId", standEvent.getStateId());
        FISFlightValue inboundFlight = standEvent.getInbFlight();
        // getFlightMap accepts null, so a missing flight still produces a map with empty strings
        // and zero times instead of leaving the key absent.
        Map<String, Object> inboundFlightMap = getFlightMap(inboundFlight, true);
        FISFlightValue outboundFlight = standEvent.getOutbFlight();
        Map<String, Object> outboundFlightMap = getFlightMap(outboundFlight, false);

        stateMap.put("inbound", inboundFlightMap);
        stateMap.put("outbound", outboundFlightMap);
        
        // Inbound values take precedence. An outbound value is used only when the inbound one is
        // blank after trimming; when both are non-blank and differ, an error is logged and the
        // inbound value is kept. Example: inbound "A320" and outbound "A321" give "A320" plus a
        // log entry, while inbound null and outbound "B738" give "B738". Null from either flight
        // becomes an empty string, so the final values are never null.
        String aircraftType = "";
        String registration = "";        
        if(inboundFlight != null){
            aircraftType = inboundFlight.getAircraftType();
            if(aircraftType == null) aircraftType = "";
            registration = inboundFlight.getRegistration();
            if(registration == null) registration = "";
            
            if(outboundFlight != null){
                String tmpAircraftType = outboundFlight.getAircraftType();
                if(tmpAircraftType == null) tmpAircraftType = "";

                // First value? 
                if(aircraftType.trim().length() == 0) {
                    aircraftType = tmpAircraftType;
                }

                // Added second value and issue warning
                else if(tmpAircraftType.trim().length() != 0 && !tmpAircraftType.equals(aircraftType)){
                    log.error("Different aircraft type in inbound and outbound flight!"
                            + " Inbound = '" + aircraftType + "' Outbound = '" + tmpAircraftType
                            + "'. Assuming that inbound is correct ...");
                }
                
                String tmpRegistration = outboundFlight.getRegistration();
                if(tmpRegistration == null) tmpRegistration = "";

                // First value? 
                if(registration.trim().length() == 0) {
                    registration = tmpRegistration;
                }
                // Added second value and issue warning
                else if(tmpRegistration.trim().length() != 0 && !tmpRegistration.equals(registration)){                    
                    log.error("Different registration in inbound and outbound flight!"
                            + " Inbound = '" + registration + "' Outbound = '" + tmpRegistration
                            + "'. Assuming that inbound is correct ...");
                }
                
            }
        }
        else if(outboundFlight != null){
            // Only the outbound flight exists here, so its values are used directly, with null
            // turned into an empty string.
            aircraftType = outboundFlight.getAircraftType();
            if(aircraftType == null) aircraftType = "";
            registration = outboundFlight.getRegistration();
            if(registration == null) registration = "";
        }
        
        stateMap.put("AircraftType", aircraftType);
        stateMap.put("reg", registration);

        valueMap.put("StateModel_" + stateModelId, stateMap);

        return valueMap;
    }
    
    /**
     * Flattens a flight into a map with fixed keys. Null strings become "", and every time is 0
     * when the flight itself is null. The best time goes under "starttime" next to "origin" for
     * inbound flights, and under "endtime" next to "destination" for outbound ones, so the key set
     * differs by direction.
     */
    private Map<String, Object> getFlightMap(FISFlightValue flightEvent, boolean inbound){
        long bestTime = 0;
        long estimatedTime = 0;
        long scheduledTime = 0;
        long onOffBlock = 0;
        String flightNumber = "";
        String flightType = "";
        String movementType = "";
        String origin = "";
        String destination = "";
        
        if(flightEvent != null){
            bestTime = flightEvent.getBestTime();
            estimatedTime = flightEvent.getEstimatedTime();
            scheduledTime = flightEvent.getScheduledTime();
            onOffBlock = flightEvent.getOnOffBlockTime();
            
            flightNumber = flightEvent.getFlightNumber();
            if(flightNumber == null) flightNumber = "";
            
            flightType = flightEvent.getFlightNature();
            if(flightType == null) flightType = "";
            
            movementType = flightEvent.getMovementType();
            if(movementType == null) movementType= "";
            
            origin = flightEvent.getOrigin();
            if(origin == null) origin= "";
            
            destination = flightEvent.getDestination();
            if(destination == null) destination= "";
        }
        
        Map<String, Object> flightMap = new HashMap();
        
        flightMap.put("flightNo", flightNumber);
        flightMap.put("flightType", flightType);
        flightMap.put("movementType", movementType);
        
        flightMap.put("estimatedTime", estimatedTime);
        flightMap.put("scheduledTime", scheduledTime);
        flightMap.put("oBlock", onOffBlock); 
        
        if(inbound){
            flightMap.put("origin", origin);
            flightMap.put("starttime", bestTime);
        }
        else{
            flightMap.put("destination", destination);
            flightMap.put("endtime", bestTime); 
        }
        
        return flightMap;
    }

    /**
     * Returns a map of units. Each entry in the map represents a units
     * information with the key of the map consisting of the unit ID and the
     * value a submap with the current data of that unit.
     *
     * @return map of unit ID to unit data
     */
    @Override
    @Business(viewType = "both")
    public ConcurrentHashMap<Long, Map<String, Object>> getOnlineUnitData() {

        String method = "getOnlineMapData(): ";

        // Each source is queried once for all units and regrouped by unit ID before the loop. The
        // per-unit helpers then only do map lookups instead of one query per unit.
        ConcurrentHashMap<Long, Map<String, Object>> allStamps = new ConcurrentHashMap();

        // The identity map drives the loop. Only units with an identity, deleted ones included,
        // appear in the result, and cache entries for other unit IDs are ignored.
        Map<Long, UnitIdentity> unitIdentities = getAllUnitIdentities();
        // The cutoff is 86,400,000 ms before now. getAllNotifyEvents then groups the returned
        // entries by unit and trims each unit's list to the configured cap.
        long startTime = System.currentTimeMillis() - NOTIFICATION_OFFSET_TIME;

        Collection<NotifyHistory> notifiesList = this.notifyFacadeLocal.findAllOlderThanGivenTimestamp(startTime);
        Map<Long, List<NotifyHistory>> notifyEvents = getAllNotifyEvents(notifiesList);

        Map<Long, Notification> notifyMessages = getAllNotifyMessages();
        Map<Long, KeepAliveCache> currentKeepAlives = getAllKeepAliveCache();
        Map<Long, UseCache> currentUseEvents = getAllUseCache();
        // Users are keyed by ID with deleted ones left out, so a login event whose user was
        // deleted finds no match in getUseEvent and is omitted.
        Map<Long, UseUser> useUsers = getAllUsers();

        Collection<ScanmanMsgCache> scanmanMsgList = this.scanmanMsgFacade.findCacheAll();
        Map<Long, Map<Integer, ScanmanMsgCache>> scanManMessages = getAllScanmanMessages(scanmanMsgList);

        Map<Long, InfomanSetup> currentInfomanSetups = getAllCurrentInfomanSetups();
        Map<Long, GdataCache> currentGdatas = getAllCurrentGdataCache();
        Collection<StateCache> stateCacheList = this.stateOutFacadeLocal.findAllCaches();
        Map<Long, Map<Integer, StateCache>> currentStateEvents = getAllCurrentStates(stateCacheList);

        Map<Long, Map<Integer, MeasurementCache>> currentMeasurements = getAllCurrentMeasurements();


        Iterator<Long> ite = unitIdentities.keySet().iterator();
        while (ite.hasNext()) {
            // The helpers write into one flat map in a fixed order, and their key names are
            // distinct. The basic unit data is added last, so it would override any equal key.
            Map<String, Object> mapClientStamp = new HashMap<String, Object>();
            long unitID = ite.next();

            // Scanman messages
            Map<String, Object> scanmanMessageEvents = getScanmanMessagesForUnit(unitID, scanManMessages);
            if (!scanmanMessageEvents.isEmpty()){
                mapClientStamp.putAll(scanmanMessageEvents);
            }

            // Infoman setup messages
            InfomanSetup infomanSetup = currentInfomanSetups.get(unitID);
            // Infoman setup and keep-alive keys are always present, filled with defaults when the
            // unit has no record. Scanman, login, notify, state, measurement and GPS keys appear
            // only when data exists.
            Map<String, Object> infomanSetupEvent = getCurrentInfomanSetupForUnit(unitID, infomanSetup);
            mapClientStamp.putAll(infomanSetupEvent);

            // Keepalive
            KeepAliveCache currentKeepAlive = currentKeepAlives.get(unitID);
            Map<String, Object> keepAliveEvent = getKeepAliveForUnit(unitID, currentKeepAlive);
            mapClientStamp.putAll(keepAliveEvent);

            // Login
            UseCache useCache = currentUseEvents.get(unitID);
            if (useCache != null) {
                Map<String, Object> useEvent = getUseEvent(useCache, useUsers);
                if (useEvent != null) {
                    mapClientStamp.putAll(useEvent);
                }
            }
            // Notifies
            TreeMap<String, Map> notifies = getNotifyMessages(unitID, notifyEvents, notifyMessages);
            if (notifies != null) {
                mapClientStamp.put("NotifyEvents", notifies);
            }

            // Status
            Map<String, Object> stateEvents = getStatesForUnit(unitID, currentStateEvents);
            if (!stateEvents.isEmpty()) {
                mapClientStamp.putAll(stateEvents);
            }

            // Measurements
            Map<String, Object> measurementEvents = getMeasurementsForUnit(unitID, currentMeasurements);
            if (!measurementEvents.isEmpty()) {
                mapClientStamp.putAll(measurementEvents);
            }
            // Gdata
            GdataCache currentGdata = currentGdatas.get(unitID);
            if (currentGdata != null) {
                Map<String, Object> geoEvent = getGeoEventForUnit(currentGdata);
                if (!geoEvent.isEmpty()) {
                    mapClientStamp.putAll(geoEvent);
                }
            }

            // Unit Data
            UnitIdentity unitIdentity = unitIdentities.get(unitID);
            // A unit whose identity or model can't be resolved is skipped entirely. The continue
            // drops the partly built map, so the unit is missing from the result rather than sent
            // without its basic data.
            try {
                Map<String, Object> basicData = getBasicGSEData(unitIdentity);
                mapClientStamp.putAll(basicData);
            } catch (NoAirportMapUnitException ex) {
                log.error("Could not get basic data for unit with ID: " + unitID, ex);
                continue;
            }

            allStamps.put(unitID, mapClientStamp);
        }

        return allStamps;

    }

    /**
     * Depth-first, pre-order search for the node whose unit ID equals unitGroupId; it returns the
     * first match, or null. Unlike isUnitIdInGroup, it descends into every node that reports
     * children, whatever the unit's basic flag.
     */
    private UnitTreeNode findUnitGroupNode(UnitTreeNode unitNode, long unitGroupId) {

        if (unitNode == null) {
            return null;
        }
        UnitTreeNode ret = null;
        UnitModel unitModelValue = unitNode.getData().getUnitModel();
        long unitId = unitModelValue.getUnitId();
        if (unitId == unitGroupId) {
            return unitNode;
        }
        if (unitNode.hasChildren()) {
            List<UnitTreeNode> children = unitNode.getChildren();
            if (children != null) {
                for (UnitTreeNode childUnitNode : children) {
                    ret = findUnitGroupNode(childUnitNode, unitGroupId);
                    if (ret != null) {
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Checks whether unitId is the given node or one of its descendants. It stops descending at
     * nodes whose unit model is marked basic, so nothing below such a node can match. Example:
     * group 2 has child 5, and 5 is basic with child 8; unit 5 matches, unit 8 does not.
     */
    private boolean isUnitIdInGroup(UnitTreeNode unitNode, long unitId) {

        boolean ret = false;
        if (unitNode == null) {
            return ret;
        }
        UnitModel unitModelValue = unitNode.getData().getUnitModel();
        long thisUnitId = unitModelValue.getUnitId();
        if (thisUnitId == unitId) {
            ret = true;
            return ret;
        }
        if (!unitModelValue.getBasic()) {
            List<UnitTreeNode> children = unitNode.getChildren();
            if (children != null) {
                for (UnitTreeNode childUnitNode : children) {
                    ret = isUnitIdInGroup(childUnitNode, unitId);
                    if (ret) {
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Groups state cache entries as unit ID → state model ID → entry; a later entry with the same
     * pair replaces the earlier one. Null input gives an empty map, which getStatesForUnit turns
     * into no keys.
     */
    private Map<Long, Map<Integer, StateCache>> getAllCurrentStates(Collection<StateCache> stateCache) {

        Map<Long, Map<Integer, StateCache>> states = new HashMap();
        if (stateCache != null) {
            Iterator<StateCache> it = stateCache.iterator();
            while (it.hasNext()) {
                StateCache value = it.next();
                long unitId = value.getUnitId();
                Map<Integer, StateCache> msgs = states.get(unitId);
                if (msgs == null) {
                    msgs = new HashMap();
                }
                msgs.put(value.getStateModelId(), value);
                states.put(unitId, msgs);
            }
        }

        return states;
    }

    /**
     * Keeps one setup per unit ID. If the facade returns several for a unit, the last in iteration
     * order is kept.
     */
    private Map<Long, InfomanSetup> getAllCurrentInfomanSetups() {
        Map<Long, InfomanSetup> infomanSetups = new HashMap();
        Collection<InfomanSetup> col = this.infomanSetupFacade.getAllCurrentInfomanSetups();
        Iterator<InfomanSetup> it = col.iterator();
        while (it.hasNext()) {
            InfomanSetup value = it.next();
            infomanSetups.put(value.getUnitId(), value);
        }
        return infomanSetups;
    }

    /**
     * Keeps one GPS cache entry per unit ID, the last iterated winning. Units without an entry get
     * no geo keys.
     */
    private Map<Long, GdataCache> getAllCurrentGdataCache() {
        Map<Long, GdataCache> gdatas = new HashMap();
        Collection<GdataCache> col = this.gdataFacadeLocal.findCacheAll();
        Iterator<GdataCache> it = col.iterator();
        while (it.hasNext()) {
            GdataCache value = it.next();
            gdatas.put(value.getUnitId(), value);
        }
        return gdatas;
    }

    /**
     * Same two-level grouping as getAllCurrentStates, but the inner key is the measurement
     * definition ID. A null list from the facade gives an empty map.
     */
    private Map<Long, Map<Integer, MeasurementCache>> getAllCurrentMeasurements() {
        Map<Long, Map<Integer, MeasurementCache>> measurements = new HashMap();
        List<MeasurementCache> measurementCacheList = measurementFacadeLocal.getMeasurementCache();
        if (measurementCacheList == null) {
            return measurements;
        }
        Iterator<MeasurementCache> it = measurementCacheList.iterator();
        while (it.hasNext()) {
            MeasurementCache value = it.next();
            long unitId = value.getUnitId();
            Map<Integer, MeasurementCache> measurementsOfUnit = measurements.get(unitId);
            if (measurementsOfUnit == null) {
                measurementsOfUnit = new HashMap();
            }
            measurementsOfUnit.put(value.getMeasurementDefinitionId(), value);
            measurements.put(unitId, measurementsOfUnit);
        }
        return measurements;
    }

    /**
     * Null entries are skipped. Each unit keeps one use entry, and the last one iterated for a
     * unit replaces earlier ones.
     */
    private Map<Long, UseCache> getAllUseCache() {
        Map<Long, UseCache> useEvents = new HashMap();
        Collection<UseCache> allUseCacheCol = this.useFacade.findAllUseCache();
        Iterator<UseCache> it = allUseCacheCol.iterator();
        while (it.hasNext()) {
            UseCache value = it.next();
            if (value == null) {
                continue;
            }
            useEvents.put(value.getUnitId(), value);
        }
        return useEvents;
    }

    /**
     * Fetches users including deleted ones and drops the deleted ones here, so the returned map
     * holds only non-deleted users keyed by user ID.
     */
    private Map<Long, UseUser> getAllUsers() {
        Map<Long, UseUser> useEvents = new HashMap();
        Collection<UseUser> allUseCacheCol = this.useUserAdminFacade.getAllUseUsersIncludeDeleted();
        Iterator<UseUser> it = allUseCacheCol.iterator();
        while (it.hasNext()) {
            UseUser value = it.next();
            if (value == null) {
                continue;
            }
            if (!value.getDeleted()) {
                useEvents.put(value.getId(), value);
            }
        }
        return useEvents;
    }

    /**
     * Keeps one keep-alive entry per unit ID, the last iterated winning. Units without an entry
     * get defaults later in getKeepAliveForUnit.
     */
    private Map<Long, KeepAliveCache> getAllKeepAliveCache() {
        String method = "getAllKeepAliveCache(): ";
        Map<Long, KeepAliveCache> alives = new HashMap();
        Collection<KeepAliveCache> col = this.keepAliveOutFacadeLocal.findAll();
        Iterator<KeepAliveCache> it = col.iterator();
        while (it.hasNext()) {
            KeepAliveCache keepAliveCache = it.next();
            alives.put(keepAliveCache.getUnitId(), keepAliveCache);
        }
        return alives;
    }

    /**
     * Returns all unit identities, including deleted ones, keyed by unit ID.
     *
     * @return map of unit ID to unit identity
     */
    private Map<Long, UnitIdentity> getAllUnitIdentities() {
        String method = "getAllUnitIdentities(): ";
        Map<Long, UnitIdentity> identities = new HashMap();
        // Deleted units are kept, and their deleted flag goes out as UnitDeletedFlag through
        // getBasicGSEData.
        Collection<UnitIdentity> col = this.unitFacade.findAllIncludingDeleted();
        Iterator<UnitIdentity> it = col.iterator();
        while (it.hasNext()) {
            UnitIdentity value = it.next();
            identities.put(value.getUnitId(), value);
        }
        return identities;
    }

    /**
     * Groups scanman cache entries by unit and then by message type, so each unit keeps one entry
     * per type, the last iterated. The collection is iterated without a null check.
     * getScanmanMessagesForUnit reads types 9, 10 and 25 from the result.
     */
    private Map<Long, Map<Integer, ScanmanMsgCache>> getAllScanmanMessages(Collection<ScanmanMsgCache> scanmanMsgCache) {
        String method = "getScanmanMessages(): ";
        Map<Long, Map<Integer, ScanmanMsgCache>> messages = new HashMap();

        Iterator<ScanmanMsgCache> it = scanmanMsgCache.iterator();
        while (it.hasNext()) {
            ScanmanMsgCache value = it.next();
            long unitId = value.getUnitId();
            Map<Integer, ScanmanMsgCache> msgs = messages.get(unitId);
            if (msgs == null) {
                msgs = new HashMap();
            }
            msgs.put(value.getType(), value);
            messages.put(unitId, msgs);
        }
        return messages;
    }

    /**
     * Notification definitions keyed by ID. getNotifyMessages looks up each history entry's
     * message ID here to get the display name.
     */
    private Map<Long, Notification> getAllNotifyMessages() {
        String method = "getAllNotifyMessages(): ";
        Map<Long, Notification> messages = new HashMap();
        Collection<Notification> col = this.notificationAdminFacade.getAllNotifications();
        Iterator<Notification> it = col.iterator();
        while (it.hasNext()) {
            Notification value = it.next();
            messages.put(value.getId(), value);
        }
        return messages;
    }

    /**
     * Groups history entries per unit in the order the facade returns them. It then caps each
     * unit's list through limitAmountOfNotifies, which edits the lists in place.
     */
    private Map<Long, List<NotifyHistory>> getAllNotifyEvents(Collection<NotifyHistory> notifyHistory) {
        String method = "getAllNotifyEvents(): ";
        Map<Long, List<NotifyHistory>> notifies = new HashMap();

        Iterator<NotifyHistory> it = notifyHistory.iterator();

        while (it.hasNext()) {
            NotifyHistory value = it.next();
            long unitId = value.getUnitId();
            List<NotifyHistory> notifyList = notifies.get(unitId);
            if (notifyList == null) {
                notifyList = new ArrayList();
            }
            notifyList.add(value);
            notifies.put(unitId, notifyList);
        }

        limitAmountOfNotifies(notifies);

        return notifies;
    }

    /**
     * Refreshes the cap from configuration, then trims every list longer than the cap. Such a list
     * is sorted newest first, and everything from index cap onward is removed, so the newest
     * entries survive. Example: 520 entries with a cap of 500 are sorted and the 20 oldest
     * cleared. Lists at or under the cap are not sorted and keep their original order.
     */
    private void limitAmountOfNotifies(Map<Long, List<NotifyHistory>> notifies) {

        if (this.configurationLocal.isConfigured("observable.notifies.maximumPerUnitPerDay")) {
            try {
                this.maxOfNotifyEvents = this.configurationLocal.getInteger("observable.notifies.maximumPerUnitPerDay");
            } catch (Throwable ex) {
                log.error("Could not get property \"observable.notifies.maximumPerUnitPerDay\"", ex);
            }
        }
        Iterator<List<NotifyHistory>> it = notifies.values().iterator();
        while (it.hasNext()) {
            List<NotifyHistory> tmp = it.next();
            if (tmp.size() > this.maxOfNotifyEvents) {
                Collections.sort(tmp, this.comparator);

                if (tmp.size() >= 1) {
                    // subList(...).clear() removes the tail range from the backing list itself, so
                    // the list in the map shrinks without being replaced.
                    tmp.subList(this.maxOfNotifyEvents, tmp.size()).clear();
                }
            }
        }

    }

    /**
     * Gets a map with all needed informations for unit queried by unitId.
     *
     * @param unitID unit id to query for
     * @param infomanMessagesNeeded the query needs data about infoman messages
     * @param notifyMessagesNeeded the query needs data about notify messages
     * @param useMessagesNeeded the query needs data about use messages
     * @return Map with unit data depending on the need to query for certain
     * informations
     * @throws NoAirportMapUnitException
     */
    @Override
    @Business(viewType = "both")
    public Map<String, Object> getUnitData(long unitID, boolean infomanMessagesNeeded, boolean notifyMessagesNeeded, boolean useMessagesNeeded) throws NoAirportMapUnitException {
        String method = "getUnitData(): ";
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();

        // Get Scanman data
        if (infomanMessagesNeeded) {
            // infomanMessagesNeeded controls both the scanman messages and the infoman setup. The
            // bulk grouping helper is reused on a list holding only this unit's entries.
            Collection<ScanmanMsgCache> scanmanMsgList = this.scanmanMsgFacade.findCacheByUnit(unitID);
            Map<Long, Map<Integer, ScanmanMsgCache>> scanManMessages = getAllScanmanMessages(scanmanMsgList);
            Map<String, Object> scanmanMessageEvents = getScanmanMessagesForUnit(unitID, scanManMessages);
            if (!scanmanMessageEvents.isEmpty()){
                mapClientStamp.putAll(scanmanMessageEvents);
            }
            
            InfomanSetup infomanSetup = null;
            
            // A missing setup (ObjectNotFoundException) is ignored, so the infoman keys are still
            // sent with their empty defaults.
            try{
                infomanSetup = infomanSetupFacade.getCurrentInfomanSetup(unitID);
            }
            catch(ObjectNotFoundException ex){}
            
            Map<String, Object> infomanSetupEvent = getCurrentInfomanSetupForUnit(unitID, infomanSetup);
            mapClientStamp.putAll(infomanSetupEvent);
        }

        // Get Login data
        if (useMessagesNeeded) {
            // All non-deleted users are loaded even for one unit, because getUseEvent resolves the
            // login's user through this map.
            Map<Long, UseUser> useUsers = getAllUsers();
            UseCache useCache = this.useFacade.findByUnitId(unitID);
            if (useCache != null) {
                Map<String, Object> useEvent = getUseEvent(useCache, useUsers);
                if (useEvent != null) {
                    mapClientStamp.putAll(useEvent);
                }
            }
        }

        // Get notifies data
        if (notifyMessagesNeeded) {
            Map<Long, Notification> notifyMessages = getAllNotifyMessages();
            // Uses the same one-day cutoff as the bulk query, and this unit's list is likewise
            // trimmed to the configured cap.
            long startTime = System.currentTimeMillis() - NOTIFICATION_OFFSET_TIME;
            Collection<NotifyHistory> notifyHistory = this.notifyFacadeLocal.findNotifyHistoryAllOlderThanGivenTimestampByUnitId(unitID, startTime);
            Map<Long, List<NotifyHistory>> notifyEvents = getAllNotifyEvents(notifyHistory);
            TreeMap<String, Map> notifies = getNotifyMessages(unitID, notifyEvents, notifyMessages);
            if (notifies != null) {
                mapClientStamp.put("NotifyEvents", notifies);
            }
        }

        // Get keep-alive data
        KeepAliveCache currentKeepAlive = this.keepAliveOutFacadeLocal.findByUnitId(unitID);
        // Keep-alive, state, GPS and basic data are fetched whatever the flags say.
        Map<String, Object> keepAliveEvent = getKeepAliveForUnit(unitID, currentKeepAlive);
        mapClientStamp.putAll(keepAliveEvent);

        // Get status data
        Collection<StateCache> stateCache = this.stateOutFacadeLocal.findByUnitId(unitID);
        Map<Long, Map<Integer, StateCache>> currentStateEvents = getAllCurrentStates(stateCache);
        Map<String, Object> stateEvents = getStatesForUnit(unitID, currentStateEvents);
        if (!stateEvents.isEmpty()) {
            mapClientStamp.putAll(stateEvents);
        }

        // Get GPS data
        GdataCache currentGdata = this.gdataFacadeLocal.findCacheByUnitId(unitID);
        if (currentGdata != null) {
            Map<String, Object> geoEvent = getGeoEventForUnit(currentGdata);
            if (!geoEvent.isEmpty()) {
                mapClientStamp.putAll(geoEvent);
            }
        }

        // Get unit identity and model data
        UnitIdentity unitIdentity = this.unitFacade.getUnitIdentity(unitID);
        // Unlike the bulk query, a missing identity or model here propagates
        // NoAirportMapUnitException to the caller instead of skipping the unit, and the keys
        // gathered so far are discarded.
        Map<String, Object> basicData = getBasicGSEData(unitIdentity);
        mapClientStamp.putAll(basicData);
        return mapClientStamp;
    }

    /**
     * Builds the six basic keys for a unit. A null identity or a failing getUnitModel raises
     * NoAirportMapUnitException. Failures reading the airport-map and deleted flags are logged and
     * leave those flags false. A missing type identity leaves UnitType and UnitKind null, and
     * blank type or image-type names also become null rather than empty strings.
     */
    private Map<String, Object> getBasicGSEData(UnitIdentity unitIdentity) throws NoAirportMapUnitException {
        if (unitIdentity == null) {
            throw new NoAirportMapUnitException();
        }
        long unitID = unitIdentity.getUnitId();

        UnitModel unitModel = null;
        UnitTypeIdentity unitTypeIdentityValue = null;
        String unitTypeName = null;
        String unitSymbolName = null;
        boolean airportMapFlag = false;
        boolean deletedMapFlag = false;

        try {
            unitModel = unitIdentity.getUnitModel();
        } catch (Throwable ex) {
            log.error("Could not get UnitModel for unit with unitId '" + unitID + "'!");
            throw new NoAirportMapUnitException();
        }

        try {
            airportMapFlag = unitModel.getAirportmapVisible();
        } catch (Throwable ex) {
            log.error("Could not determine airport map visible flag for unit with unitId '" + unitID + "'!");
        }

        try {
            deletedMapFlag = unitModel.getDeleted();
        } catch (Throwable ex) {
            log.error("Could not determine deleted unit flag for unit with unitId '" + unitID + "'!");
        }


        try {
            unitTypeIdentityValue = unitModel.getUnitTypeIdentity();
        } catch (Throwable ex) {
            log.error("No unit type identity for unit with unitId '" + unitID + "' found!");
        }
        if (unitTypeIdentityValue != null) {
            // Unlike the calls above, this line is outside a try block, so an exception from
            // getImageType or getName propagates to the caller.
            String tmp = unitTypeIdentityValue.getImageType().getName();
            if (tmp != null && tmp.trim().length() > 0) {
                unitSymbolName = tmp;
            }
            tmp = unitTypeIdentityValue.getName();
            if (tmp != null && tmp.trim().length() > 0) {
                unitTypeName = tmp;
            }
        }

        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        mapClientStamp.put("UnitId", unitID);
        mapClientStamp.put("UnitType", unitTypeName);
        mapClientStamp.put("UnitKind", unitSymbolName);
        mapClientStamp.put("UnitName", unitIdentity.getName());
        mapClientStamp.put("UnitAirportMapFlag", airportMapFlag);
        mapClientStamp.put("UnitDeletedFlag", deletedMapFlag);
        return mapClientStamp;
    }

    /**
     * Returns the cached area, or, when it is null, a new local Area with area "-", description
     * "(not defined)" and priority 0. getGeoEventForUnit therefore always has text to send for
     * "Area" and "AreaName".
     */
    private Area getArea(GdataCache currentGdata) {
        Area area = currentGdata.getArea();
        if (area == null) {
            log.trace("Empty area in CURRENT_GDATA_CACHE for unitId '" + currentGdata.getUnitId() + "'. Seems like GSE is out of space.");

            // Create simulated area
            area = new Area();
            area.setArea("-");
            area.setDescription("(not defined)");
            area.setPriority(0);
        }
        return area;
    }

    /**
     * Picks up to three messages by type from the unit's grouped scanman entries. Type 9 feeds the
     * SmError keys, 10 the SmIp keys and 25 the SmBoot keys, each as a create time and message
     * pair. Types without an entry add no keys, and a unit with no entries yields an empty map.
     */
    private Map<String, Object> getScanmanMessagesForUnit(long unitID, Map<Long, Map<Integer, ScanmanMsgCache>> scanManMessages) {
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        ScanmanMsgCache lastIPMessage = null;
        ScanmanMsgCache lastBootMessage = null;
        ScanmanMsgCache lastErrorMessage = null;
        Map<Integer, ScanmanMsgCache> msgs = scanManMessages.get(unitID);
        if (msgs != null) {
            lastErrorMessage = msgs.get(9);
            lastIPMessage = msgs.get(10);
            lastBootMessage = msgs.get(25);
        }
        if (lastBootMessage != null) {
            mapClientStamp.put("SmBootTimestamp", lastBootMessage.getCreateTime());
            mapClientStamp.put("SmBootMessage", lastBootMessage.getMessage());
        }
        if (lastIPMessage != null) {
            mapClientStamp.put("SmIpTimestamp", lastIPMessage.getCreateTime());
            mapClientStamp.put("SmIpMessage", lastIPMessage.getMessage());
        }
        if (lastErrorMessage != null) {
            mapClientStamp.put("SmErrorTimestamp", lastErrorMessage.getCreateTime());
            mapClientStamp.put("SmErrorMessage", lastErrorMessage.getMessage());
        }
        return mapClientStamp;
    }

    /**
     * A unit without a keep-alive record gets timestamp 0 and timeout false, so only the zero
     * timestamp tells "never reported" apart from "not timed out". Otherwise timeout is true when
     * the record's create time is more than infomanKeepaliveTimeout milliseconds old. With the
     * 300-minute default, a record created 20 minutes ago is not timed out, and one created 6
     * hours ago is.
     */
    private Map<String, Object> getKeepAliveForUnit(long unitID, KeepAliveCache currentKeepAlive) {
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        boolean currentKeepAliveTimeout = false;

        if (currentKeepAlive == null) {
            currentKeepAlive = new KeepAliveCache();
            currentKeepAlive.setUnitId(unitID);
            currentKeepAlive.setReceiveTime(0L);
            currentKeepAlive.setCreateTime(0L);
            currentKeepAliveTimeout = false;
        } else if ((System.currentTimeMillis() - currentKeepAlive.getCreateTime()) > infomanKeepaliveTimeout) {
            currentKeepAliveTimeout = true;
        }

        mapClientStamp.put("KeepaliveTimestamp", currentKeepAlive.getCreateTime());
        mapClientStamp.put("KeepaliveTimeout", currentKeepAliveTimeout);
        return mapClientStamp;
    }

    /**
     * Always emits all ten infoman keys. Without a setup they default to empty strings and false;
     * with one, values are copied as the setup returns them, including any nulls.
     */
    private Map<String, Object> getCurrentInfomanSetupForUnit(long unitID, InfomanSetup infomanSetup) {
        String method = "getCurrentInfomanSetupForUnit(): ";
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        String configName = "";
        boolean configUpToDate = false;
        String hardware = "";
        String hardwareSN = "";
        String infomanSN = "";
        String javaVMVersion = "";
        String kernelVersion = "";
        String pmVersion = "";
        String rootFSVersion = "";
        String swVersion = "";
        if (infomanSetup != null) {
            configName = infomanSetup.getConfigurationName();
            configUpToDate = infomanSetup.getConfigurationUpToDate();
            hardware = infomanSetup.getHardware();
            hardwareSN = infomanSetup.getHardwareSn();
            infomanSN = infomanSetup.getInfomanSn();
            javaVMVersion = infomanSetup.getJavaVmVersion();
            kernelVersion = infomanSetup.getKernelVersion();
            pmVersion = infomanSetup.getPowerManagementVersion();
            rootFSVersion = infomanSetup.getRootfsVersion();
            swVersion = infomanSetup.getSoftwareVersion();
        }
        mapClientStamp.put("infomanConfigurationName", configName);
        mapClientStamp.put("infomanConfigurationUpToDate", configUpToDate);
        mapClientStamp.put("infomanHardware", hardware);
        mapClientStamp.put("infomanHardwareSN", hardwareSN);
        mapClientStamp.put("infomanInfomanSN", infomanSN);
        mapClientStamp.put("infomanJavaVMVersion", javaVMVersion);
        mapClientStamp.put("infomanKernelVersion", kernelVersion);
        mapClientStamp.put("infomanPMVersion", pmVersion);
        mapClientStamp.put("infomanRootFSVersion", rootFSVersion);
        mapClientStamp.put("infomanSoftwareVersion", swVersion);

        return mapClientStamp;
    }

    /**
     * Null input gives an empty map. Otherwise the GPS fields, the begin time, and the area code
     * and description are added, with the area falling back to the placeholder from getArea.
     */
    private Map<String, Object> getGeoEventForUnit(GdataCache currentGdata) {
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        if (currentGdata != null) {
            mapClientStamp.put("GeoBegin", currentGdata.getBeginTime());
            mapClientStamp.put("GpsGga", currentGdata.getGgaRec());
            mapClientStamp.put("GpsRmc", currentGdata.getRmcRec());
            mapClientStamp.put("GpsTrusted", currentGdata.getTrusted());
            mapClientStamp.put("GpsLatMsec", currentGdata.getLatMsec());
            mapClientStamp.put("GpsLongMsec", currentGdata.getLongMsec());
            Area area = getArea(currentGdata);
            mapClientStamp.put("Area", area.getArea());
            mapClientStamp.put("AreaName", area.getDescription());
        }
        return mapClientStamp;
    }

    /**
     * Emits one nested map per measurement definition under "Measurement_<id>", holding the value
     * and its begin time. Example: definitions 4 and 7 for the unit produce keys Measurement_4 and
     * Measurement_7.
     */
    private Map<String, Object> getMeasurementsForUnit(long unitId, Map<Long, Map<Integer, MeasurementCache>> currentMeasurements) {
        String methodName = "getMeasurementsForUnit(): ";
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        if (currentMeasurements == null) {
            return mapClientStamp;
        }
        Map<Integer, MeasurementCache> measurementDefnIds = currentMeasurements.get(unitId);
        if (measurementDefnIds == null) {
            return mapClientStamp;
        }

        Iterator<Integer> ite = measurementDefnIds.keySet().iterator();
        while (ite.hasNext()) {
            int measurementDefnId = ite.next();
            MeasurementCache measurement = measurementDefnIds.get(measurementDefnId);
            Map<String, Object> measurementMap = new HashMap<String, Object>();
            measurementMap.put("MeasurementValue", measurement.getValue());
            measurementMap.put("MeasurementBegin", measurement.getBeginTime());
            mapClientStamp.put("Measurement_" + measurementDefnId, measurementMap);
        }
        return mapClientStamp;
    }

    /**
     * Produces the login keys only when the use entry has a user ID and that ID is among the
     * non-deleted users. Otherwise it logs and returns null, and callers then add nothing.
     * UseEventLogin is always true when a map is returned.
     */
    private Map<String, Object> getUseEvent(UseCache useEvent, Map<Long, UseUser> useUsers) {
        Long userId = useEvent.getUseUserId();
        if (userId != null) {
            UseUser useUserValue = useUsers.get(userId);
            if (useUserValue != null) {
                Map<String, Object> mapClientStamp = new HashMap<String, Object>();
                mapClientStamp.put("UseEventTimestamp", useEvent.getBeginTime());
                mapClientStamp.put("UseEventLogin", true);
                mapClientStamp.put("UseEventReceiveTime", useEvent.getBeginReceiveTime());
                mapClientStamp.put("UseEventUserKey", useUserValue.getKeyId());
                mapClientStamp.put("UseEventDriverName", useUserValue.getName());
                mapClientStamp.put("UseEventPersonalNumber", useUserValue.getPersonalNumber());
                return mapClientStamp;
            } else {
                log.error("getUseEvent(): User with id '" + userId + "' not found, will not add login event for unit with id '" + useEvent.getUnitId() + "'");
            }
        } else {
            log.info("getUseEvent(): User in UseEvent with id '" + useEvent.getPrimaryKey() + "' was null, will not add login event for unit with id '" + useEvent.getUnitId() + "'");
        }
        return null;
    }

    /**
     * Returns null when the unit has no notify list, which lets callers omit the key. Each history
     * entry becomes a map keyed "<createTime>_<messageId>". The TreeMap orders these keys as
     * strings, which matches time order only while timestamps have equal digit counts: with times
     * 5000 and 12000, key 12000_3 sorts before 5000_12. Entries with the same time and message ID
     * share a key, so the later one replaces the earlier. An unknown message ID gives an empty
     * message text.
     */
    private TreeMap<String, Map> getNotifyMessages(Long uid, Map<Long, List<NotifyHistory>> notifyEvents, Map<Long, Notification> notifyMessages) {
        TreeMap<String, Map> notifyMap = null;
        Collection<NotifyHistory> notifys = notifyEvents.get(uid);
        if (notifys != null) {
            notifyMap = new TreeMap<String, Map>();
            Iterator<NotifyHistory> ite = notifys.iterator();
            while (ite.hasNext()) {
                NotifyHistory nhv = ite.next();
                long timestamp = nhv.getCreateTime();
                long messageId = nhv.getMessageId();
                Notification value = notifyMessages.get(messageId);
                String message = "";

                if (value != null) {
                    message = value.getDefaultName();
                }

                HashMap valueMap = new HashMap();
                valueMap.put("UnitId", nhv.getUnitId());
                valueMap.put("NotifyMessageID", messageId);
                valueMap.put("NotifyMessage", message);
                valueMap.put("NotifyEntry", nhv.getEntry());
                valueMap.put("NotifyTimestamp", timestamp);
                valueMap.put("NotifyReceiveTime", nhv.getReceiveTime());
                notifyMap.put(timestamp + "_" + messageId, valueMap);

            }
        }
        return notifyMap;
    }

    /**
     * Emits one nested map per state model under "StateModel_<id>", holding the state ID, begin
     * time and remark. A null map, or a unit with no entry, gives an empty result.
     */
    private Map<String, Object> getStatesForUnit(long unitId, Map<Long, Map<Integer, StateCache>> currentStateEvents) {
        String methodName = "getStatesForUnit(): ";
        Map<String, Object> mapClientStamp = new HashMap<String, Object>();
        if (currentStateEvents != null) {
            Map<Integer, StateCache> stateModels = currentStateEvents.get(unitId);
            if (stateModels != null) {
                Iterator<Integer> ite = stateModels.keySet().iterator();
                while (ite.hasNext()) {
                    int stateModel = ite.next();
                    StateCache state = stateModels.get(stateModel);
                    Map<String, Object> stateMap = new HashMap<String, Object>();
                    stateMap.put("StateId", state.getStateId());
                    stateMap.put("StateBegin", state.getBeginTime());
                    stateMap.put("StateRemark", state.getRemark());

                    mapClientStamp.put("StateModel_" + state.getStateModelId(), stateMap);
                }
            }
        }
        return mapClientStamp;
    }

    // Orders notifies newest first
    private class NotifyComparator implements Comparator {

        /**
         * Compares create times with == and < instead of subtracting, so a long overflow can't
         * flip the sign. An older o1 returns 1, which places it after newer entries. Equal times
         * return 0, and because Collections.sort is stable, such entries keep their list order.
         */
        @Override
        @Business(viewType = "local")
        public int compare(Object o1, Object o2) {
            int value = 0;
            if (((NotifyHistory) o1).getCreateTime() == ((NotifyHistory) o2).getCreateTime()) {
                value = 0;
            } else if (((NotifyHistory) o1).getCreateTime() < ((NotifyHistory) o2).getCreateTime()) {
                value = 1;
            } else {
                value = -1;
            }
            return value;
        }
    }
}
