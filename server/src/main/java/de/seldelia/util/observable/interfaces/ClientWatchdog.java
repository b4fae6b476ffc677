/*
 * Idle flag that ConnectionReader sets while reconnecting and after stopping.
 */
package de.seldelia.util.observable.interfaces;

public interface ClientWatchdog {
	
	public void setIdle(boolean idle);
	
	public boolean isIdle();
}
