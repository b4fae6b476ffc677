package de.seldelia.util.constants.internalStates.datasync;

/**
 * Enum for all available state IDs in datasync for tasks
 */
public enum DataSyncTaskStatus {

	/** State 'Initial' */
	INITIAL (9001),

	/** State 'Pending' */
	PENDING (9002),

	/** State 'Running' */
	RUNNING (9003),

	/** State 'Retry' */
	RETRY (9004),

	/** State 'Finished' */
	FINISHED (9005), 

	/** State 'Aborted' */
	ABORTED (9006);

	/**
	 * ID of state
	 */
	public final int ID;

	/**
	 * Constructor
	 *
	 * @param id ID for enumeration
	 */
	private DataSyncTaskStatus(int id) {
		ID = id;
	}

	/**
	 * @return all available possible states for datasync tasks
	 */
	public static int[] getPossibleStates() {
		// Builds a new array on every call. A state added to the enum must also be added here.
		return new int[] {
				INITIAL.ID, 
				PENDING.ID,
				RUNNING.ID, 
				RETRY.ID, 
				FINISHED.ID, 
				ABORTED.ID};
	}
	
	/**
	 * @param id ID to search an enumeration for
	 * @return found enumeration or null if none matches
	 */
	public static DataSyncTaskStatus get(int id) {
		// IDs are unique, so the first match is the only one. An ID outside 9001 to 9006 gives
		// null.
		for (DataSyncTaskStatus stat : values()) {
			if (stat.ID == id) {
				return stat;
			}
		}
		return null;
	}
}
