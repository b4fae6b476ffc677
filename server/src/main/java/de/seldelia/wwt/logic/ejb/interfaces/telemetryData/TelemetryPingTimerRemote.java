package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.Remote;

/**
 * 
 * Interface des Timerbeans für Pingbefehle
 *
 */
@Remote
public interface TelemetryPingTimerRemote {
	/**
	 * JNDI name of SSB.
	 */
	public static final String JNDI_NAME = "rts/TelemetryPingTimer/remote";
	
	/**
	 * Timer zum regelmäßigen Senden der Ping-Nachricht erstellen.
	 */	
	abstract public void createTimer(int interval);

	/**
	 * Cancels outstanding timers for the timed object.
	 */
	abstract public void cancelOldTimers();
	
	/**
	 * Timer zum regelmäßigen Senden der Ping-Nachricht stoppen.
	 */
	abstract public void stop();
	
	/**
	 * Ping wurde empfangen.
	 */
	public abstract void ping();	
	
	/**
	 * De-Registrieren Client beim RTS.
	 */
	abstract public void unregisterClient();
}
