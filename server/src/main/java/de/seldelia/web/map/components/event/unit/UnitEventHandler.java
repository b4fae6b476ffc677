package de.seldelia.web.map.components.event.unit;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.event.AbstractEventHandler;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.web.map.util.MapUtil;
import de.seldelia.wwt.logic.app.security.LoginContextUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for the "units" selector. Unit events are filtered by the user's unit permission set,
 * the notify permission and cache visibility. A full bulk send and single-stamp sends coordinate
 * through two flags and the event buffer.
 */
public class UnitEventHandler extends AbstractEventHandler {

    /*
     * Class logger
     */
    private static final Log log = LogFactory.getLog(UnitEventHandler.class);

    /*
     * Name of this event handler.
     */
    private static final String EVENT_HANDLER_NAME = "UnitEventHandler";

    /**
     * Guarded by unitPermissionsLock. Each update replaces the whole set, and cleanUp sets it to
     * null.
     */
    private HashSet<Long> unitPermissions = new HashSet<Long>();
    private final Object unitPermissionsLock = new Object();
    private boolean notifyPermissions = false;
    private boolean infomanMessagesNeeded = false;
    private boolean notifyMessagesNeeded = false;
    private boolean useMessagesNeeded = false;
    //needed for permission update:
    private String username = null;
    private String password = null;
    private long unitGroupId = -1;
    
    private LoginContextUtil loginContextUtil;
    private boolean admin = false;
    private boolean superAdmin = false;
    
    /**
     * This flag is set while {@link UnitEventHandler#sendAllBulkDataToClient} is running.<br>
     * During that time {@link UnitEventHandler#sendStampToClient} adds its stamp to the event buffer instead of sending it directly.
     */
    private boolean sendingBulk = false;
    private final Object sendingBulkLock = new Object();

    /**
     * Set while sendStampToClient runs. While it is set, the bulk send does not flush the buffer
     * and leaves that to the single send.
     */
    private boolean sendingSingleBulk = false;
    private final Object sendingSingleBulkLock = new Object();
    
    /*
     * Constructor.
     */
    public UnitEventHandler(MapProxy mapProxy) {
        // Credentials and the unit group must be read first, because the permission and login
        // checks below use them.
        super(mapProxy);
        String method = "ClientID='"+clientName+"' -> UnitEventHandler(): ";
        //get user account credentials
        username = this.mapProxy.getUsername();
        password = this.mapProxy.getPassword();
        unitGroupId = this.mapProxy.getUnitGroupId();
        //get relevant permissions
        updateClientPermissions(unitGroupId);
        //get Notify permission
        try{
        	// This also assigns loginContextUtil, which isSuperAdmin and isAdmin then reuse
        	// instead of creating their own. If it throws, notifyPermissions stays false.
        	notifyPermissions = getNotifyPermission();
        }
        catch (Throwable ex){
        	log.error(method+"Error occured while checking notify permissions!", ex);
        }
        //check selector for other info-needs
		String selector = this.mapProxy.getSelector();
		infomanMessagesNeeded = selector.indexOf("InfomanMessages")!=-1;
		// Notify messages need both the selector entry and the notify permission.
		notifyMessagesNeeded = selector.indexOf("InfomanNotifyMessages")!=-1 && notifyPermissions;
        useMessagesNeeded = selector.indexOf("UseEvent")!=-1;
        
        superAdmin = isSuperAdmin();
        // A super admin is always treated as admin, without checking the admin role.
        if (superAdmin)
        	admin = true;
        else
        	admin = isAdmin();
    }
    
    /**
     * Check if client is a admin.
     * 
     * @return {@link Boolean#TRUE} if client is an admin.
     */
    private boolean isAdmin() {
    	
    	// Returns false when no login context can be created. Admin means access is permitted and
    	// the user is either super admin or has the "section.airportmap_admin" role.
    	String method = "ClientID='" + clientName + "' -> isAdmin(): ";
    	boolean isAdmin = false;
    	//create the LoginContextUtil-instance when it's null
		if (loginContextUtil == null) {
    		try {
    			loginContextUtil = new LoginContextUtil(username, password);
    			loginContextUtil.fetchPermissions();
    		} catch (Throwable ex) {
    			log.error(method + "LoginContextUtil runs into", ex);
    		}
    	}
		if(loginContextUtil != null) {
			isAdmin = loginContextUtil.isAccessPermitted() && (loginContextUtil.isSuperAdmin() || loginContextUtil.isUserInRole("section.airportmap_admin"));
		}
		return isAdmin;
    }

