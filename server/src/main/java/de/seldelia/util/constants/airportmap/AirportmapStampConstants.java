package de.seldelia.util.constants.airportmap;

/** Constants defined for stamp documents contained in the nodes of the replay data tree structure,
 *  i.e. used inside a stamp document as tag names, attributes, or values.
 *  */
public class AirportmapStampConstants {
	
	/** String for the wrapper document of the binary decoded unit messages. Only used internally
	 * to deliver a complete validating XML document. Don't confuse this with the one defined within the airportmap data stucture (see {@link AirportmapReplayConstants}).  */
	public static final String STAMPS                                = "Stamps";

	/** Document tag name for a stamp of type {@link Unit}. */
	public static final String STAMP                                 = "Stamp";
	/**
	 * UNIT_TYPE_NAME and UNIT_SYMBOL_NAME are written "UnitType" and "UnitKind"; the tag text, not
	 * the constant name, appears in a stamp.
	 */
	public static final String UNIT_ID							     = "UnitId";
	public static final String UNIT_TYPE_NAME					     = "UnitType";
	public static final String UNIT_SYMBOL_NAME						 = "UnitKind";
	/**
	 * This is a value, not a tag: "Unknown" stands in the symbol field when no kind is known.
	 */
	public static final String UNKNOWN_SYMBOL_ID					 = "Unknown";
	public static final String UNIT_NAME						     = "UnitName";
	public static final String UNIT_AIRPORT_MAP_FLAG		         = "UnitAirportMapFlag";
	public static final String UNIT_DELETED_FLAG              	     = "UnitDeletedFlag";
	
	/** Document tag name for a stamp of type {@link Infoman}. */
	public static final String INFOMAN_INFOMAN_SN 	                 	= "infomanInfomanSN";
	/**
	 * Unlike most tags here, the Infoman tags begin lower-case. INFOMAN_POWERMANAGEMENT_VERSION is
	 * written "infomanPMVersion", so match the value, not the name.
	 */
	public static final String INFOMAN_SOFTWARE_VERSION             	= "infomanSoftwareVersion";
	public static final String INFOMAN_ROOT_FS_VERSION              	= "infomanRootFSVersion";
	public static final String INFOMAN_KERNEL_VERSION               	= "infomanKernelVersion";
	public static final String INFOMAN_POWERMANAGEMENT_VERSION      	= "infomanPMVersion";
	public static final String INFOMAN_JAVA_VM_VERSION               	= "infomanJavaVMVersion";
	public static final String INFOMAN_HARDWARE                         = "infomanHardware";
	public static final String INFOMAN_HARDWARE_SN                      = "infomanHardwareSN";
	public static final String INFOMAN_CONFIGURATION_NAME               = "infomanConfigurationName";
	public static final String INFOMAN_CONFIGURATION_UPTODATE           = "infomanConfigurationUpToDate";
	
	
	
	/** Document tag names for a stamp of type {@link Position}. */
	public static final String GPS_GGA                               = "GpsGga";
	/**
	 * GGA and RMC are NMEA sentence types. Longitude and latitude follow as separate tags.
	 */
	public static final String GPS_RMC                               = "GpsRmc";
	public static final String GPS_LONG_MSEC				         = "GpsLongMsec";
	public static final String GPS_LAT_MSEC					         = "GpsLatMsec";
	public static final String GPS_TRUSTED                           = "GpsTrusted";
	
	/** Document tag names for a stamp of type {@link MyArea}. */
	public static final String GEO_BEGIN                             = "GeoBegin";
	public static final String GEO_END                               = "GeoEnd";
	/**
	 * The values do not follow the names: AREA_NAME is "Area" and AREA_DESCRIPTION is "AreaName".
	 * Both differ from the "area_name" and "area_desc" keys in AirportmapGeneralConstants.
	 */
	public static final String AREA_ID								     = "AreaId";
	public static final String AREA_NAME 							     = "Area";
	public static final String AREA_DESCRIPTION 					     = "AreaName";
	
