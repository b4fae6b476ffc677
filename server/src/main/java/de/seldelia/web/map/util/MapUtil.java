/*
 * Builds the data that the map components send to clients: flat key–value maps made from cached
 * unit and stand events, server metadata, XML request results and an XML-encoded unit tree, all
 * added to a map the caller supplies, plus configuration lookups. getInstance lazily creates the
 * single instance. Its constructor resolves the configuration, unit-tree and version remotes
 * through JNDI before it reads two configuration values through getParameter, so the lookups must
 * come first. Event conversion picks one private builder per event-type string, and the tree
 * methods fetch a tree, may narrow it to a group node, turn it into nested maps and encode it with
 * XMLEncoder. Almost every map write goes through mapPutNullCheck.
 */
package de.seldelia.web.map.util;

import de.seldelia.util.observable.wrapper.FISFlightValue;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.util.observable.wrapper.MeasurementCacheValue;
import de.seldelia.util.observable.wrapper.NotifyCacheValue;
import de.seldelia.util.observable.wrapper.ScanmanMsgCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.util.observable.wrapper.UseCacheValue;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;
import de.seldelia.wwt.logic.ejb.general.version.WwtVersionRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeRemote;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;
import de.seldelia.wwt.logic.xml.request.XmlRequestManager;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The map util wraps some tools for the map components
 * 
 *
 */
public final class MapUtil
{	
	/**
	 * Shared logger for the instance methods and for the warnings that mapPutNullCheck emits.
	 */
	private static final Log log = LogFactory.getLog(MapUtil.class);
	/**
	 * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile MapUtil instance = null;
	/**
	 * Remote configuration service used by getParameter and isParameterConfigured; it stays null
	 * if the JNDI lookup fails.
	 */
	private ConfigurationRemote configurationClient = null;
	/**
	 * Keepalive timeout in milliseconds, derived in the constructor from a value in minutes;
	 * getKeepaliveEventMap compares each event's age against it.
	 */
	private long infomanKeepaliveTimeoutMillis = 0;
	/**
	 * Daily per-unit notify limit read from configuration; in this class it is only passed on to
	 * clients by addServerData.
	 */
	private int observableNotifiesMaximumPerUnitPerDay = 0;
	private WwtVersionRemote wwtVersion = null;
	/**
	 * Read once at construction, so getWwtImplVersion and addServerData need no remote call.
	 */
	private String wwtImplVersion = null;
	private UnitTreeFacadeRemote unitTreeFacade = null;
	private String javaVersion = null;
	/**
	 * Static lock that guards the one-time creation of the instance in getInstance.
	 */
	private static final ReentrantLock lock = new ReentrantLock();
	
	
	/**
	 * Standard constructor
	 */
	private MapUtil()
	{
		// The three lookups run in sequence. If one throws NamingException, the fields after it
		// keep their null value and the exception is only logged.
		try
		{
			InitialContext context = new InitialContext();
			this.configurationClient = (ConfigurationRemote)context.lookup("rts/Configuration/remote");
			this.unitTreeFacade = (UnitTreeFacadeRemote)context.lookup("rts/UnitTreeFacade/remote");
			this.wwtVersion  = (WwtVersionRemote)context.lookup("rts/WwtVersion/remote");
		}
		catch (NamingException e)
		{
			log.error("GSEDataLogic runs into NamingException: ",e);
		}
		
		// JVM version string, reported to clients under "Java_Version".
		this.javaVersion = System.getProperty("java.version");
		// Relies on wwtVersion having been set by the lookup above.
		this.wwtImplVersion = this.wwtVersion.getVersionInfo("implVersion");
		
		// The configured value is in minutes, with "300" as the default. A non-numeric value makes
		// parseLong throw NumberFormatException, which ends construction.
		long infomanKeepaliveTimeoutValue = Long.parseLong(getParameter("infoman.keepalive.timeout", "300"));
		// Worked example: the default 300 minutes × 60 × 1000 gives 18,000,000 ms, which is five
		// hours.
		this.infomanKeepaliveTimeoutMillis = (infomanKeepaliveTimeoutValue * 60 * 1000);
		if (log.isDebugEnabled())
			log.debug("Found infoman keepalive timeout '"+this.infomanKeepaliveTimeoutMillis+"'...");
		
		// The default is "500". The value is parsed as an int, with the same NumberFormatException
		// behaviour as the timeout above.
		this.observableNotifiesMaximumPerUnitPerDay = Integer.parseInt(getParameter("observable.notifies.maximumPerUnitPerDay", "500"));
		if (log.isDebugEnabled())
			log.debug("Found observable notifies maximumPerUnitPerDay '"+this.observableNotifiesMaximumPerUnitPerDay+"'...");
	}

	/**
	 * Method to get instance of MapUtil
	 * The singleton pattern is used.
	 * With this method always the same instance of the MapUtil is returned. 
	 * @return instance of MapUtil
	 */
	public static MapUtil getInstance()
	{
		// Double-checked locking. This unlocked check skips the lock on every call once the
		// instance exists.
		if (instance == null)
		{
			lock.lock();
			try
			{
				// Checked again under the lock, because another thread may have created the
				// instance between the first check and taking the lock.
				if (instance == null)
					instance = new MapUtil();
			} finally
			{
				// Unlocking in finally keeps the lock from staying held if the constructor throws.
				lock.unlock();
			}
		}

		return instance;
	}
	