    /**
     * Check if client is a super admin.
     * 
     * @return {@link Boolean#TRUE} if client is an super admin.
     */
    private boolean isSuperAdmin() {
    	
    	// Returns false when no login context can be created.
    	String method = "ClientID='" + clientName + "' -> isSuperAdmin(): ";
    	boolean isSuperAdmin = false;
    	//create the LoginContextUtil-instance when it's null
		if (loginContextUtil == null) {
    		try {
    			loginContextUtil = new LoginContextUtil(username, password);
    			loginContextUtil.fetchPermissions();
    		} catch (Throwable ex) {
    			log.error(method + "LoginContextUtil runs into", ex);
    		}
    	}
		if(loginContextUtil != null) {
			isSuperAdmin = loginContextUtil.isAccessPermitted() && loginContextUtil.isSuperAdmin();
		}
		return isSuperAdmin;
    }
    
    /**
     * Blocks and polls every 500 ms until the unit cache is loaded, with no time limit. An
     * interrupt only ends the current sleep.
     */
    private void checkDataAvailability() {

		String method = "ClientID='"+clientName+"' -> checkDataAvailability(): ";

		boolean dataAvailable = DataCache.getInstance().isUnitCacheDataLoaded();
		
		while(dataAvailable == false){

			if (log.isDebugEnabled())
				log.debug(method+"No data available, yet.");

			//wait 500ms and then check again:
			try{
				Thread.sleep(500);
			}
			catch (InterruptedException ex){
				log.error(method+"runs into InterruptedException", ex);
			}

			dataAvailable = DataCache.getInstance().isUnitCacheDataLoaded();
		}
	}
    
    /*
     * Return the name of this event handler.
     */
    @Override
    public String getName() {
        return EVENT_HANDLER_NAME;
    }

    /*
     * Return the selector name of this event handler.
     */
    @Override
    public String getSelectorName() {
        return "units";
    }

    protected boolean cleanUp() {
    	loginContextUtil = null;
    	// The set is cleared and dropped under the same lock that readers use.
    	synchronized (unitPermissionsLock) {
			if (unitPermissions != null) {
				unitPermissions.clear();
				unitPermissions = null;
			}
		}
    	return super.cleanUp();
    }
    
    @Override
    public Map<String, Object> handleMessage(SerializableEventWrapper eventWrapper) {
    	String method = "ClientID='"+clientName+"' -> handleMessage(): ";
        Map<String, Object> eventMap = MapUtil.getInstance().createFittingUnitEventMap(eventWrapper);
        if (eventMap == null) 
        	return null;
        boolean permission = checkPermission(eventMap);
        if (!permission) 
        	return null;
		// The map must hold a non-null Long under "UnitId", otherwise unboxing throws
		// NullPointerException.
		long unitID = (Long) eventMap.get("UnitId");
    	// A permitted unit is still dropped when the cache marks it as not visible.
    	if (!DataCache.getInstance().isVisible(unitID))
    		return null;
    	MapUtil.getInstance().mapPutNullCheck(eventMap, "DataType", "SingleUnitEvent", false);
    	return eventMap;
    }

    /*
     * Init the processable event types for this client.
     */
    protected void initProcessableEventTypes() {
        processableEventTypes = new HashSet<String>();
        processableEventTypes.add("KeepAlive");
        processableEventTypes.add("GeoStructHistoryAndCache");
        processableEventTypes.add("StateEventHistoryAndCache");
        processableEventTypes.add("MeasurementHistoryAndCache");
        processableEventTypes.add("InfomanMessages");
        processableEventTypes.add("InfomanNotifyMessages");
        processableEventTypes.add("UseEvent");
    }
    
    /**
     * Updates the unit permissions of the client for the given unit group.
     * @param unitId
     */
    private void updateClientPermissions(long unitId) {
    	
    	// Callers pass the unit group id. On any failure the set becomes empty, so every unit
    	// event is denied until a later update succeeds.
    	String method = "ClientID='"+clientName+"' -> updateClientPermissions(): ";
    	synchronized(unitPermissionsLock){
    		try {
    			unitPermissions = DataCache.getInstance().getUnitPermissions(username, superAdmin, unitId);
    			if (log.isDebugEnabled())
    				log.debug(method+"Permissions for user "+username+" updated!");
    		}
    		catch (Throwable ex) {
    			log.error(method+"Could not update permissions for user "+username, ex);
    			unitPermissions = new HashSet<Long>();
    		}
    	}
	}

