package de.seldelia.util.constants.airportmap;

/**
 * Constants used in Airportmap-Stands-Module
 */
public class AirportmapStandsConstants {

	/**
	 * Prefix of stand name
	 */
	public static final String STAND_PREFIX = "Stand_";
	
	/**
	 * Id of flight
	 */
	public static final String FLIGHT_ID = "oid";

	/**
	 * INBOUND Flight attributes
	 */
	public static final String INBOUND_FLIGHT = "inbound";
		
	/**
	 * OUTBOUND Flight attributes
	 */
	public static final String OUTBOUND_FLIGHT = "outbound";
	
	/**
	 * Id of arrival flight
	 */
	public static final String ARRIVAL_FLIGHT_ID = "afid";

	/**
	 * UAFT of arrival flight
	 */
	public static final String ARRIVAL_UAFT = "arrivalUAFT";
		
	/**
	 * Id of departure flight
	 */
	public static final String DEPARTURE_FLIGHT_ID = "dfid";
		
	/**
	 * UAFT of departure flight
	 */
	public static final String DEPARTURE_UAFT = "departureUAFT";
		
	/**
	 * key of departure flight
	 */
	public static final String DEPARTURE_RKEY = "departureRKEY";
		
	/**
	 * Unknown UAFT
	 */
	public static final String UNKNOWN_UAFT = "unknownUAFT";
	
	/**
	 * List of all flight events
	 */
	public static final String ALL_FLIGHT_EVENTS = "ALL_FLIGHT_EVENTS";

	/**
	 * List of all departure flight events
	 */
	public static final String DEPARTURE_ALL_FLIGHT_EVENTS = "DEPARTURE_ALL_FLIGHT_EVENTS";
	
	/**
	 * List of all arrival flight events
	 */
	public static final String ARRIVAL_ALL_FLIGHT_EVENTS = "ARRIVAL_ALL_FLIGHT_EVENTS";

	/**
	 * List of all standviews
	 */
	public static final String ALL_STANDS = "ALL_STANDS";

	/**
	 * List of all gseallocationevents
	 */
	public static final String ALL_GSE_ALLOCATION_EVENTS = "ALL_GSE_ALLOCATION_EVENTS";
	
	/**
	 * List of all staffallocationevents
	 */
	public static final String ALL_STAFF_ALLOCATION_EVENTS = "ALL_STAFF_ALLOCATION_EVENTS";
	
	/**
	 * Id of state model
	 */
	public static final String STATE_MODEL_ID = "stateModelId";

	/**
	 * Id of state
	 */
	public static final String STATE_ID = "stateId";
	
	/**	
	 * Prefix of statemodel
	 */
	public static final String STATE_MODEL_PREFIX = "StateModel_";
	
	/**
	 * Start time of event
	 */
	public static final String START_TIME = "starttime";
	
	/**
	 * End time of Event 
	 */
	public static final String END_TIME = "endtime";
	
	/**
	 * Registration number of flight aircraft
	 */
	public static final String REGISTRATION = "reg";

	/**
	 * Estimated time of flight
	 */
	public static final String ET = "estimatedTime";
	
	/**
	 * Scheduled time of flight
	 */
	public static final String ST = "scheduledTime";
	
	/**
	 * Block time of flight
	 */
	public static final String OBL = "oBlock";
	
	/**
	 * UAFT of flight
	 */
	public static final String UAFT = "uaft";
	
	/**
	 * FlightNo
	 */
	public static final String FLIGHT_NO = "flightNo";
	
	/**
	 * Type of flight
	 */
	public static final String FLIGHT_TYPE = "flightType";
	
	/**
	 * Type of movement
	 */
	public static final String MOVEMENT_TYPE = "movementType";
	
	/**
	 * Scheduled time of arrival flight
	 */
	public static final String STA = "sta";
	
	/**
	 * Scheduled time of departure flight
	 */
	public static final String STD = "std";
	
	/**
	 * Estimated time of arrival flight
	 */
	public static final String ETA = "eta";
	
	/**
	 * Estimated time of departure flight
	 */
	public static final String ETD = "etd";
	
	/**
	 * Actual on block time
	 */
	public static final String ONBL = "onbl";
	
	/**
	 * Actual off block time
	 */
	public static final String OFBL = "ofbl";
	
	/**
	 * Resource name of aircraftModel resource type
	 */
	public static final String AIRCRAFT_MODEL_TYPE = "AircraftType";
	
	/**
	 * Category name of aircraft
	 */
	public static final String CATEGORY = "category";
	
	/**
	 * Origin of flight
	 */
	public static final String ORIGIN = "origin";
	
	/**
	 * Destination of flight
	 */
	public static final String DESTINATION = "destination";
	
	/**
	 * FlightTypeArrival enum value
	 */
	public static final String FLIGHT_TYPE_ARRIVAL = "FlightTypeArrival";
	
	/**
	 * FlightTypeDeparture enum value
	 */
	public static final String FLIGHT_TYPE_DEPARTURE = "FlightTypeDeparture";
	
	/**
	 * Arrival departure flag
	 */
	public static final String ADFlag = "adflag";
	
	/**
	 * Stand id of current flight stand
	 */
	public static final String STAND_ID = "fstd";
	
	/**
	 * Stand id of from flight stand
	 */
	public static final String FROM_STAND_ID = "fstd";

	/**
	 * Stand id of to flight stand
	 */
	public static final String TO_STAND_ID = "tstd";

	/**
	 * Time pattern for updating time
	 */
	public static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	
	/**
	 * Stand states
	 */
	public static final String STAND_STATES = "StandStates"; 
	
