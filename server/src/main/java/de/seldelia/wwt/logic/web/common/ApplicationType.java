package de.seldelia.wwt.logic.web.common;

/**
 * The application type (RTSWEB or AIRPORTMAP).
 */
public enum ApplicationType {
	/**
	 * The RTS Web Client.
	 */
	RTSWEB,
	/**
	 * The Airport Map Web Client.
	 */
	AIRPORTMAP
}
