package de.seldelia.util.constants.server;

/**
 * Names of topics and message fields for the server's JMS messaging. All fields are compile-time
 * String constants, so the compiler copies their values into every class that uses them; after a
 * value changes, each such class must be rebuilt or it keeps the old text.
 * NOTIFY_HISTORY_AND_CACHE and INFOMAN_NOTIFY_MESSAGES hold the same text,
 * "InfomanNotifyMessages", so an equals check cannot tell them apart. KEEP_ALIVE_EVENT has the
 * same text as AirportmapStandsConstants.INFORM_KEEP_ALIVE_EVENT. Most values are upper camel
 * case, but the custom script, ACL, audit, start-up, serial number and install entries begin in
 * lower case. String comparison in Java is case sensitive, so each value must be copied letter for
 * letter. Only TOPIC_DATA_PROVIDER has a path form; the rest are plain names.
 */
public class JMSConstants {

	/* Data provider related constants */

	/** TOPIC DP */
	public static final String TOPIC_DATA_PROVIDER = "topic/seldeliaDataProviderTopic";

	/** Type Of Interest field name */
	public static final String TYPE_OF_INTEREST = "TypeOfInterest";

	/** State event history and cache field name */
	public static final String STATE_EVENT_HISTORY_AND_CACHE = "StateEventHistoryAndCache";

	/** geostruct event history and cache field name */
	public static final String GEOSTRUCT_HISTORY_AND_CACHE = "GeoStructHistoryAndCache";

	/** notify history and cache field name */
	public static final String NOTIFY_HISTORY_AND_CACHE = "InfomanNotifyMessages";

	/** measurement history and cache field name */
	public static final String MEASUREMENT_HISTORY_AND_CACHE = "MeasurementHistoryAndCache";

	/** measurement interval event field name */
	public static final String MEASUREMENT_INTERVAL_EVENT = "MeasurementInterval";

	/** keep alive interval event field name */
	public static final String KEEP_ALIVE_EVENT = "KeepAlive";

	/** Infoman messages field name */
	public static final String INFOMAN_MESSAGES = "InfomanMessages";

	
	
	
	/* Airportmap related constants */

	/** All stands data field name */
	public static final String ALL_STANDS_DATA = "AllStandData";

	/** Stand event field name */
	public static final String STAND_EVENT = "StandEvent";

	/** Flight event field name */
	public static final String FLIGHT_EVENT = "FlightEvent";

	/** GSE allocation event field name */
	public static final String GSE_ALLOCATION_EVENT = "GSEAllocationEvent";

	/** Staff allocation event field name */
	public static final String STAFF_ALLOCATION_EVENT = "StaffAllocationEvent";

	/** Allocation event */
	public static final String ALLOCATION_EVENT = "AllocationEvent";
	
	/* Tests */
	
	/** FlightTestEvent */
	public static final String FLIGHT_TEST_EVENT = "FlightTestEvent";

	/** AllocationTestEvent */
	public static final String ALLOCATION_TEST_EVENT = "AllocationTestEvent";
	
	/* Health monitoring */

	/** ServerErrorEvent */
	public static final String SERVER_ERROR_EVENT = "ServerErrorEvent";

	/** UnitErrorEvent */
	public static final String UNIT_ERROR_EVENT = "UnitErrorEvent";

	/** StandErrorEvent */
	public static final String STAND_ERROR_EVENT = "StandErrorEvent";

	/** Use event field name */
	public static final String USE_EVENT = "UseEvent";

	
	
	
	/* Infoman notification constants */

	/** Infoman simple notification message */
	public static final String INFOMAN_NOTIFY_MESSAGES = "InfomanNotifyMessages";

	/** Infoman configuration parameter notify message */
	public static final String CONFIGURATION_PARAMETER_NOTIFY_MESSAGE = "ConfigurationParameterNotifyMessage";

	/** Infoman Viewpermission notify message */
	public static final String VIEW_PERMISSION_UPDATE_MESSAGE = "ViewPermissionUpdateMessage";

	/** State Model notify created */
	public static final String STATE_MODEL_CREATE_MESSAGE = "StateModelCreateMessage";

	/** State Model update message */
	public static final String STATE_MODEL_UPDATE_MESSAGE = "StateModelUpdateMessage";

	/** State Model remove message */
	public static final String STATE_MODEL_REMOVE_MESSAGE = "StateModelRemoveMessage";

	/** Measurement Definition create message */
	public static final String MEASUREMENT_CREATE_MESSAGE = "MeasurementCreateMessage";

	/** Measurement update message */
	public static final String MEASUREMENT_UPDATE_MESSAGE = "MeasurementUpdateMessage";

	/** Measurement remove message */
	public static final String MEASUREMENT_REMOVE_MESSAGE = "MeasurementRemoveMessage";

	/** AirportMapMaintenanceEvent */
	public static final String AIRPORTMAP_MAINTENANCE = "AirportMapMaintenance";

	/* UnitType messages */

	/** Notify UnitType change */
	public static final String UNIT_TYPE_NOTIFY_MESSAGE = "UnitTypeNotifyMessage";

	/* Unit messages */

	/** Unit notify message */
	public static final String UNIT_NOTIFY_MESSAGE = "UnitNotifyMessage";

	/** Unit deleted changed notify message */
	public static final String UNIT_DELETED_CHANGED_MESSAGE = "UnitDeletedChangedNotifyMessage";

	/** Unit mapflag notify message */
	public static final String UNIT_NOTIFY_MAPFLAG_MESSAGE = "UnitNotifyMapflagMessage";

	/** Custom script related constants */
	public static final String CUSTOM_SCRIPT_MESSAGE = "customScriptMessage";

	/** Clear only script cache */
	public static final String CUSTOM_SCRIPT_CLEAR_CACHE = "customScriptClearCache";

	/** Clear groovy classloader cache */
	public static final String CUSTOM_SCRIPT_CLEAR_GROOVY_CL = "customScriptClearGroovyCL";

	/** Acl checksum related constants */
	public static final String ACL_CHECKSUM_MESSAGE = "aclChecksumMessage";
	
	/** auditdataMessage */
	public static final String AUDITDATA_MESSAGE = "auditdataMessage";

	/** appServerStarted */
	public static final String APPLICATION_SERVER_STARTED = "appServerStarted";

	/** Unit serial number related constants */
	public static final String UNIT_SERIALNUMBER_CLEAR_CACHE = "clearUnitSerialNumberCache";
	
	/** easyInstall */
	public static final String EASY_INSTALL = "easyInstall";
	
}
