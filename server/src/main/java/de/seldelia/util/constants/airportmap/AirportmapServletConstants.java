/*
 * Declares the string names that the servlets and their clients share: request parameters for
 * login and access control, replay time bounds, unit state cursors, servlet paths, and the keys
 * clients report in keep-alive data. As interface fields, all of them are implicitly public,
 * static and final, so any class can use them by qualified name or by implementing the interface.
 * The values are the names sent over the wire, so changing one changes the protocol for both
 * sides.
 */
package de.seldelia.util.constants.airportmap;

/*
 * HTTP servlet parameter constants for all RTS level servlets.
 */
public interface AirportmapServletConstants {


	// The http parameters by which we control access in the HTTP servlets
	static final String USERNAME 		 = "username";
	static final String PASSWORD 		 = "password";
	static final String CLIENT_ID 		 = "clientId";
	static final String JMS_CLIENT_ID 	 = "jmsClientId";
	static final String JAAS     		 = "jaas";
	static final String COMPRESS     	 = "compress";
	static final String XML_SCHEMAS     	 = "xmlSchemas";
	static final String LOGOUT           = "logout";
	static final String UNIT_GROUP_ID    = "unitGroupId";
	/**
	 * The constant's name differs from the wire name: requests carry this parameter as
	 * TypeOfInterest.
	 */
	static final String JMS_TOPIC_SELECTORS    = "TypeOfInterest";
	
	// These parameter are used by the memory replay client to control the snapshot time of the replay procedure
	static final String BEGIN_TIME					= "beginTime";
	static final String END_TIME					= "endTime";

	// The following parameter denote the channel cursors.
	static final String UNIT_ID                       = "unitId";
	/**
	 * These values match the stamp tags in AirportmapStampConstants except for the lower-case
	 * first letter, for example unitType here and UnitType there, so the two sets cannot be
	 * swapped.
	 */
	static final String UNIT_TYPE_NAME                = "unitType";
	static final String UNIT_SYMBOL_NAME			  = "unitKind";
	static final String IS_ALIVE                      = "isAlive"; 
	static final String ONLINE_STATE                  = "onlineState"; 
	static final String IS_ALIVE_TIMEOUT              = "isAliveTimeout";
		
	/**
	 * The state parameters follow the same lower-case pattern as the stamp state tags, such as
	 * motorState here and MotorState there.
	 */
	static final String GSEASSIGNMENT_STATE           = "gseAssignmentState";
	static final String OPERATION_STATE              = "operationState";
	static final String MOTOR_STATE                  = "motorState";
	static final String SERVICE_STATE                = "serviceState";
	static final String ASSIGNED_STATE               = "assignedState";
	static final String FUEL_STATE                   = "fuelState";
	static final String CONNECTOR_STATE				= "connectorState";
	static final String FLAG1_STATE                  = "flag1State";
	static final String FLAG2_STATE                  = "flag2State";
	static final String FLAG3_STATE                  = "flag3State";

	static final String IGNORE_CACHE				  = "ignoreCache";
	static final String SERVERSIDE_FILTER			  = "serversideFilter";
	/**
	 * The serversideFilter parameter carries these literal strings, not a boolean, so any other
	 * text matches neither constant.
	 */
	static final String SERVERSIDE_FILTER_ON			  = "true";
	static final String SERVERSIDE_FILTER_OFF			  = "false";

	// Servlet paths
	static final String SERVLET_PATH_LOGIN_SERVLET = "datain/login";
	/**
	 * None of the three paths has a leading slash.
	 */
	static final String SERVLET_PATH_OBSERVABLE_SERVLET = "datain/observableClient";
	static final String SERVLET_PATH_REPLAY_SERVLET = "datain/replay";

	
	// The following Key-value pairs are reported by the clients by means of the GUIConstants.JMS_MESSAGE_CLIENT_SPECIFIC_DATA_KEEP_ALIVE key
	static final String APPLICATION_VERSION = "appVersion";
	static final String APPLICATION_START_TIME = "appStartTime";
	/**
	 * Each _HR key sits next to the key of the same name without the suffix.
	 */
	static final String APPLICATION_START_TIME_HR = "appStartTimeHumanReadable";
	static final String APPLICATION_LOGIN_TIME = "appLoginTime";
	static final String APPLICATION_LOGIN_TIME_HR = "appLoginTimeHumanReadable";
	static final String OS_NAME = "osName";
	static final String OS_USER_NAME = "osUserName";
	static final String OS_HOST_NAME = "osHostName";
	static final String REMOTE_ADDRESS = "remoteAddress";
	static final String JAVA_RUNTIME_VERSION = "javaRuntimeVersion";
	static final String JAVA_HOME = "javaHome";
	static final String RECONNECT_TRIES = "reconnectTries";
	static final String RECONNECT_TIME = "reconnectTime";
	static final String RECONNECT_TIME_HR = "reconnectTimeHumanReadable";

}
