/*
 * Declares one parameterless, result-free callback for implementers to handle.
 */
package de.seldelia.util.observable.interfaces;

public interface StandsBulkDataUpdateListener {
	
	public void updateStandsBulkData();
}
