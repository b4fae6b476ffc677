package de.seldelia.util.constants.airportmap;

/**
 * DATA_TYPE and EVENT_TYPE are keys, and the constants grouped under each are their values. The
 * SELECTOR_* strings pick topics.
 */
public class AirportmapObservableConstants {
	
	/// AIRPORT MAP ----------------------------------------------------------
	/** Key of the XML data. */
	public static final String EVENT_NUMBER   	  = "EventNumber";
	
	public static final String DATA_TYPE          = "DataType";
	public static final String DATA_TYPE_STANDS   = "data_type_stands";      // for the initial map data structure
	public static final String DATA_TYPE_SINGLE_STAND_EVENT = "data_type_SingleStandEvent"; // for change information
	/**
	 * The "Singl" spelling is part of the value text, so peers must match it exactly rather than
	 * the constant name.
	 */
	public static final String DATA_TYPE_SINGLE_GSE_ALLOCATION_EVENT_UPDATE = "data_type_SinglGSEAllocationEventUPDATE"; // also for change information
	public static final String DATA_TYPE_SINGLE_GSE_ALLOCATION_EVENT_DELETE = "data_type_SinglGSEAllocationEventDELETE"; // also for change information
	public static final String DATA_TYPE_SINGLE_STAFF_ALLOCATION_EVENT_UPDATE = "data_type_SinglStaffAllocationEventUPDATE"; // also for change information
	public static final String DATA_TYPE_SINGLE_STAFF_ALLOCATION_EVENT_DELETE = "data_type_SinglStaffAllocationEventDELETE"; // also for change information
	
	public static final String DATA_TYPE_SERVER_MESSAGES = "data_type_server_messages"; // Administration information of the server. 
	/**
	 * "units" is also the text of SELECTOR_UNITS, so the two are told apart only by the key or
	 * parameter they appear under.
	 */
	public static final String DATA_TYPE_UNITS_BULK		  = "units";         // content of all relevant unit messages & [nested] info messages, used to inject a bulk of unit messages into the client
	/**
	 * Differs from DATA_TYPE_UNITS_BULK only by the missing trailing "s".
	 */
	public static final String DATA_TYPE_UNIT_BULK        = "unit";          // used exclusively for storing history positions (BLOB) of one single unit in the database
	public static final String DATA_TYPE_UNIT_EVENT       = "SingleUnitEvent"; // content of a single unit message, preceded by the decoded info message if necessary
	
	/** Represents a general "error" message, used to inform a client that something serious has gone wrong on the server side.
	 *  appliesTo: single client */
	public static final String DATA_TYPE_GENERAL_ERROR_EVENT = "data_type_server_errors";
	
	/** A message from the Infoman status unit. appliesTo: single unit client */
	public static final String DATA_TYPE_INFOMAN_MESSAGE_EVENT = "data_type_infoman_event";
	
	/** A message immediately sent to a unit/swarm. appliesTo: single unit client */
	public static final String DATA_TYPE_NOTIFICATION_MESSAGE_EVENT = "data_type_notification_event";
	
	public static final String EVENT_TYPE         = "EventType";
	public static final String KEEP_ALIVE_EVENT   = "KeepAliveEvent";    
	public static final String STATE_EVENT        = "StateEvent";        // event types of one single unit
	public static final String MEASUREMENT_EVENT  = "MeasurementEvent";
	public static final String GEOSTRUCT          = "GeoStruct";
	public static final String USE_EVENT          = "UseEvent";
	public static final String ERROR_EVENT        = "ErrorEvent";      // error event of the server
	
	/** Topic selector values. */ 
	public static final String SELECTOR_GENERAL_ERROR_EVENT = "server_errors";
	public static final String SELECTOR_UNITS = "units";
	public static final String SELECTOR_STANDS = "stands";
	public static final String SELECTOR_INFOMAN_MSG = "infoman_messages";
	public static final String SELECTOR_NOTIFY_MSG = "notify_messages";
	public static final String SELECTOR_USE_MSG = "use_messages";
	
	
	/** XML nodes/attributes for the configured unit tree. */
	public static final String UNIT_TREE_XML = "unitTreeXML";
		/**
		 * Indented because these name nodes and attributes inside the UNIT_TREE_XML document, not
		 * top-level keys.
		 */
		public static final String UNIT_TREE_NODE_NAME = "name";
		public static final String UNIT_TREE_NODE_IMAGE_NAME = "imageName";
		public static final String UNIT_TREE_NODE_ALLOWS_CHILDREN = "allowsChildren";
		public static final String UNIT_TREE_NODE_CHILDREN = "children";

	public static final String CLIENT_FILTER  = "ClientFilter";
	/**
	 * The ping is identified by the single character "p" alone, so any peer must send exactly this
	 * text.
	 */
	public static final String PING_SIGNAL    = "p";
}