	/**
	 * Returns a deep copy made by serializing and then deserializing obj with commons-lang
	 * SerializationUtils. Every object reachable from obj must therefore be Serializable.
	 */
	public Object deepClone(Serializable obj)
	{
		return SerializationUtils.clone(obj);
	}
	
	/**
	 * This method retrieves the rts implementation version of the rts.
	 * 
	 * @return The rts version
	 */
	public String getWwtImplVersion()
	{
		return this.wwtImplVersion;
	}
	
	/**
	 * Adds five server entries to mcr: Java version, implementation version, default time zone ID,
	 * keepalive timeout in ms and the notify limit. Each is marked non-nullable, so a null version
	 * is logged as a warning but still stored.
	 */
	public void addServerData(Map<String, Object> mcr)
	{
		MapUtil.getInstance().mapPutNullCheck(mcr, "Java_Version", this.javaVersion, false);
		MapUtil.getInstance().mapPutNullCheck(mcr, "RTS_Version", this.wwtImplVersion, false);
		MapUtil.getInstance().mapPutNullCheck(mcr, "ServerTimeZone", TimeZone.getDefault().getID(), false);
		MapUtil.getInstance().mapPutNullCheck(mcr, "ServerInfomanKeepaliveTimeout", this.infomanKeepaliveTimeoutMillis, false);
		MapUtil.getInstance().mapPutNullCheck(mcr, "ServerObservableNotifiesMaximumPerUnitPerDay", this.observableNotifiesMaximumPerUnitPerDay, false);
	}
	

	/**
	 * For each requested namespace, asks the XmlRequestManager for an XML answer and stores it in
	 * mcr under the namespace name. Namespaces whose handler returns null are left out. A null or
	 * empty request map leaves mcr untouched. The input has the shape produced by
	 * getParametersForXMLSchemas.
	 */
	public void addXMLData(Map<String, Object> mcr, Map<String, Map<String, String>> namespaceAndParameters)
	{
		if (namespaceAndParameters == null || namespaceAndParameters.isEmpty())
			return;
		
		// Fetched once and reused for every namespace in the loop.
		XmlRequestManager xmlRequestManager = MapProxyFactory.getInstance().getXmlRequestManager();
		
		Iterator<String> ite = namespaceAndParameters.keySet().iterator();
		while (ite.hasNext())
		{
			String namespace = ite.next();

			Map<String, String> parameters = namespaceAndParameters.get(namespace);
			String xml = xmlRequestManager.handleRequest(namespace, parameters);
			if (xml != null)
				MapUtil.getInstance().mapPutNullCheck(mcr, namespace, xml, false);
		}
	}
	
	/**
	 * Stores the XML-encoded unit tree under "unitTreeXML", filtered by the caller's unit
	 * permissions and narrowed to unitGroupId when that node exists in the tree.
	 */
	public void addTreeData(Map<String, Object> mcr, Set<Long> unitPermissions, long unitGroupId, boolean isAdmin) throws IOException, UnsupportedEncodingException
	{
		MapUtil.getInstance().mapPutNullCheck(mcr, "unitTreeXML", getUnitTree(unitPermissions, isAdmin, unitGroupId), false);
	}
	
	/**
	 * Uses the same "unitTreeXML" key as addTreeData, so a client reads either tree the same way.
	 * A null or empty permission set yields an encoded empty map instead of a remote call.
	 */
	public void addReplayTreeData(Map<String, Object> mcr, Set<Long> unitPermissions, long unitGroupId, boolean isAdmin) throws IOException, UnsupportedEncodingException
	{
		MapUtil.getInstance().mapPutNullCheck(mcr, "unitTreeXML", getReplayUnitTree(unitPermissions, isAdmin,unitGroupId), false);
	}
	
	/**
	 * This method creates an event map (as map of objects) from given serializable event wrapper object.
	 * 
	 * @param eventWrapper The given serializable event wrapper to convert to event map
	 * @return The result event map
	 */
	public Map<String, Object> createFittingUnitEventMap(SerializableEventWrapper eventWrapper)
	{
		// Prefix for this method's log messages.
		final String method = "createFittingUnitEventMap(): ";
		
		// A raw HashMap, so the private builders' raw return types can be assigned to it. It stays
		// null when the event type is not recognized.
		HashMap eventMap = null;
		
		// Matching is by exact, case-sensitive equals, so the type string must not be null.
		String eventType = eventWrapper.get_typeOfEvent();
		if (eventType.equals("GeoStructHistoryAndCache"))
		{
			eventMap = getGeoEventMap(eventWrapper.getGdataCacheValue());
		}
		else if (eventType.equals("StateEventHistoryAndCache"))
		{
			eventMap = getStateEventMap(eventWrapper.getStateCacheValue());
		}
		else if (eventType.equals("MeasurementHistoryAndCache"))
		{
			eventMap = getMeasurementEventMap(eventWrapper.getMeasurementCacheValue());
		}
		else if (eventType.equals("KeepAlive"))
		{
			eventMap = getKeepaliveEventMap(eventWrapper.getKeepAliveCacheValue());
		}
		else if (eventType.equals("InfomanMessages"))
		{
			eventMap = getInfomanEventMap(eventWrapper.getScanmanMsgCacheValue());
		}
		else if (eventType.equals("InfomanNotifyMessages"))
		{
			eventMap = getNotifyEventMap(eventWrapper.getNotifyCacheValue());
		}
		else if (eventType.equals("UseEvent"))
		{
			eventMap = getUseEventMap(eventWrapper.getUseCacheValue());
		}
		else
		{
			// Unknown types are only logged and the method returns null, so callers must cope with
			// a null map.
			log.error(method+"Cannot create fitting event map, found unknown event type '"+eventType+"' in SerializableEventWrapper!");
		}

		return eventMap;
	}
	