    /**
     * A unit must be in the permission set. Events of type "data_type_notification_event" also
     * need notifyPermissions. EventType must be non-null.
     */
    private boolean checkPermission(Map<String, Object> eventMap) {

		boolean containsUnitPermission = false;
		long unitID = (Long) eventMap.get("UnitId");
		/* Allow the message if the unit is listed in the unit permissions */
		if(hasPermissionForUnitID(unitID)){
			containsUnitPermission = true;
			String eventType = (String) eventMap.get("EventType");
			/* Deny message if it is a notify message and the client has no notify permissions */
			if(eventType.equals("data_type_notification_event") && !notifyPermissions){
				containsUnitPermission = false;
			}
		}
		return containsUnitPermission;
	}

    public boolean hasPermissionForUnitID(Long unitID){
        synchronized(unitPermissionsLock) {
            return this.unitPermissions.contains(unitID);
        }
    }

    /**
     * Creates a new LoginContextUtil on each call and replaces any existing one. Returns true only
     * when access is permitted and the user is super admin or has the notification role.
     */
    private boolean getNotifyPermission() throws Exception{
    	
    	String method = "ClientID='"+clientName+"' -> getNotifyPermission(): ";
    	boolean notifyPermission = false;
    	/* load permissions of the user */
		loginContextUtil = new LoginContextUtil(username, password);
		loginContextUtil.fetchPermissions();
		
		if(loginContextUtil.isAccessPermitted()){
			if(loginContextUtil.isSuperAdmin()){
				notifyPermission = true;
			}
			else if(loginContextUtil.isUserInRole("section.airportmap.notification")){
				notifyPermission = true;
			}
		}
		if (log.isDebugEnabled()){
			if (notifyPermission)
				log.debug(method+"client has notify permissions.");
			else
				log.debug(method+"client has NO notify permissions.");
		}
		return notifyPermission;
	}

    /**
     * Sends all relevant bulk data (the data currently in cache)
     */
    @Override
    public void sendAllBulkDataToClient() throws Exception {

    	String method = "ClientID='"+clientName+"' -> sendAllBulkDataToClient(): ";
    	lastBulkUpdate = System.currentTimeMillis();
    	
    	/* update permissions for the selected unitGroupId */
        updateClientPermissions(unitGroupId);

        if (!isShuttingDown()) {

        	log.debug(method+"Start ...");
        	// From here on, sendStampToClient puts stamps into the buffer instead of sending them.
        	setSendingBulk(true);
        	try{
        		setEventBufferActive(true);
        		/* at first check if server has finished loading all data (there are units in the cache) */
        		checkDataAvailability();
        		/* get all permitted stamps for this client */
        		HashSet<Long> permissions;
        		synchronized(unitPermissionsLock) {
        			// The copy is taken under the lock, so the cache query and the tree build work
        			// on one stable set even while updates replace unitPermissions.
        			permissions = new HashSet<Long>(unitPermissions);
        		}
        		Map<Long, Map<String, Object>> allStamps = DataCache.getInstance().getAllPermittedCachedStamps(permissions, infomanMessagesNeeded, notifyMessagesNeeded, useMessagesNeeded);
        		log.debug(method+"All data has been fetched from DataCache!");
        		Map<String, Object> data = new HashMap<String, Object>();
        		MapUtil.getInstance().addTreeData(data, permissions, unitGroupId, isAdmin());
        		/* XML and server data get added here: */
        		MapUtil.getInstance().addServerData(data);
        		MapUtil.getInstance().addXMLData(data, mapProxy.getNamespacesAndParameters());
        		MapUtil.getInstance().mapPutNullCheck(data, "DataType", "units", false);
        		if (allStamps.isEmpty()) {
        			log.warn(method + "Unit stamps are empty! User may have no unit permissions.");
        		}
        		MapUtil.getInstance().mapPutNullCheck(data, "Stamps", allStamps, false);
        		if (log.isDebugEnabled())
        			log.debug(method+"Prepare finished --> Start sending to the Client.");
        		sendMessageToClient(data);
        		if (log.isDebugEnabled())
        			log.debug(method+"Sending all stamps finished.");
        		// The flag is cleared before the flush. If a single-stamp send is still running,
        		// that send flushes the buffer when it ends.
        		setSendingBulk(false);
        		if (!isSendingSingleBulk()){
        			if (log.isDebugEnabled())
        				log.debug(method+"Finally sending buffer content...");
        			sendEventBufferToClient();
        		}
        	}
        	catch(Exception e){
        		// The flag is reset on failure so that later stamps are not buffered indefinitely.
        		// The exception is then rethrown.
        		setSendingBulk(false);
        		throw e;
        	}
        }
        else{
            log.warn(method+"Client is marked for Shutdown.");
        }
    }

