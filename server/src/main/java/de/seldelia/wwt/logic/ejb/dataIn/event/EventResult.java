/*
 * Outcome of each event processing step; anything but SUCCESS ends the handler chain.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

public enum EventResult {
	SUCCESS,
	SUCCESS_BUT_STOP_HANDLER_CHAIN,
	ERROR
}