	/**
	 * This method creates an event map (as map of objects) from given serializable event wrapper object.
	 * 
	 * @param eventWrapper The given serializable event wrapper to convert to event map
	 * @return The result event map
	 */
	public Map<String, Object> createFittingStandEventMap(SerializableEventWrapper eventWrapper)
	{
		// Prefix for this method's log messages.
		final String method = "createFittingStandEventMap(): ";
		
		Map<String, Object> eventMap = null;

		String eventType = eventWrapper.get_typeOfEvent();
		// Only the exact type "StandEvent" is handled; any other type is logged and null is
		// returned.
		if (eventType.equals("StandEvent"))
		{
			eventMap = getStandEventMap(eventWrapper.getStandStateCacheValue());
		}
		else
		{
			log.error(method+"Cannot create fitting event map, found unknown event type '"+eventType+"' in SerializableEventWrapper!");
		}

		return eventMap;
	}
	
	/**
	 * This method creates an event map (as map of objects) from given GdataCacheValue
	 * 
	 * @param gdataCacheValue The given GdataCacheValue which was changed
	 * @return The result event map
	 */
	private HashMap<String, Object> getGeoEventMap(GdataCacheValue gdataCacheValue)
	{	
		// Builds the position event map. The RMC and GGA records may be null without a warning;
		// the other values are expected to be present.
		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "GeoStruct", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", gdataCacheValue.getUnitId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GeoBegin", gdataCacheValue.getBeginTime(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GpsRmc", gdataCacheValue.getRmcRec(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GpsGga", gdataCacheValue.getGgaRec(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GpsTrusted", gdataCacheValue.isTrusted(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GpsLatMsec", gdataCacheValue.getLatMsec(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "GpsLongMsec", gdataCacheValue.getLongMsec(), false);
		
		// Placeholders used when the area id is missing, negative or not cached, or when the
		// cached entry has blank fields.
		String areaName = "-";
		String areaDesc = "(not defined)";
	    Integer areaId = gdataCacheValue.getAreaId();
	    // Negative ids count as no area, just like null. For example, an id of -1 keeps "-" and
	    // "(not defined)".
	    if (areaId != null && areaId.intValue() > -1)
	    {
	    	Map<String, String> area = DataCache.getInstance().getCachedArea(areaId);
	    	if (area != null)
	    	{
				// The "Area" entry gives the short name and "AreaName" the description. Each
				// replaces its placeholder only when it is non-blank after trimming, so a cached
				// area with a blank name and a description yields "-" plus that description.
				String name = area.get("Area");
				if (name != null && name.trim().length() != 0)
				{
					areaName = name;
				}
				
				String desc = area.get("AreaName");
				if (desc != null && desc.trim().length() != 0)
				{
					areaDesc = desc;
				}
	    	}
		    else
		    {
		    	// A cache miss is logged as an error and both placeholders are kept.
		    	log.error("Could not find area with id '"+areaId+"' in area cache.");
		    }
	    }
	    else
	    {
	    	// Logged at trace level only, because a missing area is an expected state here.
	    	log.trace("Empty area in CURRENT_GDATA_CACHE for unitId '"+gdataCacheValue.getUnitId()+"'. Seems like GSE is out of space.");
	    }
	    
		MapUtil.getInstance().mapPutNullCheck(valueMap, "Area", areaName, false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "AreaName", areaDesc, false);
	    
		return valueMap;
	}
	
	/**
	 * Marks a keepalive as timed out when its age strictly exceeds the configured timeout. With
	 * the default 18,000,000 ms, an event created 18,000,001 ms ago gives true, while one exactly
	 * 18,000,000 ms old gives false.
	 */
	private HashMap getKeepaliveEventMap(KeepAliveCacheValue keepAliveCacheValue)
	{
		long timeStamp = keepAliveCacheValue.getCreateTime();
		boolean timeout = false;
		if ((System.currentTimeMillis()-timeStamp) > this.infomanKeepaliveTimeoutMillis)
			timeout = true;
		
		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "KeepAliveEvent", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", keepAliveCacheValue.getUnitId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "KeepaliveTimestamp", timeStamp, false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "KeepaliveTimeout", timeout, false);

		return valueMap;
	}
	
	
	/**
	 * Builds the notification event map. Only the message may be null without a warning.
	 */
	private HashMap getNotifyEventMap(NotifyCacheValue notifyEvent)
	{
		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "data_type_notification_event", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "NotifyTimestamp", notifyEvent.getCreateTime(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "NotifyEntry", notifyEvent.isEntry(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "NotifyMessageID", notifyEvent.getMessageId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "NotifyMessage", notifyEvent.getMessage(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "NotifyReceiveTime", notifyEvent.getReceiveTime(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", notifyEvent.getUnitId(), false);

		return valueMap;
	}
	
	/**
	 * The EventType and UnitId entries are always written. Timestamp and message entries are added
	 * only for the three types in the comment below, each under its own key prefix so the client
	 * can tell them apart. Any other type yields a map with just the two common entries.
	 */
	private HashMap getInfomanEventMap(ScanmanMsgCacheValue scanmanMsgCacheValue)
	{
	    HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "data_type_infoman_event", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", scanmanMsgCacheValue.getUnitId(), false);
		// message types: 9 = error, 25 = boot, 10 = ip
		if (scanmanMsgCacheValue.getType() == 9 ||
			scanmanMsgCacheValue.getType() == 25 ||
			scanmanMsgCacheValue.getType() == 10)
		{
			if (scanmanMsgCacheValue.getType() == 9)
			{
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmErrorTimestamp", scanmanMsgCacheValue.getCreateTime(), false);
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmErrorMessage", scanmanMsgCacheValue.getMessage(), true);
			}
			else if (scanmanMsgCacheValue.getType() == 25)
			{
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmBootTimestamp", scanmanMsgCacheValue.getCreateTime(), false);
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmBootMessage", scanmanMsgCacheValue.getMessage(), true);
			}
			else if (scanmanMsgCacheValue.getType() == 10)
			{
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmIpTimestamp", scanmanMsgCacheValue.getCreateTime(), false);
				MapUtil.getInstance().mapPutNullCheck(valueMap, "SmIpMessage", scanmanMsgCacheValue.getMessage(), true);
			}
		}

		return valueMap;
	}
	
	
	
	/**
	 * The state fields are nested under a key built from the model id; for example, model id 3
	 * gives "StateModel_3". This lets a client keep one entry per state model, and the id also
	 * appears flat as "StateModelID". The remark may be null.
	 */
	private HashMap getStateEventMap(StateCacheValue stateCacheValue)
	{
		int stateModelId = stateCacheValue.getStateModelId();

		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "StateEvent", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", stateCacheValue.getUnitId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "StateModelID", stateModelId, false);
		Map<String, Object> stateMap = new HashMap<String, Object>();
		MapUtil.getInstance().mapPutNullCheck(stateMap, "StateId", stateCacheValue.getStateId(), false);
		MapUtil.getInstance().mapPutNullCheck(stateMap, "StateBegin", stateCacheValue.getBeginTime(), false);
		MapUtil.getInstance().mapPutNullCheck(stateMap, "StateRemark", stateCacheValue.getRemark(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "StateModel_"+stateModelId, stateMap, false);

		return valueMap;
	}
	
	/**
	 * Uses the same nesting as state events, keyed by the definition id; for example, 7 gives
	 * "Measurement_7", holding the value and its creation time.
	 */
	private HashMap getMeasurementEventMap(MeasurementCacheValue measurementCacheValue)
	{
		int measurementDefnId = measurementCacheValue.getMeasurementDefnId();

		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "MeasurementEvent", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", measurementCacheValue.getUnitId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "MeasurementDefnID", measurementDefnId, false);
		Map<String, Object> measurementMap = new HashMap<String, Object>();
		MapUtil.getInstance().mapPutNullCheck(measurementMap, "MeasurementValue", measurementCacheValue.getMeasurementValue(), false);
		MapUtil.getInstance().mapPutNullCheck(measurementMap, "MeasurementBegin", measurementCacheValue.getCreateTime(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "Measurement_"+measurementDefnId, measurementMap, false);

		return valueMap;
	}
	
	/**
	 * Transforms a given string into a map of xml namespace key and namespace value.
	 * Expected syntax of xml namespace parameters as string: "namespace1,namespace2"
	 * 
	 * @param schemasAndParametersString The xml namespace parameters as single and comma separated string
	 * @return The given key-value-pair-string as single map of xml namespace keys and values
	 */
	public Map<String, Map<String, String>> getParametersForXMLSchemas(String schemasAndParametersString) throws Exception
	{
		// Maps each namespace to its parsed parameters, or to null when it has none. Each
		// comma-separated entry may carry parameters as "namespace(key=value key2=value2)". Trace:
		// "a,b(x=1 y=2)" gives {a=null, b={x=1, y=2}}.
		Map<String, Map<String, String>> ret = new HashMap<String, Map<String, String>>();
		
		//Split xml schema string and for each schema split params
		String[] schemasAndParametersArray = null;
		// Null input, or blank input without a comma, leaves the array null and returns an empty
		// map. StringUtils.split drops empty tokens, so ",," gives a zero-length array and also an
		// empty map. Tokens are not trimmed, so "a, b" yields the namespace " b".
		if (schemasAndParametersString == null){
			schemasAndParametersArray = null;
		}
		else if(schemasAndParametersString.contains(",")){
			schemasAndParametersArray = StringUtils.split(schemasAndParametersString, ","); 
		}else if(schemasAndParametersString.trim().length() > 0){
			schemasAndParametersArray = new String[]{schemasAndParametersString};
		}
		
		if (schemasAndParametersArray == null || schemasAndParametersArray.length == 0)
		{
			return ret;
		}
		
		for (String schemaAndParametersString: schemasAndParametersArray)
		{
			Map<String, String> params = new HashMap<String, String>();
			
			String schemaNamespace=schemaAndParametersString;
			
			// StringUtils.split treats adjacent "(" as one separator. The namespace is the text
			// before the first "(".
			if(schemaAndParametersString.contains("(")){
				String[] namespaceAndParameters = StringUtils.split(schemaAndParametersString, "(");
				schemaNamespace = namespaceAndParameters[0];
				//parameters are only parsed if there are exactly two parts: namespace and parameters
				if(namespaceAndParameters.length == 2){
					// Only one trailing ")" is removed, and parameters are separated by spaces. A
					// token that does not split on "=" into exactly two parts, such as "x=" or
					// "x=1=2", is logged and skipped.
					String parameters = StringUtils.removeEnd(namespaceAndParameters[1], ")");
					String[] parametersArray = StringUtils.split(parameters, " ");
					for(String p : parametersArray){
						String[] param = StringUtils.split(p, "=");
						if(param.length == 2){
							MapUtil.getInstance().mapPutNullCheck(params,param[0], param[1], false);
						}else{
							log.error("Parameter could not be parsed: "+p);
						}
					}
				}
			}
			
			// An empty map is replaced by null, so a namespace without parameters maps to null;
			// the put below allows null without a warning. A repeated namespace overwrites the
			// earlier entry.
			if(params.isEmpty()){
				params = null;
			}
			//put namespace + parameters into map
			MapUtil.getInstance().mapPutNullCheck(ret, schemaNamespace, params, true);
		}
		
		return ret;
	}
	
	/**
	 * This method retrieves the unit tree from the rts and converts it into an XML string
	 * 
	 * @param unitPermissions the unit permissions of the requesting client
	 * @param admin if the user is admin
	 * @return String The string of the XML unit tree
	 * @throws UnsupportedEncodingException
	 */
	private String getUnitTree(Set<Long> unitPermissions, boolean admin, long unitGroupId) throws UnsupportedEncodingException
	{
		// Fetches the tree filtered by permissions. If a node with unitGroupId exists, that
		// subtree becomes the root; otherwise the whole tree is encoded. An id of -1 skips the
		// search.
		UnitTreeNode rootUnitNode = this.unitTreeFacade.getAirportMapTreeModel(unitPermissions);
		
		UnitTreeNode unitGroupNode = findUnitGroupNode(rootUnitNode, unitGroupId);
		if (unitGroupNode != null)
			rootUnitNode = unitGroupNode;
		
		Map<Long,Map> unitTree = buildUnitTreeMap(rootUnitNode, admin);
		
		return parseObjectToXMLString(unitTree);
	}
	
	private String getReplayUnitTree(Set<Long> unitPermissions, boolean admin, long unitGroupId) throws UnsupportedEncodingException{
			// Starts as an empty map, which is encoded as-is when there are no permissions.
			Map<Long,Map> unitTree = new HashMap<Long,Map>();
			if(unitPermissions != null && !unitPermissions.isEmpty()){
				UnitTreeNode rootUnitNode = this.unitTreeFacade.getAirportMapReplayTreeModel(unitPermissions);
				
				UnitTreeNode unitGroupNode = findUnitGroupNode(rootUnitNode, unitGroupId);
				if (unitGroupNode != null)
					rootUnitNode = unitGroupNode;
				unitTree = buildUnitTreeMap(rootUnitNode, admin);
			}
			return parseObjectToXMLString(unitTree);
	}
	
	/**
	 * This method creates an event map (as map of objects) from given SerializableStandEvent
	 * 
	 * @param standEvent The given StandStateCacheValue which was changed
	 * @return The result event map
	 */
	private Map<String, Object> getStandEventMap(StandStateCacheValue standEvent)
	{
		// The stand is stored under "fstd" with the prefix "Stand_". The state data goes under
		// "StateModel_" plus the model id, and it always holds both an "inbound" and an "outbound"
		// map, even when a flight is null.
		StandStateCacheValue.PK primaryKey = standEvent.getPk(); 
		
		long stateModelId = primaryKey.getStateModelId();

		HashMap<String, Object> valueMap = new HashMap<String, Object>();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "fstd", "Stand_" + primaryKey.getStand(), false);
		Map<String, Object> stateMap = new HashMap<String, Object>();
		MapUtil.getInstance().mapPutNullCheck(stateMap, "stateId", standEvent.getStateId(), false);

		FISFlightValue inboundFlight = standEvent.getInbFlight();
		Map<String, Object> inboundFlightMap = getFlightMap(inboundFlight, true);
		
		FISFlightValue outboundFlight = standEvent.getOutbFlight();
		Map<String, Object> outboundFlightMap = getFlightMap(outboundFlight, false);
		
		MapUtil.getInstance().mapPutNullCheck(stateMap, "inbound", inboundFlightMap, false);
		MapUtil.getInstance().mapPutNullCheck(stateMap, "outbound", outboundFlightMap, false);
		
		// Both values default to empty strings and the inbound flight takes precedence. The
		// outbound value is used only when the inbound one is blank; a different non-blank
		// outbound value is logged and ignored. Example: inbound "A320" with outbound "A321" gives
		// "A320"; a blank inbound with outbound "A321" gives "A321".
		String aircraftType = "";
		String registration = "";
		if (inboundFlight != null)
		{
			String tmpAircraftType = null;
			
			tmpAircraftType = inboundFlight.getAircraftType();
			if (tmpAircraftType == null)
			{
				tmpAircraftType = "";
			}
			aircraftType = tmpAircraftType;
			
			String tmpRegistration = null;
			
			tmpRegistration = inboundFlight.getRegistration();
			if (tmpRegistration == null)
			{
				tmpRegistration = "";
			}
			registration = tmpRegistration;
			
			if (outboundFlight != null)
			{
				tmpAircraftType = outboundFlight.getAircraftType();
				if (tmpAircraftType == null)
				{
					tmpAircraftType = "";
				}
				if (aircraftType.trim().length() == 0)
				{
					aircraftType = tmpAircraftType;
				}
				else
				{
					if (tmpAircraftType.trim().length() != 0 && (!tmpAircraftType.equals(aircraftType)))
					{
						log.error("Different aircraft type in inbound and outbound flight! Inbound = '"+aircraftType+"' Outbound = '"+tmpAircraftType+"'. Assuming that inbound is correct ...");
					}
				}
				
				tmpRegistration = outboundFlight.getRegistration();
				if (tmpRegistration == null)
				{
					tmpRegistration = "";
				}
				if (registration.trim().length() == 0)
				{
					registration = tmpRegistration;
				}
				else
				{
					if (tmpRegistration.trim().length() != 0 && (!tmpRegistration.equals(registration)))
					{
						log.error("Different registration in inbound and outbound flight! Inbound = '"+registration+"' Outbound = '"+tmpRegistration+"'. Assuming that inbound is correct ...");
					}
				}
			}
		}
		else if (outboundFlight != null)
		{
			// With no inbound flight, the outbound values are taken as they are, with null turned
			// into "".
			String tmpAircraftType = null;
			
			tmpAircraftType = outboundFlight.getAircraftType();
			if (tmpAircraftType == null)
			{
				tmpAircraftType = "";
			}
			aircraftType = tmpAircraftType;
			
			String tmpRegistration = null;
			
			tmpRegistration = outboundFlight.getRegistration();
			if (tmpRegistration == null)
			{
				tmpRegistration = "";
			}
			registration = tmpRegistration;
		}
		
		MapUtil.getInstance().mapPutNullCheck(stateMap, "AircraftType", aircraftType, false);

		MapUtil.getInstance().mapPutNullCheck(stateMap, "reg", registration, false);

		// The stand state map is nested under the model-id key, in the same way as
		// getStateEventMap.
		MapUtil.getInstance().mapPutNullCheck(valueMap, "StateModel_"+stateModelId, stateMap, false);

		return valueMap;
	}
	
	/**
	 * This method creates a flight event map (as map of objects) from given SerializableFlightEvent
	 * 
	 * @param flightEvent The given FISFlightValue which was changed
	 * @return The result event map
	 */
	private Map<String, Object> getFlightMap(FISFlightValue flightEvent, boolean inbound)
	{
		// A null flight yields empty strings and zero times, so the client always gets the same
		// keys. The best time is stored as "starttime" for inbound flights and as "endtime" for
		// outbound ones.
		long bestTime = 0;
		long estimatedTime = 0;
		long scheduledTime = 0;
		long onOffBlock = 0;
		String flightNumber = "";
		String flightType = "";
		String movementType = "";
		
		String origin = "";
		String destination = "";
		
		if (flightEvent != null)
		{
			bestTime = flightEvent.getBestTime();
			estimatedTime = flightEvent.getEstimatedTime();
			scheduledTime = flightEvent.getScheduledTime();
			onOffBlock = flightEvent.getOnOffBlockTime();
			
			String tmpFlightNumber = null;
			String tmpFlightType = null;
			String tmpMovementType = null;
			
			tmpFlightNumber = flightEvent.getFlightNumber();
			if (tmpFlightNumber == null)
			{
				tmpFlightNumber = "";
			}
			flightNumber = tmpFlightNumber;
			
			tmpFlightType = flightEvent.getFlightNature();
			if (tmpFlightType == null)
			{
				tmpFlightType = "";
			}
			flightType = tmpFlightType;
			
			tmpMovementType = flightEvent.getMovementType();
			if (tmpMovementType == null)
			{
				tmpMovementType = "";
			}
			movementType = tmpMovementType;
			
			String tmpOrigin = flightEvent.getOrigin();
			if (tmpOrigin == null)
			{
				tmpOrigin = "";
			}
			origin = tmpOrigin;
			
			String tmpDestination = flightEvent.getDestination();
			if (tmpDestination == null)
			{
				tmpDestination = "";
			}
			destination = tmpDestination;
		}
		
		Map<String, Object> flightMap = new HashMap<String, Object>();
		MapUtil.getInstance().mapPutNullCheck(flightMap, "flightNo", flightNumber, false);
		MapUtil.getInstance().mapPutNullCheck(flightMap, "flightType", flightType, false);
		MapUtil.getInstance().mapPutNullCheck(flightMap, "movementType", movementType, false);
		MapUtil.getInstance().mapPutNullCheck(flightMap, "estimatedTime", estimatedTime, false);
		MapUtil.getInstance().mapPutNullCheck(flightMap, "scheduledTime", scheduledTime, false);
		MapUtil.getInstance().mapPutNullCheck(flightMap, "oBlock", onOffBlock, false);
		// Origin is written only for inbound flights and destination only for outbound ones. The
		// on/off block time is stored as "oBlock" in both cases.
		if (inbound)
		{
			MapUtil.getInstance().mapPutNullCheck(flightMap, "origin", origin, false);
			MapUtil.getInstance().mapPutNullCheck(flightMap, "starttime", bestTime, false);
		}
		else
		{
			MapUtil.getInstance().mapPutNullCheck(flightMap, "destination", destination, false);
			MapUtil.getInstance().mapPutNullCheck(flightMap, "endtime", bestTime, false);
		}

		return flightMap;
	}
	
	private HashMap getUseEventMap(UseCacheValue useEvent)
	{
		// The user key, user name and personal number may be null without a warning; the unit id,
		// times and login flag are expected to be present.
		HashMap valueMap = new HashMap();
		MapUtil.getInstance().mapPutNullCheck(valueMap, "EventType", "UseEvent", false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventUserKey", useEvent.getUserKey(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventDriverName", useEvent.getUserName(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventPersonalNumber", useEvent.getPersonalNumber(), true);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UnitId", useEvent.getUnitId(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventTimestamp", useEvent.getBeginTime(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventLogin", useEvent.isLogin(), false);
		MapUtil.getInstance().mapPutNullCheck(valueMap, "UseEventReceiveTime", useEvent.getBeginReceiveTime(), false);
		
		return valueMap;
	}
	
	/**
	 * This method calls the configuration remote interface to get the value
	 * for the given parameter
	 * 
	 * @param key The name of parameter
	 * @param defaultValue The default value which should be returned if the parameter is not found
	 * @return The determined parameter value
	 */
	public String getParameter(String key, String defaultValue)
	{
		// With a non-null default, the default is passed to the remote. With a null default, the
		// one-argument variant is used. When ConfigurationParameterNotFoundException is caught,
		// the method logs it and returns defaultValue, which is null in that case. Other runtime
		// exceptions from the remote are not caught.
		String value = defaultValue; 
		try
		{
			if (defaultValue  != null)
			{
				value = this.configurationClient.getParameter(key, defaultValue);
			}
			else
			{
				value = this.configurationClient.getParameter(key);
			}
		}
		catch(ConfigurationParameterNotFoundException e)
		{
			log.error("getParameter runs into ConfigurationParameterNotFoundException: ", e);
		}

		return value; 
	}
	
	/**
	 * Generate the airport ID by using the configuration parameter from database(preferred)
	 * or the query parameter (fallback).
	 * 
	 * @param unitGroupIdFromParameters ID from the client request parameters
	 * @return The generated airport ID
	 */
	public long getAirportId(String unitGroupIdFromParameters){
		// Prefix for this method's log messages.
		final String method = "getUnitGroupId(): ";
		// The value -1 means "no group found yet" and is returned when neither source gives a
		// usable number.
		long unitGroupId = -1;
		
		//first check configuration parameters
		try{
			// Any Throwable while checking or parsing "airport.groupId" is logged, and the method
			// falls back to the request value.
			if(getInstance().isParameterConfigured("airport.groupId")){
				Long airportId = Long.parseLong(getInstance().getParameter("airport.groupId", null));
				log.debug(method+"Use airport id '"+airportId+"' from configuration.");
				unitGroupId = airportId;
			}
		}catch(Throwable ex){
			log.error(method+"Could not get configuration parameter \"airport.groupId\"",ex);
		}
		// The request value is used only when the configuration gave nothing, so a configured -1
		// also falls through to it. Examples: no configuration and "42" gives 42; "abc" gives -1;
		// null gives -1 with a warning.
		if(unitGroupId == -1){//no group ID from database, use client request parameters
			if (unitGroupIdFromParameters != null)
			{
				try
				{
					unitGroupId = Long.valueOf(unitGroupIdFromParameters);
					log.debug(method+"Given unit group ID is: '"+unitGroupId+"'");
				}
				catch (Throwable ex)
				{
					//no numeric unit group id query parameter
					log.debug("Given unit group ID isn't a long value: '"+unitGroupIdFromParameters+"'");
				}
			}
			else
			{
				log.warn(method+"Given unitGroupId from client request parameters was null, return '"+unitGroupId+"' as airport id.");
			}
		}
		
		return unitGroupId;
	}
	
	public boolean isStandsLogicEnabled(){
		return true;
	}
	
	/**
	 * This method calls the configuration remote interface to get to check if a value
	 * for the given parameter is configured
	 * 
	 * @param key The name of parameter
	 * @return true if the parameter value is available
	 */
	public boolean isParameterConfigured(String key)
	{
		// Any Throwable from the remote check is logged, and the parameter is then reported as not
		// configured.
		boolean value = false;
		
		try{
			value = this.configurationClient.isConfigured(key);
		}catch(Throwable e){
			log.error("isParameterConfigured runs into",e);
		}
		
		return value; 
	}
	
	/**
	 * This method puts keys and values into hashmaps and checks whether the value
	 * is null. Warnings are logged for null handling.
	 * 
	 * @param map The map where the key - value pair should be added
	 * @param key The key to add to the map
	 * @param value The value to add to the map
	 * @param couldBeNull Set this to true, if the value can be null without causing errors/info/warnings in the logfile
	 */
	@SuppressWarnings("unchecked")
	public void mapPutNullCheck(Map map, Object key, Object value, boolean couldBeNull)
	{
		// The key is put in the log prefix so the null entry can be identified. The
		// RuntimeException is never thrown; it only attaches a stack trace to the warning. The
		// value is stored whether or not it is null, and the raw Map type lets every map shape in
		// this class use the method.
		final String method = "mapPutNullCheck("+key+"): ";
		if (!couldBeNull)
		{
			if (value == null)
			{
				log.warn(method+"Value for given key is null!", new RuntimeException());
			}
		}
		map.put(key, value);
	}
	
	private  String parseObjectToXMLString(Object obj) throws UnsupportedEncodingException
	{
		// Uses java.beans XMLEncoder. The persistence delegate tells it to rebuild UnitTreeNode
		// through a constructor that takes the three named properties. The maps from
		// buildUnitTreeMap contain only HashMaps, ArrayLists, Strings, Longs and Booleans.
		ByteArrayOutputStream unitTreeXML = new ByteArrayOutputStream(); 
		XMLEncoder resultEncoder = new XMLEncoder(unitTreeXML);
		resultEncoder.setPersistenceDelegate(UnitTreeNode.class, new DefaultPersistenceDelegate(new String[] { "unitModelValue", "unitIdentityValue", "unitTypeIdentityValue" }));
		resultEncoder.writeObject(obj);
		// Closing flushes the encoder, so the byte array holds the complete document before it is
		// decoded as UTF-8, the encoder's default encoding.
		resultEncoder.close();
		
		return new String(unitTreeXML.toByteArray(), "utf-8");
	}
	
	/**
	 * Each node becomes a single-entry map from unit id to its attributes, and children become a
	 * list of such maps. A null node gives an empty map, so a null child appears as an empty map
	 * in the list.
	 */
	private Map<Long,Map> buildUnitTreeMap(UnitTreeNode unitNode, boolean admin)
	{
		Map<Long,Map> treeNodeMap=new HashMap<Long,Map>();
		
		if(unitNode == null)
		{
			return treeNodeMap;
		}
		
		UnitDTO unitDTO = unitNode.getData();
		
		UnitModel unitModelValue = unitDTO.getUnitModel();
		UnitIdentity unitIdentityValue = unitDTO.getUnitIdentity();
		UnitTypeIdentity unitTypeIdentityValue = unitDTO.getUnitTypeIdentity();

		long unitId = unitModelValue.getUnitId();
		String name = unitIdentityValue.getName();
		String imageName = unitIdentityValue.getImageName();
		// A blank unit image falls back to the image of the unit's type.
		if(imageName == null || imageName.trim().length() == 0)
		{
			imageName = unitTypeIdentityValue.getImageName();
		}
		
		// Basic units are encoded as leaves with allowsChildren false, and any children they have
		// are not visited.
		if(unitModelValue.getBasic())
		{		
			// Admins see the id appended; for example, "Gate 1" with id 12 becomes "Gate 1 (12)".
			if(admin)
				name+=" ("+unitId+")";
			
			HashMap value = new HashMap();
			MapUtil.getInstance().mapPutNullCheck(value, "name", name, false);
			MapUtil.getInstance().mapPutNullCheck(value, "imageName", imageName, true);
			
			MapUtil.getInstance().mapPutNullCheck(value, "allowsChildren", false, false);
		
			treeNodeMap = new HashMap<Long,Map>();
			MapUtil.getInstance().mapPutNullCheck(treeNodeMap, unitId, value, false);
			
		}
		else
		{	
			List<UnitTreeNode> children = unitNode.getChildren();

			HashMap value = new HashMap();
			MapUtil.getInstance().mapPutNullCheck(value, "name", name, false);
			MapUtil.getInstance().mapPutNullCheck(value, "imageName", imageName, true);
			MapUtil.getInstance().mapPutNullCheck(value, "allowsChildren", true, false);
			
			// A non-basic node with null children gets allowsChildren true but no "children"
			// entry.
			if(children != null)
			{
				ArrayList childsList = new ArrayList();
				
				for (UnitTreeNode childUnitNode: children)
				{
					Map childTreeNode = buildUnitTreeMap(childUnitNode, admin);
					childsList.add(childTreeNode);
				}
				
				MapUtil.getInstance().mapPutNullCheck(value, "children", childsList, false);
			}
			
			treeNodeMap = new HashMap<Long,Map>();
			MapUtil.getInstance().mapPutNullCheck(treeNodeMap, unitId, value, false);
		}
		
		return treeNodeMap;
	}
	
	/**
	 * Find the unit node with given ID, if exists.
	 * 
	 * @param unitNode The initial root node of the tree structure to search for unit node with given ID
	 * @param unitId The given ID to search node for
	 * @return The found unit node with given ID
	 */
	private UnitTreeNode findUnitGroupNode(UnitTreeNode unitNode, long unitId)
	{
		// Searches depth-first in pre-order and returns the first match. The id -1 means no group
		// was requested, so the search is skipped.
		if (unitNode == null || unitId == -1)
		{
			return null;
		}

		UnitTreeNode ret = null;

		UnitDTO unitDTO = unitNode.getData();
		UnitModel unitModelValue = unitDTO.getUnitModel();
		
		long currentUnitId = unitModelValue.getUnitId();

		if(currentUnitId == unitId){
			return unitNode;
		}

		// Children are searched only when hasChildren reports true, and the first child subtree
		// with a match ends the search.
		if (unitNode.hasChildren())
		{
			List<UnitTreeNode> children = unitNode.getChildren();
			if (children != null)
			{
				for (UnitTreeNode childUnitNode : children)
				{
					ret = findUnitGroupNode(childUnitNode, unitId);
					if (ret != null)
					{
						return ret;
					}
				}
			}
		}
		
		return ret;
	}
}
