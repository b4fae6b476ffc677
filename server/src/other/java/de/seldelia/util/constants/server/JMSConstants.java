/*
 * Strings for JMS messaging: one topic name, the name of one message property, and the values that
 * property takes to mark what kind of content a message carries. Senders and receivers must use
 * the same strings, since a receiver tells message kinds apart only by comparing the property
 * value.
 */
package de.seldelia.util.constants.server;

/**
 * JMS topic name, message property name and message property values.
 *
 */
public class JMSConstants {
	
	/** JMS Topic */
	public static final String TOPIC_DATA_PROVIDER = "topic/seldeliaDataProviderTopic";
	
	/** JMS Message Properties */
	public static final String TYPE_OF_INTEREST = "TypeOfInterest";
	
	/** JMS Message Properties value */
	public static final String STATE_EVENT_HISTORY_AND_CACHE = "StateEventHistoryAndCache";
	public static final String GEOSTRUCT_HISTORY_AND_CACHE = "GeoStructHistoryAndCache";
	/**
	 * Same value as INFOMAN_NOTIFY_MESSAGES, so messages tagged with either constant carry an
	 * identical property value and cannot be told apart by it.
	 */
	public static final String NOTIFY_HISTORY_AND_CACHE = "InfomanNotifyMessages";
	public static final String MEASUREMENT_HISTORY_AND_CACHE = "MeasurementHistoryAndCache";
	public static final String MEASUREMENT_INTERVAL_EVENT = "MeasurementInterval";
	public static final String KEEP_ALIVE_EVENT = "KeepAlive";
	public static final String INFOMAN_MESSAGES = "InfomanMessages";
	
	public static final String ALL_STANDS_DATA = "AllStandData";

	public static final String STAND_EVENT = "StandEvent";
	public static final String FLIGHT_EVENT = "FlightEvent";
	public static final String GSE_ALLOCATION_EVENT = "GSEAllocationEvent";
	public static final String STAFF_ALLOCATION_EVENT = "StaffAllocationEvent";
	public static final String ALLOCATION_EVENT = "AllocationEvent";
	public static final String FLIGHT_TEST_EVENT = "FlightTestEvent";
	public static final String ALLOCATION_TEST_EVENT = "AllocationTestEvent";
	public static final String SERVER_ERROR_EVENT = "ServerErrorEvent";
	public static final String UNIT_ERROR_EVENT = "UnitErrorEvent";
	public static final String STAND_ERROR_EVENT = "StandErrorEvent";
	public static final String USE_EVENT = "UseEvent";
	public static final String INFOMAN_NOTIFY_MESSAGES = "InfomanNotifyMessages";
	
	public static final String CONFIGURATION_PARAMETER_NOTIFY_MESSAGE = "ConfigurationParameterNotifyMessage";

	
	/**
	 * Each value from here to the end is a distinct string, and none repeats an earlier one, so
	 * each names exactly one message kind.
	 */
	public static final String UNIT_MODEL_NOTIFY_MESSAGE = "UnitModelNotifyMessage";
	public static final String VIEW_PERMISSION_UPDATE_MESSAGE = "ViewPermissionUpdateMessage";
	public static final String STATE_MODEL_CREATE_MESSAGE = "StateModelCreateMessage";
	public static final String STATE_MODEL_UPDATE_MESSAGE = "StateModelUpdateMessage";
	public static final String STATE_MODEL_REMOVE_MESSAGE ="StateModelRemoveMessage";
	public static final String MEASUREMENT_CREATE_MESSAGE = "MeasurementCreateMessage";
	public static final String MEASUREMENT_UPDATE_MESSAGE = "MeasurementUpdateMessage";
	public static final String MEASUREMENT_REMOVE_MESSAGE ="MeasurementRemoveMessage";
   public static final String AIRPORTMAP_MAINTENANCE = "AirportMapMaintenance";
   public static final String UNIT_TYPE_NOTIFY_MESSAGE = "UnitTypeNotifyMessage";
   public static final String UNIT_NOTIFY_MESSAGE = "UnitNotifyMessage";
   /**
    * The value reads UnitDeletedChangedNotifyMessage, which is longer than the constant name; code
    * that builds or matches the string by hand must use the value, not the name.
    */
   public static final String UNIT_DELETED_CHANGED_MESSAGE = "UnitDeletedChangedNotifyMessage";
   public static final String UNIT_NOTIFY_MAPFLAG_MESSAGE = "UnitNotifyMapflagMessage";
   /**
    * From here on the values start in lower case; the property values are compared as exact
    * strings, so the case must match on both sides.
    */
   public static final String CUSTOM_SCRIPT_MESSAGE = "customScriptMessage";
   public static final String CUSTOM_SCRIPT_CLEAR_CACHE = "customScriptClearCache";
   public static final String CUSTOM_SCRIPT_CLEAR_GROOVY_CL = "customScriptClearGroovyCL";
   public static final String ACL_CHECKSUM_MESSAGE = "aclChecksumMessage";
   public static final String AUDITDATA_MESSAGE = "auditdataMessage";
   public static final String APPLICATION_SERVER_STARTED = "appServerStarted";
}
