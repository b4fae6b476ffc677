/*
 * Declares one parameterless, result-free callback for implementers to handle.
 */
package de.seldelia.util.observable.interfaces;

public interface UnitBulkDataUpdateListener {
	
	public void updateUnitBulkData();
}
