/*
 * A stateless bean sends a periodic ping to the telemetry side from a container timer and watches
 * whether a reply arrives between ticks. createTimer schedules a repeating timer tagged with INFO.
 * Each ejbTimeout sends a Ping text through messageSender and then checks the received flag that
 * ping() sets. Three ticks in a row without a reply lead to unregisterClient, which stops the
 * timers, drops pending messages and marks the client unregistered. The flag and the error count
 * live in the object returned by TDIConfiguration.getInstance(), not in bean fields.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.Ping;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Bean zum Versenden des Pingbefehls und zur Behandlung einer Timer bezogenen
 * Nachricht Local
 * 
 * 
 */
@Stateless(name = "TelemetryPingTimer")
@Remote(TelemetryPingTimerRemote.class)
@Local(TelemetryPingTimerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TelemetryPingTimer")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryPingTimer")
@RunAs(value = "nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TelemetryPingTimerBean implements TelemetryPingTimerLocal, TelemetryPingTimerRemote, TimedObject {

	private static final Log log = LogFactory.getLog(TelemetryPingTimerBean.class);
	/**
	 * Holds the ping-received flag and the error count that ping(), sendPingMessage() and
	 * unregisterClient() share.
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();

	/**
	 * Passed as the timer info, so cancelOldTimers can pick this bean's ping timers out of all
	 * timers of the service.
	 */
	private static final String INFO = "PingTimer TelemetryData";
	private Timer timer = null;
	private TimerService timerService;

	@EJB
	private TelemetryDataMessageSenderLocal messageSender = null;

	@Resource
	protected SessionContext sessionContext;

	/**
	 * With no replies the count goes 1, 2, 3 over three ticks, and at 3 the client is
	 * unregistered.
	 */
	private final int MAX_ERROR_COUNT = 3;

	/**
	 * Holt den TimerService aus dem SessionContext.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// sessionContext is injected before @PostConstruct runs, so the timer service can be
		// fetched here.
		this.timerService = this.sessionContext.getTimerService();
	}

	/**
	 * Aufräumarbeiten für dieses Bean hier.
	 */
	@Override
	@Business(viewType = "local")
	public void ejbRemove() {
		log.info("ejbReomve() invoked in BasicDataPingTimerBean");
	}

	/**
	 * Timer zum regelmäßigen Senden der Ping-Nachricht erstellen.
	 */
	@Override
	@Business(viewType = "both")
	public void createTimer(int interval) {
		log.debug("createTimer() in BasicDataPingTimerBean");
		try {
			// The interval is in seconds and is used for both the first expiry and the period, so
			// 30 gives a ping every 30000 ms. A failure is only logged and leaves timer unchanged.
			timer = timerService.createTimer(1000L * interval, 1000L * interval, INFO);
		} catch (Exception ex) {
			log.error("runs into", ex);
		}
	}

	/**
	 * Cancels outstanding timers for the timed object.
	 */
	@Override
	@Business(viewType = "both")
	public void cancelOldTimers() {
		log.debug("cancelOldTimers()s in BasicDataPingTimerBean");
		Collection timers = this.timerService.getTimers();
		Iterator it = timers.iterator();
		Timer tempTimer;
		while (it.hasNext()) {
			tempTimer = (Timer) it.next();
			// Only timers carrying INFO are cancelled, and other timers of the same service keep
			// running.
			if (INFO.equals(tempTimer.getInfo())) {
				tempTimer.cancel();
			}
		}
	}

	/**
	 * Timer zum regelmäßigen Senden der Ping-Nachricht stoppen.
	 */
	@Override
	@Business(viewType = "both")
	public void stop() {
		// Only createTimer on this same instance sets timer, so the INFO sweep below also reaches
		// timers this field does not hold.
		if (timer != null) {
			try {
				timer.cancel();
				log.debug("pingTimer of TelemetryData stopped");
			} catch (NoSuchObjectLocalException e) {
				log.debug("timer is already canceled");
			}
		}
		this.cancelOldTimers();
	}

	/**
	 * Timeout-Methode, aufgerufen vom TimerService.
	 */
	@Override
	@Business(viewType = "local")
	@PermitAll
	public void ejbTimeout(Timer timer) {
		if (log.isDebugEnabled()) {
			log.debug("ejbTimeout() in TelemetryData. " + this);
			// A mismatch is only logged, and the ping is sent whichever timer fired.
			if (this.timer != timer) {
				log.debug("timer:      " + timer);
				log.debug("Client.getTimer(): " + this.timer);
			}
		}

		// send ping message
		sendPingMessage();
	}

	/**
	 * Ping-Nachricht senden und Fehlercounter hoch- ggf. runterzählen.
	 */
	@PermitAll
	protected void sendPingMessage() {
		Ping ping = new Ping();
		// The ping goes out before the check, so the check below judges the reply to the previous
		// tick's ping.
		messageSender.sendTextMessage(ping.toString());
		log.debug("ping message sent");

		log.debug("check if telemetryData has received ping");
		// Any reply since the last tick resets the count to 0, so only misses in a row add up.
		if (!config.isPingReceived()) {
			config.incPingErrorCount();
			log.debug("sendPingMessage() - errorCount: " + config.getPingErrorCount());
		} else {
			config.setPingErrorCount(0);
		}
		if (config.getPingErrorCount() >= MAX_ERROR_COUNT) {
			log.debug("errorCount >= MAX_ERROR_COUNT -> reconnect");

			unregisterClient();
		}
		// Cleared after every tick, so the next tick counts only replies that arrive in between.
		this.config.setPingReceived(false);
	}

	/**
	 * @see de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryPingTimerLocal#ping()
	 */
	@Override
	@Business(viewType = "both")
	public void ping() {
		log.debug("received ping");
		this.config.setPingReceived(true);
	}

	/**
	 * De-Registriert den Client beim RTS.
	 */
	@Override
	@Business(viewType = "both")
	public void unregisterClient() {
		log.info("unregisterClient()");
		MessageDistributor.getInstance().setIgnoreMessages(true);
		this.stop();
		this.config.setPingErrorCount(0);
		messageSender.removeAllMessages();
		config.setClientRegistered(false);
		log.debug("Client is un-registered.");
	}
}