    /**
     * This method checks if the changed unit type of an unit affects this client.
     * 
     * @param listAffectedUnitIds    The ids of all affected units.
     */
	public boolean isAffectedFromChangedUnitType(List<Long> listAffectedUnitIds) {

		boolean isAffected = false;

		// Null ids are skipped. Returns true at the first permitted id, and false for an empty
		// list.
		for (int index = 0; index < listAffectedUnitIds.size(); index++) {
			Long unitId = listAffectedUnitIds.get(index);
			if (unitId != null) {
				if (hasPermissionForUnitID(unitId)) {
					isAffected = true;
					break;
				}
			}
		}
		return isAffected;
	}
    
    /**
     * Fetch a specific stamp from the cache and send it to the client
     * 
     * @param unitId
     */
	public void sendStampToClient(long unitId) {

		// Sends one unit's stamp, refreshing permissions first. If the unit is not permitted or
		// not cached, the message carries only the UnitId.
		String method = "ClientID='" + clientName + "' -> sendStampToClient(" + unitId +"): ";

		updateClientPermissions(unitGroupId);

		if (!isShuttingDown()) {

			Map mcr = new HashMap<String, Object>();
			Map<String, Object> stamp = null;
			try {

				if (log.isDebugEnabled())
					log.debug(method + "start ...");

				setSendingSingleBulk(true);

				setEventBufferActive(true);

				/* at first check if server has finished loading all data */
				checkDataAvailability();

				/* get all permitted hash sets for this client */
				HashSet<Long> permissions;
				synchronized(unitPermissionsLock) {
					permissions = new HashSet<Long>(unitPermissions);
				}

				// The check uses the live permission set, not the copy taken above.
				if (this.hasPermissionForUnitID(unitId)) {
					stamp = DataCache.getInstance().getCachedStamp(unitId, infomanMessagesNeeded, notifyMessagesNeeded, useMessagesNeeded);
				}
				if (stamp == null) {
					MapUtil.getInstance().mapPutNullCheck(mcr, "UnitId", unitId, false);
				} else {
					MapUtil.getInstance().mapPutNullCheck(mcr, "Stamp", stamp, false);
				}
				MapUtil.getInstance().mapPutNullCheck(mcr, "DataType", "unit", false);
				MapUtil.getInstance().mapPutNullCheck(mcr, "EventType", "unit", false);

				MapUtil.getInstance().addTreeData(mcr, permissions, unitGroupId, admin);

				if (log.isDebugEnabled())
					log.debug(method + "Prepare finished --> Start sending to the Client.");
				// While a bulk send is running, the stamp goes into the buffer so it reaches the
				// client after the bulk snapshot.
				if (!isSendingBulk()){
					sendMessageToClient(mcr);
					if (log.isDebugEnabled())
						log.debug(method + "stamp sent to client!");
				}
				else{
					addEventToEventBuffer(mcr);
					if (log.isDebugEnabled())
						log.debug(method + "stamp added to buffer!");
				}

				setSendingSingleBulk(false);
				// The buffer is flushed only when no bulk send is running; otherwise the bulk send
				// flushes it at its end.
				if (!isSendingBulk()){
					if (log.isDebugEnabled())
						log.debug(method + "Finally sending buffer content...");
					sendEventBufferToClient();
				}
			} catch (IOException ex) {
				// On IOException the flag is reset and this client's proxy is removed.
				setSendingSingleBulk(false);
				log.error(method + "runs into IOException! Problems while building unit tree! Shutdown client ...", ex);
				MapProxyFactory.getInstance().removeProxy(mapProxy);
			}
		} else {
			log.warn(method + "Client is marked for Shutdown.");
		}
	}
	
	/**
	 * @return	{@link Boolean#TRUE} if bulk data are sent to client.
	 */
	private boolean isSendingBulk() {
		synchronized(sendingBulkLock) {
			return sendingBulk;
		}
	}
	
	/**
	 * @param sending	Sets flag if bulk data are sent to client.
	 */
	private void setSendingBulk(boolean sending) {

		synchronized(sendingBulkLock) {
			sendingBulk = sending;
		}
	}

	/**
	 * @return	{@link Boolean#TRUE} if single bulk data are sent to client.
	 */
	private boolean isSendingSingleBulk() {
		synchronized(sendingSingleBulkLock) {
			return sendingSingleBulk;
		}
	}
	
	/**
	 * @param sending	Sets flag if single bulk data are sent to client.
	 */
	private void setSendingSingleBulk(boolean sending) {

		synchronized(sendingSingleBulkLock) {
			sendingSingleBulk = sending;
		}
	}
}