	/**
	 * Flag to update obsolete data
	 */
	public static final String UPDATE_OBSOLETE_DATA_FLAG = "UPDATE_OBSOLETE_DATA_FLAG";
	
	/**
	 * Flag to update all data
	 */
	public static final String UPDATE_ALL_DATA_FLAG = "UPDATE_ALL_DATA_FLAG";
	
	/**
	 * KeepAlive event
	 */
	public static final String INFORM_KEEP_ALIVE_EVENT = "KeepAlive";
	
	/**
	 * Task event
	 */
	public static final String INFORM_TASK_EVENT = "Task";
	
	/**
	 * Airport event
	 */
	public static final String INFORM_AIRPORT_EVENT = "Airport";
	
	/**
	 * Airline event
	 */
	public static final String INFORM_AIRLINE_EVENT = "Airline";
	
	/**
	 * Handling type event
	 */
	public static final String INFORM_HANDLING_TYPE_2_EVENT = "HandlingType2";
	
	/**
	 * Resource events
	 */
	public static final String INFORM_RESOURCE_EVENT = "Resource";
	
	/**
	 * Shift events
	 */
	public static final String INFORM_SHIFT_EVENT = "Shift";
	
	/**
	 * Location events
	 */
	public static final String INFORM_LOCATION_EVENT = "Location";
	
	/**
	 * Contract events
	 */
	public static final String INFORM_CONTRACT_EVENT = "Contract";
	
	/**
	 * Sita messages
	 */
	public static final String INFORM_SITA_MESSAGE_EVENT = "SitaMessage";
	
	/**
	 * Flight events
	 */
	public static final String INFORM_FLIGHT_EVENT = "Flight";
	
	/**
	 * Stand allocation events
	 */
	public static final String INFORM_STAND_ALLOCATION_EVENT = "StandAllocation";

	/**
	 * UnknownEvent
	 */
	public static final String INFORM_UNKNOWN_EVENT = "UnknownEvent";
	
	/**
	 * standState
	 */
	public static final String STAND_STATE_ALLOCATION = "StandAllocationStatus";
	
	/**
	 * Empty
	 */
	public static final String  STAND_STATE_ALLOCATION_EMPTY = "Empty";
	
	/**
	 * Taken
	 */
	public static final String  STAND_STATE_ALLOCATION_TAKEN = "Taken";

	/**
	 * TMO
	 */
	public static final String  STAND_STATE_ALLOCATION_TMO = "TMO";
	
	/**
	 * Unknown
	 */
	public static final String  STAND_STATE_ALLOCATION_UNKNOWN = "Unknown";
	
	/**
	 * Plan Status
	 */
	public static final String STAND_STATE_PLAN = "StandPlanStatus";
	
	/**
	 * None
	 */
	public static final String  STAND_STATE_PLAN_NONE = "None";
	
	/**
	 * Planned
	 */
	public static final String STAND_STATE_PLAN_PLANNED = "Planned";

	/**
	 * Unknown
	 */
	public static final String STAND_STATE_PLAN_UNKNOWN = "Unknown";
	
	/**
	 * Update category
	 */
	public static final String FLIGHT_UPDATE = "FlightUpdate";

	/**
	 * Delete category
	 */
	public static final String FLIGHT_DELETE = "FlightDelete";

	/**
	 * Flight Event type
	 */
	public static final String FLIGHT_EVENT_TYPE = "FlightEventType";
	
	/**
	 * GSEAllocationType_Update
	 */
	public static final String GSE_ALLOCATION_EVENT_UPDATE = "GSEAllocationEventUpdate";
	
	/**
	 * GSEAllocationType_Delete
	 */
	public static final String GSE_ALLOCATION_EVENT_DELETE = "GSEAllocationEventDelete";
	
	/**
	 * GSE Allocation Event type
	 */
	public static final String GSE_ALLOCATION_EVENT_TYPE = "GSEAllocationEventType";

	/**
	 * GSE id
	 */
	public static final String GSE_ALLOCATION_GSE_ID = "GSEAllocationGSEID";
	
	/**
	 * GSE type
	 */
	public static final String GSE_ALLOCATION_GSE_TYPE = "GSEAllocationGSEType";
	
	/**
	 * GSE registration number
	 */
	public static final String GSE_ALLOCATION_REGISTRATION_NUMBER = "GSEAllocationRegistrationNumber";

	/**
	 * GSE driver name
	 */
	public static final String GSE_ALLOCATION_DRIVER_NAME = "GSEAllocationDriverName";
	
	/**
	 * Staff allocation update
	 */
	public static final String STAFF_ALLOCATION_EVENT_UPDATE = "StaffAllocationEventUpdate";

	/**
	 * Staff allocation delete
	 */
	public static final String STAFF_ALLOCATION_EVENT_DELETE = "StaffAllocationEventDelete";

	/**
	 * Staff Allocation Event type
	 */
	public static final String STAFF_ALLOCATION_EVENT_TYPE = "StaffAllocationEventType";

	/**
	 * Staff Personal number
	 */
	public static final String STAFF_ALLOCATION_PERSONAL_NUMBER = "StaffAllocationPersonalNumber";
	
	/**
	 * Staff Team Id
	 */
	public static final String STAFF_ALLOCATION_TEAM_ID = "StaffAllocationTeamID";

	/**
	 * Staff Name
	 */
	public static final String STAFF_ALLOCATION_NAME = "StaffAllocationName";

	/**
	 * Staff Function Code
	 */
	public static final String STAFF_ALLOCATION_FUNCTION_CODE = "StaffAllocationFuntionCode";
	
}
