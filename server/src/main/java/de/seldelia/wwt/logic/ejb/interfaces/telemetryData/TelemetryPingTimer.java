package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.EJBObject;

/**
 * with this timer, it is possible to create several timers and cancel them after each timeout
 * the methods createTimer and cancelOldTimers do that together
 * Create and Cancel can also be called separately  
 * stop deletes all timers immediately
 */
public interface TelemetryPingTimer extends EJBObject {
	/**
	 * Creating a timer does not cancel earlier ones, so repeated calls without cancelOldTimers
	 * leave several timers pending.
	 */
	public void createTimer(int inSeconds) throws java.rmi.RemoteException;
	public void cancelOldTimers()throws java.rmi.RemoteException;
	public void stop() throws java.rmi.RemoteException;
	public void ping() throws java.rmi.RemoteException;
	public void unregisterClient() throws java.rmi.RemoteException;
}