	/** The keepalive indicator sent by the client to the server. */
	public static final String KEEPALIVE_TIMESTAMP				     = "KeepaliveTimestamp";
	/**
	 * This is distinct from SERVER_INFOMAN_KEEPALIVE_TIMEOUT at the end of this class. That one
	 * shares its text "ServerInfomanKeepaliveTimeout" with AirportmapGeneralConstants.
	 */
	public static final String KEEPALIVE_TIMEOUT					     = "KeepaliveTimeout";
	
	/** Special stamps for the IFIS solely used during a replay session, see {@link de.seldelia.businessobjects.AMReplayFileEntitySpecialStamp}. */
	public static final String SM_BOOT_TIMESTAMP  = "SmBootTimestamp";
	/**
	 * Each SM_* message tag pairs with the timestamp tag directly above it.
	 */
	public static final String SM_BOOT_MESSAGE 		  = "SmBootMessage"; 
	public static final String SM_IP_TIMESTAMP	    	  = "SmIpTimestamp";
	public static final String SM_IP_MESSAGE 			  = "SmIpMessage"; 
	public static final String SM_ERROR_TIMESTAMP      = "SmErrorTimestamp";
	public static final String SM_ERROR_MESSAGE 		  = "SmErrorMessage"; 
	
	/** Common state and measurement prefixes stamps. */
	public static final String STATE_MODEL_PREFIX             = "StateModel_";
	/**
	 * STATE_MODEL_PREFIX above keeps its trailing underscore as part of the text, as does
	 * MEASUREMENT_PREFIX. Dropping it changes every name built from the prefix.
	 */
	public static final String STATE_MODEL_ID                 = "StateModelID";
	public static final String STATE_ID                       = "StateId";
	public static final String STATE_BEGIN                    = "StateBegin";
	public static final String STATE_END                      = "StateEnd";
	public static final String STATE_REMARK                   = "StateRemark";
	
	/** Motor states. */
	public static final String MOTOR_STATE                  	= "MotorState";
	/**
	 * Every state group below follows one pattern: the state tag plus *Begin and *End tags. Only
	 * the assigned, service and three flag groups add a *Remark tag.
	 */
	public static final String MOTOR_STATE_BEGIN            	= "MotorStateBegin";
	public static final String MOTOR_STATE_END              	= "MotorStateEnd";

	/** Operation states. */
	public static final String OPERATION_STATE					= "OperationState";
	public static final String OPERATION_STATE_BEGIN            = "OperationStateBegin";
	public static final String OPERATION_STATE_END              = "OperationStateEnd";
	
	/** Assigned states. */
	public static final String ASSIGNED_STATE                 = "AssignedState";
	public static final String ASSIGNED_STATE_BEGIN           = "AssignedStateBegin";
	public static final String ASSIGNED_STATE_END             = "AssignedStateEnd";
	public static final String ASSIGNED_STATE_REMARK          = "AssignedStateRemark";
	
	/** Infoman online states. */
	public static final String INFOMAN_ONLINE_STATE           = "InfomanOnlineState";
	public static final String INFOMAN_ONLINE_STATE_BEGIN     = "InfomanOnlineStateBegin";
	public static final String INFOMAN_ONLINE_STATE_END       = "InfomanOnlineStateEnd";
	
	/** Service states. */
	public static final String SERVICE_STATE                  = "ServiceState";
	public static final String SERVICE_STATE_BEGIN            = "ServiceStateBegin";
	public static final String SERVICE_STATE_END              = "ServiceStateEnd";
	public static final String SERVICE_STATE_REMARK           = "ServiceStateRemark";
		
	/** Fuel state. */
	public static final String FUEL_STATE                     = "FuelState";
	public static final String FUEL_STATE_BEGIN               = "FuelStateBegin";
	public static final String FUEL_STATE_END                 = "FuelStateEnd";

	/** Connector state. */
	public static final String CONNECTOR_STATE                = "ConnectorState";
	public static final String CONNECTOR_STATE_BEGIN          = "ConnectorStateBegin";
	public static final String CONNECTOR_STATE_END            = "ConnectorStateEnd";

