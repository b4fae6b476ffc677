package de.seldelia.util.constants.airportmap;

/**
 * Keys and values of server administration messages and login/logout replies. What travels is the
 * string value, not the constant name, so each value must stay identical on both sides.
 */
public class AirportmapGeneralConstants {

	// ----------- Administration messages ---------------
		
	/** A general set of time information of the server. Key */
	public static final String SERVER_TIME = "ServerTime";
	/** The time zone on the server. Value */
	public static final String SERVER_TIMEZONE = "ServerTimeZone";

	/** On state change a client will receive a message that will in turn trigger a timer
	 *  inside the client side MessageIntepreter. If no keeps alives are being send
	 *  via iface_PONG end of the time span of the timer, the MessageIntepreter will
	 *  force a logout. Value contains the timeout in seconds. */
	public static final String SERVER_INFOMAN_KEEPALIVE_TIMEOUT = "ServerInfomanKeepaliveTimeout";

	/** The administrative constant for ServerObservableMessageParserConnection.UNITS_SINGLE_EVENT_NOTIFIES_MAXIMUM_PER_UNIT_PER_DAY. */
	public static final String SERVER_OBSERVABLE_NOTIFIES_MAXIMUM_PER_UNIT_PER_DAY = "ServerObservableNotifiesMaximumPerUnitPerDay";
	
	
	// ------- Administration subobjects of SERVER_XXX above ----------------------
	
	/** Human readable area name. */
	public static final String AREA_NAME = "area_name";

	/** Human readable textual description of the area. */
	public static final String AREA_DESCRIPTION = "area_desc";

	/** Area priority (lower value means higher priority) */
	public static final String AREA_PRIORITY = "area_prio";

	/** Value is true or false */
	public static final String AREA_GEO_FENCING = "area_geoFenc";

	/** Value is true or false */
	public static final String AREA_DELETED = "area_del";

	/** An array of coordinates (Easting,Northing) defining an allocation area. */
	public static final String AREA_POINTS = "area_points";
	

	// ------------------------------------------------------------
	
	public static final String RTS_VERSION 						= "RTS_Version";
	public static final String JAVA_VERSION 						= "Java_Version";
	
	/**
	 * Keys of the login reply: whether access was granted, plus the caller's permissions and
	 * roles.
	 */
	public static final String LOGIN_ACCESS_PERMITTED			= "AccessPermitted";
	public static final String LOGIN_PERMISSIONS                 	= "Permissions";
	public static final String LOGIN_ROLES 						= "Roles";
	
	/** One of the constants following this one. */
	public static final String LOGIN_REASON_CODE 				= "ReasonCode";
	/**
	 * The reason codes mix a leading capital ("UserNotInRoleAirportmap") with a lower-case start
	 * ("userBlocked"). String comparison is case-sensitive, so keep each spelling exactly.
	 */
	public static final String LOGIN_REASON_INCORRECT_USERNAME_PASSWORD = "incorrectUsernameOrPassword";
	public static final String LOGIN_REASON_USER_NOT_IN_ROLE_AIRPORTMAP = "UserNotInRoleAirportmap";
	public static final String LOGIN_REASON_USER_BLOCKED = "userBlocked";
	public static final String LOGIN_REASON_APPLICATION_ERROR 			= "applicationError";

	/**
	 * LOGOUT_SUCCESSFUL and LOGOUT_REASON_CODE are separate keys; the reason code takes the value
	 * below.
	 */
	public static final String LOGOUT_SUCCESSFUL					= "LogoutSuccessful";
	
	/** One of the constants following this one. */
	public static final String LOGOUT_REASON_CODE                = "LogoutReasonCode";
	public static final String LOGOUT_REASON_APPLICATION_ERROR   = "LogoutApplicationError";
	
	/**
	 * Key of a server message; its kind is one of the SERVER_MESSAGE_* values that follow.
	 */
	public static final String SERVER_MESSAGE = "ServerMessage";
	
	/** The single argument of this server message is the changed pcp role of this client instance (one of EmployeeRole.xxx constants). */	
	public static final String SERVER_MESSAGE_ROLE_CHANGED = "ServerMessageRoleChanged";
	
	/** The single argument for this message is the employee number of the deleted user.
	 * Receipt of this message causes the client to disconnect. */
	public static final String SERVER_MESSAGE_USER_DELETED = "ServerMessageUserDeleted";
	
	/** Sent to all clients in the FIS area in case of active fis unit deactivation. The message's
	 *  argument is the unit id of the FIS that has been deactivated. */
	public static final String SERVER_MESSAGE_FIS_DEACTIVATED = "ServerMessageFISDeactivated";
	
	/** Sent to a (connected) user whose password has been changed. The AirportMap client of this user
	 *  will instantly logout. The arg is the logged in user name. */
	public static final String SERVER_MESSAGE_PW_USER_CHANGED = "ServerMessagePwUserChanged";

	/** Sent to a (connected) user whose status is set to 'blocked'. The AirportMap client of this user
	 *  will instantly logout, clean up and quit. */
	public static final String SERVER_MESSAGE_BLOCKOUT_USER = "ServerMessageBlockOutUser";
	
	/**
	 * Declaration order fixes ordinal() and compareTo(), running from NOTHING to ALL. Reordering
	 * or inserting in the middle changes every later ordinal.
	 */
	public static enum SNAILTRAIL_STATE { NOTHING, SOME, ALL };
}
