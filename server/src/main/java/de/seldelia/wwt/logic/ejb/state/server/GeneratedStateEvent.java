/*
 * A script's new state id and timestamp; fields are package-private.
 */
package de.seldelia.wwt.logic.ejb.state.server;

public class GeneratedStateEvent {
	long timestamp;
	int newStateId;
	
	public int getNewStateId() {
		return newStateId;
	}
	public long getTimestamp() {
		return timestamp;
	}
}
