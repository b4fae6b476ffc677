package de.seldelia.util.constants.airportmap;

/** Constants defined for the serialization of replay XML documents in form of byte stream.
 *  They are "hidden" from the inside view of the replay file and only used for servlet exchange.
 *  Therefore they do not clash with stamp constants defined in {@link AirportmapStampConstants}.
 *  */ 
public class AirportmapReplayConstants {

	/** The document identifier for binary encoded data. */
	public static final String REPLAY_DATA = "ReplayData";
	
	/** The identifier of the context object of a replay session. */
	public static final String REPLAY_INIT_UNITS_CONTEXT 		 = "InitialContext";
	/**
	 * The stands context has its own key, separate from the units context above.
	 */
	public static final String REPLAY_INIT_STANDS_CONTEXT 		 = "InitialStandsContext";

	// Keys of the following attributes are defined in AirportmapStampConstants
	/** These values represent all stamps found in the timeframe specified. */
	public static final String REPLAY_ALL_DATA_ALL_STAMPS 		 = "allStamps";
	public static final String REPLAY_ALL_DATA_UNIT_TREE = "unitTree";
	public static final String REPLAY_INIT_UNIT_IDENTITY_VALUES = "unitIdentityValues";
	public static final String REPLAY_INIT_AREA_VALUES	 	 = "areaValues";
	public static final String REPLAY_INIT_STATE 		 	 = "initState"; 
	public static final String REPLAY_INIT_MEASUREMENT 	 	 = "initMeasurement"; 
	public static final String REPLAY_INIT_GDATA 	 	 	 = "initGdata"; 
	public static final String REPLAY_INIT_NOTIFY 		 	 = "initNotify";
	public static final String REPLAY_INIT_KEEPALIVE		 	 = "initKeepAlive";
	public static final String REPLAY_INIT_INFOMAN_MSG	 	 = "initInfomanMsg";
	public static final String REPLAY_INIT_USE 				 	 = "initUse";
	public static final String REPLAY_ALL_DATA_ALL_STANDS = "allStands";
	public static final String REPLAY_ALL_DATA_SINGLE_EVENTS = "singleEvents";
	public static final String REPLAY_ALL_DATA_TIMEZONE		= "timeZone";

	/**
	 * Start and end of the replayed timeframe, held under separate keys.
	 */
	public static final String REPLAY_ALL_DATA_FROM_TIME		= "fromTime";
	public static final String REPLAY_ALL_DATA_TO_TIME			= "toTime";

	/**
	 * Base name and extension of the temporary replay file. The extension value has no leading
	 * dot.
	 */
	public static final String REPLAY_FILE_TEMPORARY_FILE_NAME = "tmpReplayFile";
	public static final String REPLAY_FILE_EXTENSION		 = "replayData";

	/**
	 * Key of a replay failure; its value is one of the REPLAY_ERROR_* codes below.
	 */
	public static final String REPLAY_ERROR="ReplayError";
	
	public static final String REPLAY_ERROR_USER_NOT_IN_ROLE="ReplayErrorUserNotInRole";
	public static final String REPLAY_ERROR_NO_UNIT_PERMISSIONS="ReplayErrorNoUnitPermissions";
	public static final String REPLAY_ERROR_INVALID_TIMEFRAME="ReplayErrorInvalidTimeframe";
}