	/** State 1. */
	public static final String FLAG1_STATE                    = "Flag1State";
	public static final String FLAG1_STATE_BEGIN              = "Flag1StateBegin";
	public static final String FLAG1_STATE_END                = "Flag1StateEnd";
	public static final String FLAG1_STATE_REMARK             = "Flag1StateRemark";

	/** State 2. */
	public static final String FLAG2_STATE                    = "Flag2State";
	public static final String FLAG2_STATE_BEGIN              = "Flag2StateBegin";
	public static final String FLAG2_STATE_END                = "Flag2StateEnd";
	public static final String FLAG2_STATE_REMARK             = "Flag2StateRemark";

	/** State 3. */
	public static final String FLAG3_STATE                    = "Flag3State";
	public static final String FLAG3_STATE_BEGIN              = "Flag3StateBegin";
	public static final String FLAG3_STATE_END                = "Flag3StateEnd";
	public static final String FLAG3_STATE_REMARK             = "Flag3StateRemark";

	/** GSE assignment state. */
	public static final String GSE_ASSIGNMENT_STATE           = "GseAssignmentState";
	/**
	 * Like the motor and fuel groups, this has no *Remark tag.
	 */
	public static final String GSE_ASSIGNMENT_STATE_BEGIN     = "GseAssignmentStateBegin";
	public static final String GSE_ASSIGNMENT_STATE_END       = "GseAssignmentStateEnd";
	
	/** General measurement information. */
	public static final String MEASUREMENT_DEFN_ID            = "MeasurementDefnID";
	
	/** General measurement information. */
	public static final String MEASUREMENT_PREFIX             = "Measurement_";
	/**
	 * MEASUREMENT_CREATE below is written "MeasurementBegin", which parallels the *StateBegin tags
	 * rather than its own name.
	 */
	public static final String MEASUREMENT_VALUE              = "MeasurementValue";

	/** This measurement way of creation: directly constructed with an explicit entry time stamp or applied as incremental state. */
	public static final String MEASUREMENT_CREATE             = "MeasurementBegin";

	/** General notification information. */
	public static final String NOTIFY_EVENTS = "NotifyEvents";
	/**
	 * A notification has both NOTIFY_TIMESTAMP and NOTIFY_RECEIVE_TIME, two separate times under
	 * separate tags.
	 */
	public static final String NOTIFY_TIMESTAMP = "NotifyTimestamp";
	public static final String NOTIFY_ENTRY = "NotifyEntry";
	public static final String NOTIFY_MESSAGE_ID = "NotifyMessageID";
	public static final String NOTIFY_MESSAGE = "NotifyMessage";
	public static final String NOTIFY_RECEIVE_TIME = "NotifyReceiveTime";
	
	/** General use event information. */
	public static final String USE_EVENTS = "UseEvents";
	/**
	 * Use events likewise keep USE_EVENT_TIMESTAMP and USE_EVENT_RECEIVE_TIME apart. Their unit
	 * tag "UseEventUnitId" is not the plain "UnitId".
	 */
	public static final String USE_EVENT_USER_KEY = "UseEventUserKey";
	public static final String USE_EVENT_DRIVER_NAME = "UseEventDriverName";
	public static final String USE_EVENT_PERSONAL_NUMBER = "UseEventPersonalNumber";
	public static final String USE_EVENT_TIMESTAMP = "UseEventTimestamp";
	public static final String USE_EVENT_USER_GROUP_ID = "UseEventUserGroupId";
	public static final String USE_EVENT_UNIT_ID = "UseEventUnitId";
	public static final String USE_EVENT_LOGIN = "UseEventLogin";
	public static final String USE_EVENT_TAKE_OVER = "UseEventTakeOver";
	public static final String USE_EVENT_RECEIVE_TIME = "UseEventReceiveTime";

	/** Stamp document attribute that tells the server-side filter result, only used when recording stamp messages. */
	public static final String FILTER_PASSED = "FilterPassed";
	
	/** The infoman keepalive timeout sent by the server. */
	public static final String SERVER_INFOMAN_KEEPALIVE_TIMEOUT = "ServerInfomanKeepaliveTimeout";
}
