package de.seldelia.event.util.raw;

/**
 * Encapsulates {@link Worker} monitoring capabilities to get actual status info {@link WorkerStatusInfo} from the
 * {@link Worker}
 * 
 * 
 */
public interface WorkerMonitoring
{

	/**
	 * enumeration of {@link Worker} connection states
	 * 
	 * 
	 */
	enum TransportLayerStatus
	{
		/**
		 * waits for a new connection, {@link ServerSocket#accept()} socket is active
		 */
		WAITING, /**
		 * connection established
		 */
		CONNECTED, /**
		 * connection discarded
		 */
		DISCONNECTED
	}

	/**
	 * 
	 * @return {@link WorkerStatusInfo} detailed worker specific status
	 */
	WorkerStatusInfo getWorkerStatusInfo();
}
