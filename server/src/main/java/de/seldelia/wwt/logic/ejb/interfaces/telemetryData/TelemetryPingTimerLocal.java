package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import javax.ejb.Local;
import javax.ejb.Timer;

/**
 * 
 * Interface des Timerbeans für Pingbefehle
 * 
 */
@Local
public interface TelemetryPingTimerLocal {
	/**
	 * JNDI name of SSB.
	 */
	public static final String JNDI_NAME = "rts/TelemetryPingTimer/local";

	/**
	 * Aufräumarbeiten für dieses Bean hier.
	 */
	abstract public void ejbRemove();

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
	 * Timeout-Methode aufgerufen vom TimerService.
	 * 
	 * @param timer
	 */
	abstract public void ejbTimeout(Timer timer);

	/**
	 * Ping wurde empfangen
	 */
	abstract public void ping();

	/**
	 * DeRegistrieren Client beim RTS.
	 */
	abstract public void unregisterClient();
}
