package de.seldelia.web.map.components.cache;

import de.seldelia.util.observable.interfaces.StandsBulkDataUpdateListener;
import de.seldelia.util.observable.interfaces.UnitBulkDataUpdateListener;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.timer.StandCacheUpdateTask;
import de.seldelia.web.map.timer.UnitCacheUpdateTask;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataOut.mapclient.MapClientFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Cache for unit, stand and area data, loaded from database and kept up to date by events received via JMS.
 */
public final class DataCache extends JMSMessageListener implements UnitBulkDataUpdateListener,
        StandsBulkDataUpdateListener {

    /** Static constant Log for logging functions */
    private static final Log log = LogFactory.getLog(DataCache.class);

    /** Distinguishing between unit data vs. stand data in onMessage() */
    private enum DataType {
        /**
         * UNKNOWN covers every event type that getDataTypeOfEvent does not recognise.
         */
        UNIT, STAND, UNKNOWN
    };

    /** Needed for reading area data */
    private AreaInFacadeRemote areaInFacadeBean = null;

    /** Needed for reading unit and stand data */
    private MapClientFacadeLocal mapClientFacade = null;

    /** Needed for reading unit type data */
    private UnitFacadeRemote unitFacade = null;

    /** Singleton */
    private static volatile DataCache unitBulkData = null;

    /** Lock for singleton lock section */
    private static final ReentrantLock LOCK = new ReentrantLock();

    /** Locks updating stamps data section */
    private static final Object UPDATE_STAMPS_LOCK = new Object();

    /** Locks updateStamps boolean section */
    private static final Object IS_UPDATING_STAMPS_LOCK = new Object();

    /** boolean wether DB is being read for updating unit stamps cache from database */
    private volatile boolean updatingStamps = false;

    /** A lock object for every unit id */
    private static final HashMap<Long, Object> UNIT_LOCKS = new HashMap<Long, Object>();

    /** Cache GSE data (data type: Map(unitID, Map(key, value))) */
    private final ConcurrentHashMap<Long, Map<String, Object>> allStampsByDBMap =
            new ConcurrentHashMap<Long, Map<String, Object>>();

    /** Locks updating stands data section */
    private static final Object UPDATE_STANDS_LOCK = new Object();

    /** Locks updateStands boolean section */
    private static final Object IS_UPDATING_STANDS_LOCK = new Object();

    /** boolean wether DB is being read for updating stands cache from database */
    private volatile boolean updatingStands = false;

    /** A lock object for every stand id */
    private static final HashMap<String, Object> STAND_LOCKS = new HashMap<String, Object>();

    /** Cache for stands data (data type: Map(standID, Map(key, value)))*/
    private final ConcurrentHashMap<String, Map<String, Object>> allStandsByDBMap =
            new ConcurrentHashMap<String, Map<String, Object>>();

    /** If areas are not initializied, wait on this object */
    private static final Object UPDATE_AREAS_LOCK = new Object();

    /** If areas are not initializied, wait on this boolean object */
    private static final Object IS_UPDATING_AREAS_LOCK = new Object();

    /** boolean wether DB is being read for updating area map cache from database */
    private volatile boolean updatingAreas = false;

    /** Caching areas for fast stamp resolvement vs. saving a string in every unit stamp self */
    private final ConcurrentHashMap<Integer, Map<String, String>> allAreasMap =
            new ConcurrentHashMap<Integer, Map<String, String>>();

    /** Buffer for unit events */
    protected LinkedList<SerializableEventWrapper> unitEventBufferLinkedList = null;

    /** Wether events for units should be buffered or realtime inserted in cache */
    protected boolean unitsEventBufferActive = true;

    /** Period between reloads of the cache from database, default 30 Minutes = 1.800.000 milliseconds */
    private int timeToUpdateBulkData = 1800000;

    /** Default maximum for notify list entries per unit */
    private int maxOfNotifyEvents = 500;

    /** UnitCacheUpdateTask thread pool executor */
    private final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1);

    /** Converts received message text into event wrappers */
    private MessageConverter messageConverter = MessageUtil.getMessageConverter();

    /** Private singleton constructor looking up the facades and starting the initial loading of cache data */
    private DataCache() {
        try {
            InitialContext context = new InitialContext();
            // If any lookup fails, the NamingException skips both parameter reads below, and the
            // defaults of 30 minutes and 500 events stay in effect. A facade that failed its
            // lookup stays null.
            this.areaInFacadeBean = (AreaInFacadeRemote) context.lookup("rts/AreaInFacade/remote");
            this.mapClientFacade = (MapClientFacadeLocal) context.lookup("rts/MapClientFacade/local");
            this.unitFacade = (UnitFacadeRemote) context.lookup("rts/UnitFacade/remote");

            // Read configuration for updating bulk data from database time (periode)
            this.timeToUpdateBulkData = Integer.parseInt(MapUtil.getInstance().getParameter("observable.unitbulkdatathread.dbPeriod",
                    Integer.toString(this.timeToUpdateBulkData)));

            // Read configuration for maximum of notify events in any unit memory map
            this.maxOfNotifyEvents = Integer.parseInt(MapUtil.getInstance().getParameter("observable.notifies.maximumPerUnitPerDay",
                    Integer.toString(this.maxOfNotifyEvents)));
        } catch (NamingException e) {
            log.error("DataCache runs into NamingException", e);
        } catch (NumberFormatException e) {
            // A bad value for the first parameter also skips reading the second one, because both
            // reads share this try block.
            log.error("DataCache runs into NumberFormatException", e);
        }

        // Runs initializing thread:
        new Thread("DataCacheInitializerThread") {

            // Areas are loaded before units because isUnitCacheDataLoaded reports true only when
            // neither the areas nor the stamps are being updated. The periodic timer starts only
            // after the initial load has returned.
            @Override
            public void run() {
                // Initialize cache data with all up-to-date static area map data
                try {
                    updateAreaCache();
                } catch (Throwable ex) {
                    log.error("Initial area cache loading runs into unknown exception", ex);
                }

                // Initialize cache data with all up-to-date data from database for units
                updateUnitBulkData();

                // If stand logic is enabled, cache data for stands
                if (MapUtil.getInstance().isStandsLogicEnabled()) {
                    updateStandsBulkData();
                }

                // Initial bulk data received ...
                log.debug("Initial bulk data received!");

                // If initial bulk data is received, start (periodic) bulk data updates
                startBulkDataUpdateTimer();
            }
        }.start();

    }

    /**
     * Get the singleton instance
     */
    public static DataCache getInstance() {
        // The second check under LOCK keeps two concurrent first callers from both running the
        // constructor. Each construction starts its own loader thread.
        if (unitBulkData == null) {
            LOCK.lock();
            try {
                if (unitBulkData == null) {
                    unitBulkData = new DataCache();
                }
            } finally {
                LOCK.unlock();
            }
        }
        return unitBulkData;
    }

    /**
     * Schedules the periodic reloading of unit data (and stand data, if enabled) from database
     */
    private void startBulkDataUpdateTimer() {
        // Schedule the unit data update task periodically
        this.threadPoolExecutor.scheduleAtFixedRate(new UnitCacheUpdateTask(this), this.timeToUpdateBulkData,
                this.timeToUpdateBulkData, TimeUnit.MILLISECONDS);

        // If stand logic is enabled, run task for updating stand data:
        if (MapUtil.getInstance().isStandsLogicEnabled()) {
            // Schedule the stand data update task periodically
            this.threadPoolExecutor.scheduleAtFixedRate(new StandCacheUpdateTask(this), this.timeToUpdateBulkData,
                    this.timeToUpdateBulkData, TimeUnit.MILLISECONDS);

            // Tasks for cache updating bulk data initialized
            if (log.isDebugEnabled()) {
                // The first periodic run comes one full period after the initial load, because the
                // initial delay equals the period. The minutes shown use integer division: 1800000
                // / 60000 = 30, and 90000 ms is logged as 1.
                log.debug("Units and stands bulk update for cache will be periodically started in "
                        + this.timeToUpdateBulkData / 60000 + " minutes");
            }
        } else {

            // Tasks for cache updating bulk data initialized
            if (log.isDebugEnabled()) {
                // Integer division, as in the stands branch: a period under 60000 ms is logged as
                // 0 minutes.
                log.debug("Units bulk update for cache will be periodically started in " + this.timeToUpdateBulkData / 60000
                        + " minutes");
            }
        }
    }

    /**
     * Updating area cache database reading.
     */
    public void updateAreaCache() {
        String method = "updateAreaCache(): ";

        log.debug(method + "Reading all areas from database ...");

        // Set flag for updating areas
        synchronized (IS_UPDATING_AREAS_LOCK) {
            // While true, getAllAreasMap blocks callers until the areas map has been cleared and
            // refilled.
            this.updatingAreas = true;
        }

        try {
            // This method has no catch. An exception from findAll propagates to the caller after
            // the finally block has reset the flag and woken the waiters.
            List<Area> allAreasList = this.areaInFacadeBean.findAll();

            if (allAreasList != null) {
                int amountOfAreas = allAreasList.size();

                log.debug(method + "Found " + amountOfAreas + " areas. Updating cache ...");

                // The map is emptied only after findAll returned a non-null list, so a null result
                // keeps the old areas.
                this.allAreasMap.clear();

                for (int i = 0; i < amountOfAreas; i++) {
                    Area area = allAreasList.get(i);
                    Map<String, String> valueMap = new HashMap<String, String>();

                    // Area name
                    MapUtil.getInstance().mapPutNullCheck(valueMap, "Area", area.getName(), false);

                    // Area description
                    MapUtil.getInstance().mapPutNullCheck(valueMap, "AreaName", area.getDescription(), false);

                    // Add area map data to all areas hash map
                    MapUtil.getInstance().mapPutNullCheck(this.allAreasMap, area.getAreaId(), valueMap, false);
                }

                log.debug(method + "Area cache updated.");
            } else {
                log.error(method + "areaInFacadeBean.findAllForAirportmap() returned null?!");
            }
        } finally {
            // Reset flags and notifyAll() waiting threads for initializing in "big synchronized lock" (read: while(updatingAreas == true))
            synchronized (IS_UPDATING_AREAS_LOCK) {
                this.updatingAreas = false;
            }

            // Wake up threads waiting for the update
            synchronized (UPDATE_AREAS_LOCK) {
                UPDATE_AREAS_LOCK.notifyAll();
            }
        }
    }

    /**
     * Updating the cached unit data (and stand data, if enabled) with values from database
     */
    public void updateBulkData() {
        // The unit data is reloaded first, then the stand data when stand logic is enabled.
        updateUnitBulkData();

        // If stand logic is enabled, run task for updating stand data:
        if (MapUtil.getInstance().isStandsLogicEnabled()) {
            updateStandsBulkData();
        }
    }

    /**
     * Updating unit reports cached HashMap bulk data cache (timer based)
     */
    @Override
    public void updateUnitBulkData() {
        String method = "updateUnitBulkData(): ";

        log.debug(method + "Updating unit data for cache from database ...");

        // Set flag for updating stamps
        synchronized (IS_UPDATING_STAMPS_LOCK) {
            // Set before the database read, so callers going through getAllStampsByDBMap block
            // until the clear and refill below are complete instead of seeing an empty map.
            this.updatingStamps = true;
        }

        try {
            try {
                // A null result keeps the previous cache contents. Any Throwable is logged and
                // swallowed, so the periodic task keeps running and the finally block always
                // releases the waiting readers.
                ConcurrentHashMap<Long, Map<String, Object>> dbData = this.mapClientFacade.getOnlineUnitData();
                if (dbData != null) {

                    // In any case: First clear old data
                    this.allStampsByDBMap.clear();

                    // Fill with up-to-date data
                    this.allStampsByDBMap.putAll(dbData);

                    // In any case: Second clear map
                    dbData.clear();
                }

                log.debug(method + "Unit cache data updated from database");
            } catch (Throwable ex) {
                log.error(method + "Update unit cache data from database runs into unknown exception", ex);
            }
        } finally {
            // Reset flags and notifyAll() waiting threads for initializing in "big synchronized lock" (read: while(updatingStamps == true))
            synchronized (IS_UPDATING_STAMPS_LOCK) {
                // Must be reset in finally. Otherwise every reader waiting in getAllStampsByDBMap
                // would loop forever after a failed load.
                this.updatingStamps = false;
            }

            // Wake up threads waiting for the update
            synchronized (UPDATE_STAMPS_LOCK) {
               	UPDATE_STAMPS_LOCK.notifyAll();
            }
        }
    }

    /**
     * Updates the cached stands bulk map with database values.
     */
    @Override
    public void updateStandsBulkData() {
        String method = "updateStandsBulkData(): ";

        log.debug(method + "Updating stands data for cache from database ...");

        // Set flag for updating database data and handle events ...
        synchronized (IS_UPDATING_STANDS_LOCK) {
            this.updatingStands = true;

        }

        try {
            try {
                // Same contract as the unit reload: null keeps the old stand data, and failures
                // are logged, not thrown.
                ConcurrentHashMap<String, Map<String, Object>> dbData = this.mapClientFacade.getOnlineStandsData();
                if (dbData != null) {

                    // In any case: First clear old data
                    this.allStandsByDBMap.clear();

                    // Fill with up-to-date data
                    this.allStandsByDBMap.putAll(dbData);

                    // In any case: Second clear map
                    dbData.clear();
                }

                log.debug(method + "Stands cache data updated from database");
            } catch (Throwable ex) {
                log.error(method + "Update stands cache data from database runs into unknown exception", ex);
            }
        } finally {

            // Reset flags and notifyAll() waiting threads for initializing in "big synchronized lock" (read: while(updatingStands == true))
            synchronized (IS_UPDATING_STANDS_LOCK) {
                this.updatingStands = false;
            }

            synchronized (UPDATE_STANDS_LOCK) {
                UPDATE_STANDS_LOCK.notifyAll();
            }
        }
    }

    /**
     * Check wether unit cache which rely on current position is loaded
     * @return wether unit cache which rely on its current position are fully loaded
     */
    public boolean isUnitCacheDataLoaded() {
        // True only when neither the stamps nor the areas are being reloaded at the moment.
        return !isUpdatingStamps() && !isUpdatingAreas();
    }

    /**
     * Check wether stands cache is loaded
     * @return wether stands cache are fully loaded
     */
    public boolean isStandCacheDataLoaded() {
        // True only when the stands are not being reloaded at the moment.
        return !isUpdatingStands();
    }

    public HashSet<Long> getUnitPermissions(String username, boolean superAdmin, long unitGroupId) throws Exception {
        return this.mapClientFacade.getUnitPermissions(username, superAdmin, unitGroupId);
    }

    /**
     * Clones cached data for final transportation to client and returns all transmittable cached data
     * @param unitPermissions Vehicle permissions set
     * @param infomanMessages Wether to include infoman messages
     * @param notifyMessages Wether to include notify messages
     * @param useMessages Wether to include use messages
     * @return Returns all cloned cache data map together with vehicle id keys
     */
    public Map<Long, Map<String, Object>> getAllPermittedCachedStamps(Set<Long> unitPermissions, boolean infomanMessages,
            boolean notifyMessages, boolean useMessages) {
        String method = "getAllPermittedCachedStamps(): ";
        HashMap<Long, Map<String, Object>> gseDataClone = new HashMap<Long, Map<String, Object>>();

        // Iterates over the permitted ids, not the cache keys. A permitted unit that is not cached
        // yet is loaded from the database by getCachedStampClone.
        Iterator<Long> ite = unitPermissions.iterator();
        while (ite.hasNext()) {
            Long unitId = ite.next();

            // Get stamp
            Map<String, Object> stamp = null;
            try {
                // Each returned stamp is a deep copy taken under the unit lock, so the key
                // removals below do not touch the cache.
                stamp = getCachedStampClone(unitId);
            } catch (Throwable ex) {
                continue;
            }

            // If vehicle is visible and not deleted:
            if (MapUtils.getBooleanValue(stamp, "UnitAirportMapFlag") && !MapUtils.getBooleanValue(stamp, "UnitDeletedFlag")) {

                // Remove use messages if disabled on client
                if (!useMessages) {
                    // If use exists, remove all related keys:
                    if (stamp.remove("UseEventUserKey") != null) {
                        stamp.remove("UseEventTimestamp");
                        stamp.remove("UseEventUserGroupId");
                        stamp.remove("UseEventLogin");
                        stamp.remove("UseEventReceiveTime");
                        stamp.remove("UseEventDriverName");
                        stamp.remove("UseEventPersonalNumber");
                    }
                }

                // Remove install manager messages if disabled on client
                if (!infomanMessages) {
                    stamp.remove("SmBootTimestamp");
                    stamp.remove("SmBootMessage");

                    stamp.remove("SmIpTimestamp");
                    stamp.remove("SmIpMessage");

                    stamp.remove("SmErrorTimestamp");
                    stamp.remove("SmErrorMessage");

                    stamp.remove("infomanConfigurationName");
                    stamp.remove("infomanConfigurationUpToDate");
                    stamp.remove("infomanHardware");
                    stamp.remove("infomanHardwareSN");
                    stamp.remove("infomanInfomanSN");
                    stamp.remove("infomanJavaVMVersion");
                    stamp.remove("infomanKernelVersion");
                    stamp.remove("infomanPMVersion");
                    stamp.remove("infomanRootFSVersion");
                    stamp.remove("infomanSoftwareVersion");
                }

                // Remove notify messages if disabled on client
                if (!notifyMessages) {
                    stamp.remove("NotifyEvents");
                }

                // Skip empty stamps
                if (!stamp.isEmpty()) {

                    // DEBUG unit ids compare:
                    if (!unitId.equals(stamp.get("UnitId"))) {
                        log.error(method + "Unit ID mismatch found in cache?! Given='" + unitId + "' Stamp='" + stamp.get("UnitId")
                                + "'. Will update stamp with given unit ID ...");
                        // The repair is applied to the clone and, through updateStamp, to the
                        // cached stamp as well.
                        MapUtil.getInstance().mapPutNullCheck(stamp, "UnitId", unitId, false);

                        // Also update input stamp data with fixed unit id ...
                        Map<String, Object> update = new HashMap<String, Object>();
                        MapUtil.getInstance().mapPutNullCheck(update, "UnitId", unitId, false);
                        updateStamp(unitId, update);
                    }

                    // Add cloned data to cache clone
                    MapUtil.getInstance().mapPutNullCheck(gseDataClone, unitId, stamp, false);
                }
            }

        }

        return gseDataClone;
    }

    /**
     * Clones cached data for final transportation to client and returns the stamp
     * @param unitId Vehicle id to get data from
     * @param infomanMessages Wether to include infoman messages
     * @param notifyMessages Wether to include notify messages
     * @param useMessages Wether to include use messages
     * @return Cloned stamp, or null if the unit is invisible, deleted or the stamp is empty
     */
    public Map<String, Object> getCachedStamp(Long unitId, boolean infomanMessages,
            boolean notifyMessages, boolean useMessages) {

        String method = "getCachedStamp(): ";

        // Get stamp
        Map<String, Object> stampClone = null;
        try {
            stampClone = getCachedStampClone(unitId);
        } catch (Throwable ex) {
            return null;
        }

        // If vehicle is visible and not deleted:
        if (((MapUtils.getBooleanValue(stampClone, "UnitAirportMapFlag")))
                && (!MapUtils.getBooleanValue(stampClone, "UnitDeletedFlag"))) {

            // Remove use messages if disabled on client
            if (!useMessages) {
                // If use exists, remove all related keys:
                if (stampClone.remove("UseEventUserKey") != null) {
                    stampClone.remove("UseEventTimestamp");
                    stampClone.remove("UseEventUserGroupId");
                    stampClone.remove("UseEventLogin");
                    stampClone.remove("UseEventReceiveTime");
                    stampClone.remove("UseEventDriverName");
                    stampClone.remove("UseEventPersonalNumber");
                }
            }

            // Remove install manager messages if disabled on client
            if (!infomanMessages) {
                stampClone.remove("SmBootTimestamp");
                stampClone.remove("SmBootMessage");

                stampClone.remove("SmIpTimestamp");
                stampClone.remove("SmIpMessage");

                stampClone.remove("SmErrorTimestamp");
                stampClone.remove("SmErrorMessage");

                stampClone.remove("infomanConfigurationName");
                stampClone.remove("infomanConfigurationUpToDate");
                stampClone.remove("infomanHardware");
                stampClone.remove("infomanHardwareSN");
                stampClone.remove("infomanInfomanSN");
                stampClone.remove("infomanJavaVMVersion");
                stampClone.remove("infomanKernelVersion");
                stampClone.remove("infomanPMVersion");
                stampClone.remove("infomanRootFSVersion");
                stampClone.remove("infomanSoftwareVersion");
            }

            // Remove notify messages if disabled on client
            if (!notifyMessages) {
                stampClone.remove("NotifyEvents");
            }

            // Return stamp data
            if (!stampClone.isEmpty()) {
                return stampClone;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Clones cached data for final transportation to client
     * @return All cached stand data if stand logic is enabled, otherwise null
     */
    public Map<String, Map<String, Object>> getAllPermittedCachedStands() {
        String method = "getAllPermittedCachedStands(): ";

        // If logic is not enabled, return null
        if (!MapUtil.getInstance().isStandsLogicEnabled()) {
            log.error(method + "Some client tries to get all cached stands, but stand logic is disabled!?! Returning null.");

            // Null, not an empty map, signals that stand logic is disabled.
            return null;
        } else {
            Map<String, Map<String, Object>> stands = new HashMap<String, Map<String, Object>>();

            // The key set is copied first, so stands added or changed while this loop runs do not
            // affect the iteration.
            Set<String> standIds = new HashSet<String>(this.getAllStandsByDBMap().keySet());

            Iterator<String> ite = standIds.iterator();
            while (ite.hasNext()) {
                String standId = ite.next();

                // Locks for every single stand and gains lock
                synchronized (getStandLock(standId)) {
                    Map<String, Object> standData = null;
                    try {
                        // Cloned under the stand lock so a concurrent updateStand cannot change
                        // the map while it is being copied. A stand whose clone fails is left out,
                        // not reported.
                        standData = (Map<String, Object>) MapUtil.getInstance().deepClone((Serializable) this.getAllStandsByDBMap().get(standId));
                    } catch (Throwable ex) {
                        // ignore
                        continue;
                    }

                    MapUtil.getInstance().mapPutNullCheck(stands, standId, standData, false);
                }
            }

            // Return stand map data
            return stands;
        }
    }

    /**
     * Returns cached area data
     * @param areaId Area ID to request cache for
     * @return Returns cached area map data with containing area names ...
     */
    public Map<String, String> getCachedArea(int areaId) {
        // Returns null for an unknown area id. The call waits while the areas are being reloaded.
        return this.getAllAreasMap().get(areaId);
    }

    /**
     * Receives incoming messages from message queues and passes them
     * to the cache
     */
    @Override
    public void onMessage(Message message) {
        String method = "onMessage(): ";
        try {

            if (message instanceof TextMessage) {
                // Convert incoming string representation of event into wrapper
                SerializableEventWrapper eventWrapper = this.messageConverter.convertStringToWrapper(((TextMessage) message)
                        .getText());

                // Check for correct jms and message format:
                if (eventWrapper != null) {
                    // Add event
                    addSingleEventToCache(eventWrapper);
                } else {
                    log.debug("eventWrapper is null!");
                }
            } else {
                log.error(method + "Could not handle message. Message isn't an instance of TextMessage. Message=" + message);
            }

            // Reached only when handling did not throw, so a failed event is not acknowledged.
            // Non-text messages and unconvertible texts are acknowledged and dropped.
            message.acknowledge();
        } catch (JMSException e) {
            log.error(method + "runs into JMSException: ", e);
        } catch (Throwable ex) {
            log.error(method + "runs into unknown exception", ex);
        }
    }

    /**
     * Distinguishes incoming events between unit and stand receiving
     * @param event Event wrapper of a single event
     */
    private void addSingleEventToCache(SerializableEventWrapper event) throws Exception {
        String method = "addSingleEventToCache(): ";
        // Delegate the incoming event to specialized parsing methods:
        DataType dataType = getDataTypeOfEvent(event);
        // UNKNOWN events are logged and discarded.
        if (dataType.equals(DataType.UNKNOWN)) {
            log.error(method + "Received an unknown event type: " + event.get_typeOfEvent());
        } else {
            if (dataType.equals(DataType.UNIT)) {
                // We receive a unit event
                addSingleUnitEventToCache(event);
            } else {
                if (dataType.equals(DataType.STAND)) {
                    // We receive a stand event
                    addSingleStandEventToCache(event);
                } else {
                    log.fatal(method + "Received an unknown data type: " + dataType.name());
                }
            }
        }
    }

    /**
     * Update this units cache data from received event if event data fits to requested fields
     * @param event Single unit event
     */
    private void addSingleUnitEventToCache(SerializableEventWrapper event) {
        String method = "addSingleUnitEventToCache(): ";

        // A null map means the event carries nothing the cache keeps, and it is dropped silently.
        Map<String, Object> eventMap = MapUtil.getInstance().createFittingUnitEventMap(event);
        if (eventMap == null) {
            return;
        }

        // Get the unit id of the event
        Long unitId = (Long) eventMap.get("UnitId");

        // Create update map for general data stamp updates
        Map<String, Object> update = new HashMap<String, Object>();

        // In contrary to other events which represent an actual state, notify is an incremental event and is inserted as a sortable Map (since keys are sortable)
        if ("data_type_notification_event".equals(eventMap.get("EventType"))) {
            // A notify event is added to a history rather than replacing state. The single event
            // is wrapped in a TreeMap keyed "timestamp_messageId", for example "1000_7", and
            // updateStamp merges that map into the unit's existing list.
            TreeMap<String, Map> notifyEvents = new TreeMap<String, Map>();
            Long timeStamp = (Long) eventMap.get("NotifyTimestamp");
            Long msgID = (Long) eventMap.get("NotifyMessageID");

            // Add current notify Map with "timestamp_messageId" key to TreeMap
            MapUtil.getInstance().mapPutNullCheck(notifyEvents, timeStamp + "_" + msgID, eventMap, false);
            // Notify events are accumulated in the stamp
            MapUtil.getInstance().mapPutNullCheck(update, "NotifyEvents", notifyEvents, false);
        } else {
            // Just add new data from event to cached stamp
            update = eventMap;
        }

        // Do actual update with previously filtered data
        boolean success = updateStamp(unitId, update);
        if (!success) {
            log.fatal(method + "Couldn't add an event to the cache!!!");
        }
    }

    /**
     * Parse single event of type stand to HashMap with normalized keys and
     * values, if stand logic is enabled
     * @param event Single stand event
     */
    private void addSingleStandEventToCache(SerializableEventWrapper event) {
        String method = "addSingleStandEventToCache(): ";
        // Discard stand events if stand logic is disabled
        if (!MapUtil.getInstance().isStandsLogicEnabled()) {
            log.error(method + "Receiving stand events but stand logic is disabled?! Discard event.");
            return;
        }

        // Delegate event data to special method
        Map<String, Object> eventMap = MapUtil.getInstance().createFittingStandEventMap(event);
        if (eventMap == null) {
            return;
        }

        // Get stand id
        String standID = (String) eventMap.get("fstd");

        // Do actual update with previously filtered data
        updateStand(standID, eventMap);
    }

    /**
     * Check wether a unit is visible, in unit cache or not. This is useful checking
     * for visibility if an event is being received.
     * @param unitId Unit ID to check
     * @return Wether unit is visible and can be transported to client
     */
    public boolean isVisible(Long unitId) {
        boolean visible = false;

        // Try getting stamp from cache, get cached stamp will get stamp from database if not being cached ...
        Map<String, Object> stamp = this.getCachedStamp(unitId);
        if (stamp != null) {
            boolean apFlag = false;
            boolean deletedFlag = false;

            // Second, get visibility ...
            Object apFlagObj = stamp.get("UnitAirportMapFlag");
            // A missing flag counts as false, so an empty stamp is never visible.
            if (apFlagObj != null) {
                apFlag = (Boolean) apFlagObj;
            }

            // ... and deletion flag
            Object deletedFlagObj = stamp.get("UnitDeletedFlag");
            if (deletedFlagObj != null) {
                deletedFlag = (Boolean) deletedFlagObj;
            }

            // Visible if shown on map and not deleted
            visible = apFlag && !deletedFlag;
        } else {
            if (log.isDebugEnabled()) {
                log.debug("Unit with ID '" + unitId + "' cannot be found in cache and database, but event data is incomming!");
            }
        }
        
        return visible;
    }

    /**
     * Set visibility of a unit
     * @param unitId ID of unit to request visibility change for
     * @param isVisible New state of visibility
     */
    public void setAPMapFlagByUnitID(Long unitId, boolean isVisible) {
        // If the unit is not cached yet, updateStamp loads its stamp from the database before
        // applying the flag.
        Map<String, Object> update = new HashMap<String, Object>();
        MapUtil.getInstance().mapPutNullCheck(update, "UnitAirportMapFlag", isVisible, false);
        updateStamp(unitId, update);
    }

    /**
     * Updates unit kind and unit type name in the stamps of all given units
     * @param unitTypeValue A unit type identity with new sprite information
     * @param listAffectedUnitIds List of all units of that type
     */
    public void setChangedUnitType(UnitTypeIdentity unitTypeValue, List<Long> listAffectedUnitIds) {

        // Reload current unit type identity from database
        try {
            // If the reload fails, the identity passed in is used as it is.
            unitTypeValue = this.unitFacade.getUnitTypeById(unitTypeValue.getId());
        } catch (Exception ex) {
            log.warn("Could not get current unit type identity", ex);
        }

        // Iterate through all affected IDs in order to change each stamp representing the unit
        for (int index = 0; index < listAffectedUnitIds.size(); index++) {
            Long unitId = listAffectedUnitIds.get(index);
            if (unitId != null) {

                // Create update map for general data stamp updates
                Map<String, Object> update = new HashMap<String, Object>();

                // Set image name of unit type as unit kind
                String imageName = "unknown";
                // Without an image type, the unit kind is set to "unknown".
                ImageType imageType = unitTypeValue.getImageType();
                if (imageType != null) {
                    imageName = imageType.getName();
                }
                MapUtil.getInstance().mapPutNullCheck(update, "UnitKind", imageName, false);

                // Set updated unit type name
                MapUtil.getInstance().mapPutNullCheck(update, "UnitType", unitTypeValue.getName(), false);

                // Do actual update with previously filtered data
                updateStamp(unitId, update);
            }
        }
    }

    /**
     * Updates essential cached data of the given changed units.
     * @param unitDTOs All unit dtos which were updated
     * @return List of unit IDs which were affected of update
     */
    public List<Long> setChangedUnit(List<UnitDTO> unitDTOs) {
        List<Long> listAffectedUnitIds = new ArrayList<Long>();

        for (int index = 0; index < unitDTOs.size(); index++) {
            UnitDTO unitDTO = unitDTOs.get(index);

            if (unitDTO != null) {
                // Get current unit id
                long unitId = unitDTO.getUnitId();

                // Create update map for general data stamp updates
                Map<String, Object> update = new HashMap<String, Object>();

                // Fill affected IDs list with current iterated unit ID
                listAffectedUnitIds.add(unitId);

                // Set unit type name to sprite layer JSON object and unit type in general
                UnitTypeIdentity unitTypeValue = unitDTO.getUnitTypeIdentity();

                // Reload current unit type identity from database
                try {
                    // Falls back to the identity carried by the DTO when the reload fails.
                    unitTypeValue = this.unitFacade.getUnitTypeById(unitTypeValue.getId());
                } catch (Exception ex) {
                    log.warn("Could not get current unit type identity", ex);
                }

                // Without an image type, the unit kind is set to "unknown".
                String imageName = "unknown";
                ImageType imageType = unitTypeValue.getImageType();
                if (imageType != null) {
                    imageName = imageType.getName();
                }
                MapUtil.getInstance().mapPutNullCheck(update, "UnitKind", imageName, false);
                MapUtil.getInstance().mapPutNullCheck(update, "UnitType", unitTypeValue.getName(), false);

                // Update display name of unit
                MapUtil.getInstance().mapPutNullCheck(update, "UnitName", unitDTO.getUnitName(), false);

                // Update visibility
                MapUtil.getInstance().mapPutNullCheck(update, "UnitAirportMapFlag", unitDTO.getUnitModel()
                        .getAirportmapVisible(), false);

                // Update deleted-flag
                MapUtil.getInstance().mapPutNullCheck(update, "UnitDeletedFlag", unitDTO.isDeleted(), false);

                // Do actual updating
                updateStamp(unitId, update);
            }
        }

        // Return list of affected IDs for cache clients
        return listAffectedUnitIds;
    }

    /**
     * Marks a unit in the cache as deleted according to passed flag.
     * @param unitId Vehicle ID of model to get updated
     * @param deleted Wether vehicle model is deleted dropping the vehicles stamp from communication with client
     *  if deletion flag is true
     */
    public void setDeletedFlagByUnitID(Long unitId, boolean deleted) {
        // Create update HashMap
        Map<String, Object> update = new HashMap<String, Object>();
        // As with the visibility flag, an uncached unit is loaded from the database first.
        MapUtil.getInstance().mapPutNullCheck(update, "UnitDeletedFlag", deleted, false);

        // Update given unit deletion flag
        updateStamp(unitId, update);
    }

    /** 
     * Check data type of the passed event wrapper
     * @param event The event wrapper which contains the event
     * @return Type of data
     */
    private DataType getDataTypeOfEvent(SerializableEventWrapper event) {

        String eventType = event.get_typeOfEvent();

        if (eventType != null) {
            // Matching is exact and case sensitive. A null type or any type not listed here gives
            // UNKNOWN, and the event is logged and dropped.
            if ((eventType.equals("StandEvent")))
            {
                return DataType.STAND;
            } else {
                if (eventType.equals("KeepAlive")) return DataType.UNIT;
                else if (eventType.equals("GeoStructHistoryAndCache")) return DataType.UNIT;
                else if (eventType.equals("StateEventHistoryAndCache")) return DataType.UNIT;
                else if (eventType.equals("InfomanMessages")) return DataType.UNIT;
                else if (eventType.equals("InfomanNotifyMessages")) return DataType.UNIT;
                else if (eventType.equals("UseEvent")) return DataType.UNIT;
                else if (eventType.equals("MeasurementHistoryAndCache")) return DataType.UNIT;

            }
        }
        // Parsed event type isn't recognized
        return DataType.UNKNOWN;
    }

    // ########## Stamp methods ##########

    /**
     * Gets the lock for the passed unit id or instantiates one lock if not found.
     * @param unitId Unit ID to instantiate or get lock for
     * @return Fine-granular lock for passed unit id
     */
    private Object getUnitLock(long unitId) {
        // Unit data lock retrieval opened for synchronization
        Object lock = UNIT_LOCKS.get(unitId);
        // Locks are created once per unit id and are never removed, so UNIT_LOCKS grows by one
        // entry for every distinct unit id seen.
        if (lock == null) {
            synchronized (UNIT_LOCKS) {

                lock = UNIT_LOCKS.get(unitId);
                if (lock == null) {
                    // Generate and add new unit lock
                    lock = new Object();

                    // Add new lock
                    MapUtil.getInstance().mapPutNullCheck(UNIT_LOCKS, unitId, lock, false);
                }
            }
        }

        // Unit lock for lock phrase has been received
        return lock;
    }

    /**
     * Retrieves cached stamp (map) for a given unit id. On cache miss, the stamp will be
     * retrieved from database.
     * @param unitId Unit ID to retrieve data for
     * @return Cached data
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> getCachedStamp(long unitId) {
        String method = "getCachedStamp(" + unitId + "): ";
        try {
            // Data lock retrieval opened for synchronization
            synchronized (getUnitLock(unitId)) {
                // On a miss the stamp is loaded from the database under the unit lock. That
                // happens once per unit even when several threads ask at the same time.
                Map<String, Object> stamp = getAllStampsByDBMap().get(unitId);

                if (stamp == null) {

                    log.trace(method + "Could not find stamp in cache, searching in database ...");

                    // Try to get unit data from database ...
                    stamp = this.mapClientFacade.getUnitData(unitId, true, true, true);
                    if (stamp != null) {
                        log.debug(method + "Adding new single stamp to data of cache ...");

                        // ... and automatically add it to cache
                        MapUtil.getInstance().mapPutNullCheck(getAllStampsByDBMap(), unitId, stamp, false);

                        log.debug(method + "New single stamp added to cache.");
                    } else {
                        // ... if not found in database: add empty map to cache
                        log.error(method + "Stamp is neither in cache nor in database?! Try to add empty stamp in cache ...");

                        // An empty stamp is cached when the database has no data either, so later
                        // lookups for this unit do not query the database again.
                        stamp = new HashMap<String, Object>();

                        MapUtil.getInstance().mapPutNullCheck(getAllStampsByDBMap(), unitId, stamp, false);

                        log.debug(method + "New empty single stamp added to cache.");
                    }
                }

                // Return cached stamp
                return stamp;
            }
        } catch (Throwable ex) {
            log.error(method + "Get cached stamp data runs into unknown exception", ex);
        }

        // Null is returned only when an exception was thrown. Otherwise a cache miss still yields
        // a loaded or empty stamp.
        return null;
    }

    /**
     * Retrieves cloned cached data for a given unit id.
     * @param unitId Unit ID to retrieve data for
     * @return Cached data
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> getCachedStampClone(long unitId) {
        String method = "getCachedStampClone(" + unitId + "): ";
        try {
            // Data lock retrieval opened for synchronization
            synchronized (getUnitLock(unitId)) {

                Map<String, Object> stamp = getCachedStamp(unitId);
                if (stamp != null) {
                    // Callers get a deep clone, so the removals done by the public getters strip
                    // keys from the copy only, never from the cached stamp.
                    stamp = (Map<String, Object>) MapUtil.getInstance().deepClone((Serializable) stamp);
                }

                return stamp;
            }
        } catch (Throwable ex) {
            log.error(method + "Get cached stamp data runs into unknown exception", ex);
        }

        return null;
    }

    /**
     * Update the current cache data with passed general unit stamp data
     * @param unitId Unit ID to update data for
     * @param update Data to merge into the stamp
     * @return Success or failure on cache update
     */
    @SuppressWarnings("unchecked")
    private boolean updateStamp(Long unitId, Map<String, Object> update) {
        String method = "updateStamp(" + unitId + "): ";

        log.debug(method + "Updating unit stamp data ...");

        // Fix when unit id is null
        if (unitId == null) {
            // A null id cannot be used as a cache key or as a lock key.
            log.error(method + "Can't update stamp with null unit ID!");
            return false;
        }

        try {
            // Data lock retrieval opened for synchronization
            synchronized (getUnitLock(unitId)) {
                // getCachedStamp takes the same per-unit monitor again. Java monitors are
                // reentrant, so this nesting does not block. It also goes through
                // getAllStampsByDBMap, so every update waits while a bulk reload is running.
                Map<String, Object> stamp = getCachedStamp(unitId);

                // If no stamp found in cache, insert the new one with update data
                if (stamp == null) {
                    // The caller's update map itself becomes the cached stamp here. Callers must
                    // not reuse or modify it after the call.
                    stamp = update;

                } // Update existent stamp ...
                else {

                    // Notify events are keyed by time stamp and id, so they're sortable
                    TreeMap<String, Map> newNotifyEvents = (TreeMap<String, Map>) update.remove("NotifyEvents");
                    // NotifyEvents was taken out of update just above, so the putAll further down
                    // cannot overwrite the accumulated map with the one-entry map of a single
                    // event. New events are merged into the existing TreeMap, or become it. Either
                    // way the map is trimmed to maxOfNotifyEvents entries by popping the smallest
                    // keys. With the default 500, a map holding 500 entries that receives 3 more
                    // ends with 500 after three pollFirstEntry calls.
                    if (newNotifyEvents != null) {
                        // Also add all new notify events to clean map exhibited to clients
                        TreeMap<String, Map> notifyEvents = (TreeMap<String, Map>) stamp.get("NotifyEvents");

                        // If unit has no notify data ...
                        if (notifyEvents == null) {
                            // ... remove oldest keys until maximum excess is reached:
                            while (newNotifyEvents.size() > maxOfNotifyEvents) {
                                //Pops oldest entry in TreeMap
                                Map.Entry<String, Map> oldestEntry = newNotifyEvents.pollFirstEntry();
                                // Keys are Strings, so "smallest" means lexicographic order. The
                                // first key is the oldest only while the timestamps in the keys
                                // have the same number of digits.
                                if (log.isDebugEnabled()) {
                                    log.debug(method + "Removed oldest notify in notify list: " + oldestEntry.getKey());
                                }
                            }

                            // Then, simply add the new datatype to stamp
                            MapUtil.getInstance().mapPutNullCheck(stamp, "NotifyEvents", newNotifyEvents, false);

                        } else {
                            // Put ALL new notify key/map pairs in old notify events map
                            Iterator<String> ite = newNotifyEvents.keySet().iterator();
                            // A key that is already present (same timestamp and message id) is
                            // replaced rather than added, so duplicate events do not grow the
                            // list. Trimming runs only after the merge, so the size can exceed the
                            // maximum for a moment inside this lock.
                            while (ite.hasNext()) {
                                String nKey = ite.next();
                                Map nMap = newNotifyEvents.get(nKey);
                                MapUtil.getInstance().mapPutNullCheck(notifyEvents, nKey, nMap, false);
                            }

                            // ... remove oldest keys until maximum excess is reached:
                            while (notifyEvents.size() > maxOfNotifyEvents) {
                                // Pops oldest entry in TreeMap
                                Map.Entry<String, Map> oldestEntry = notifyEvents.pollFirstEntry();
                                if (log.isDebugEnabled()) {
                                    log.debug(method + "Removed oldest notify in notify list: " + oldestEntry.getKey());
                                }
                            }
                        }

                    }

                    // Update all other map entries if available
                    stamp.putAll(update);
                }

                // DEBUG unit ids compare:
                if (!unitId.equals(stamp.get("UnitId"))) {
                    // Forces the stamp's UnitId to match the cache key, so the key and the content
                    // agree after any merge.
                    log.error(method + "Unit ID mismatch found in cache?! Given='" + unitId + "' Stamp='" + stamp.get("UnitId") + "'. Will update stamp with given unit ID ...");
                    MapUtil.getInstance().mapPutNullCheck(stamp, "UnitId", unitId, false);
                }

                // Finally add updated stamp bulk cache
                MapUtil.getInstance().mapPutNullCheck(getAllStampsByDBMap(), unitId, stamp, false);
            }

            log.debug(method + "Unit cache stamp data updated.");

            return true;
        } catch (Throwable ex) {
            log.error(method + "Update unit stamp runs into unknown exception", ex);
        }

        return false;
    }

    // ########## Stand methods ##########

    /**
     * Gets a fine-granular lock for the given stand id 
     * @param standId Stand ID to get lock for
     * @return Lock object for the stand
     */
    private Object getStandLock(String standId) {

        // Stand data lock retrieval opened for synchronization
        Object lock = STAND_LOCKS.get(standId);
        // Locks are created once per stand id and are never removed.
        if (lock == null) {
            synchronized (STAND_LOCKS) {

                lock = STAND_LOCKS.get(standId);
                if (lock == null) {
                    // Generate and add new stand lock
                    lock = new Object();

                    // Add new lock
                    MapUtil.getInstance().mapPutNullCheck(STAND_LOCKS, standId, lock, false);
                }
            }
        }

        // Stand lock for lock phrase has been received
        return lock;
    }

    /**
     * Merges the passed data into the cached stand data
     * @param standId Stand ID to update data for
     * @param update Data to merge into the stand data
     * @return Success or failure on cache update
     */
    @SuppressWarnings("unchecked")
    private boolean updateStand(String standId, Map<String, Object> update) {
        String method = "updateStand(" + standId + "): ";

        log.debug(method + "Updating stand data from event ...");

        // Fix when stand id is null
        if (standId == null) {
            // A null id cannot be used as a cache key or as a lock key.
            log.error(method + "Can't update stamp with null unit ID!");
            return false;
        }

        try {

            // Stand data lock retrieval opened for synchronization
            synchronized (getStandLock(standId)) {

                Map<String, Object> stand = getAllStandsByDBMap().get(standId);

                // If no stand map found in cache, just add the new one
                if (stand == null) {
                    // The caller's update map itself becomes the cached stand data.
                    stand = update;
                } else {
                    stand.putAll(update);
                }

                // DEBUG stand ids compare:
                if (!standId.equals(stand.get("fstd"))) {
                    log.error(method + "Stand ID mismatch found in cache?! Given='" + standId + "' StandData='"
                            + stand.get("fstd") + "'. Will update stand data with given stand ID ...");
                    MapUtil.getInstance().mapPutNullCheck(stand, "fstd", standId, false);
                }

                // Finally add updated stand to bulk cache
                MapUtil.getInstance().mapPutNullCheck(getAllStandsByDBMap(), standId, stand, false);
            }
            
            log.debug(method + "Unit cache stamp data updated from event");

            // Return success of stand status update
            return true;

        } catch (Throwable ex) {
            log.error(method + "Update unit cache data stamp from event runs into unknown exception", ex);
        }

        // Something went wrong while updating ...
        return false;
    }

    // ########## Getter methods ##########

    /** Cached area map getter */
    private ConcurrentHashMap<Integer, Map<String, String>> getAllAreasMap() {
        // If an update is running ...
        if (isUpdatingAreas()) {
            synchronized (UPDATE_AREAS_LOCK) {
                // DO WAIT
                while (isUpdatingAreas()) {
                    try {
                        // Timed wait for the same reason as the stamp getter. A notify missed
                        // between the flag reset and the wait costs at most 100 ms. Interrupts do
                        // not end the wait.
                        UPDATE_AREAS_LOCK.wait(100);
                    } catch (InterruptedException ex) {
                        // ignore
                    }
                }
            }
        }

        // Get cached area map data
        return this.allAreasMap;
    }

    /** Cached vehicle data map getter */
    @SuppressWarnings("unchecked")
    private ConcurrentHashMap<Long, Map<String, Object>> getAllStampsByDBMap() {

        // If an update is running ...
        if (isUpdatingStamps()) {
            synchronized (UPDATE_STAMPS_LOCK) {
                // DO WAIT
                while (isUpdatingStamps()) {
                    try {
                        // The flag is reset under IS_UPDATING_STAMPS_LOCK before notifyAll is sent
                        // under this lock. A thread that checked the flag just before the reset
                        // can miss the notify; the 100 ms timeout bounds that wait. An interrupt
                        // is swallowed and the loop keeps waiting until the flag is false.
                        UPDATE_STAMPS_LOCK.wait(100);
                    } catch (InterruptedException ex) {
                        // ignore
                    }
                }
            }
        }

        // Get cached stamps (or re-inserted from database) update map
        return this.allStampsByDBMap;
    }

    /** Cached stand data map getter */
    @SuppressWarnings("unchecked")
    private ConcurrentHashMap<String, Map<String, Object>> getAllStandsByDBMap() {

        // If an update is running ...
        if (isUpdatingStands()) {
            synchronized (UPDATE_STANDS_LOCK) {
                // DO WAIT
                while (isUpdatingStands()) {
                    try {
                        // Timed wait for the same reason as the stamp getter. Interrupts are
                        // ignored until the stands reload has finished.
                        UPDATE_STANDS_LOCK.wait(100);
                    } catch (InterruptedException ex) {
                        // ignore
                    }
                }
            }
        }

        // Get synchronized stands map
        return this.allStandsByDBMap;
    }

    /** Flag accessor method for wether areas are currently database being updated */
    private boolean isUpdatingAreas() {
        // The flag is read under the same lock that writers use when they change it.
        boolean updatingAreas = false;
        synchronized (IS_UPDATING_AREAS_LOCK) {
            updatingAreas = this.updatingAreas;
        }
        return updatingAreas;
    }

    /** Flag accessor method for wether passed stamps are currently database being updated */
    private boolean isUpdatingStamps() {
        boolean updatingStamps = false;
        synchronized (IS_UPDATING_STAMPS_LOCK) {
            updatingStamps = this.updatingStamps;
        }
        return updatingStamps;
    }

    /** Flag accessor method for wether stands are currently database being updated */
    private boolean isUpdatingStands() {
        boolean updatingStands = false;
        synchronized (IS_UPDATING_STANDS_LOCK) {
            updatingStands = this.updatingStands;
        }
        return updatingStands;
    }
    
    /**
     * This cache only consumes messages through onMessage and does not keep the client.
     */
    @Override
    public void setJMSClient(JMSClient client) {
        // Don't need to use client
    }
}
