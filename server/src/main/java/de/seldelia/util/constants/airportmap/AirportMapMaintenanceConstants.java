package de.seldelia.util.constants.airportmap;

/**
 * Each value is the command text itself. Renaming a constant is harmless, but changing its string
 * breaks commands, since sender and receiver must use the same text.
 */
public class AirportMapMaintenanceConstants {
	/** Command to close all of the observable client connections of the server. */
	public static final String CLOSE_ALL_CONNECTIONS = "CloseAllConnections";

	/** Close AirportMap observable server connections.
	 *  Parameter1:	ClientId (or empty string for all); */
	public static final String CLOSE_SINGLE_CONNECTION = "CloseSingleConnection";

	/** Let a single client query the necessary context from scratch.
	 *  Parameter1:	ClientId; */
	public static final String UPDATE_SINGLE_CLIENT = "UpdateSingleClient";

	/** Let all clients query the context from scratch. */
	public static final String UPDATE_ALL_CLIENTS = "UpdateAllClients";
	
	/** Let server reload the complete data cache, i.e. makes a context update pull from GCS. */
	public static final String UPDATE_SERVER_CACHE = "UpdateServerCache";
}
