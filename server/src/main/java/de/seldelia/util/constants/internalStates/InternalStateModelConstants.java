package de.seldelia.util.constants.internalStates;

/**
 * Constants for internal state models
 */
public class InternalStateModelConstants {
	
	/**
	 * DataSync state model ID
	 */
	public static final int DATASYNC_STATE_MODEL = 9000;

}
