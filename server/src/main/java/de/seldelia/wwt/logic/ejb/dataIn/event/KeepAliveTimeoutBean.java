/*
 * Runs a periodic check on the container's EJB timer and raises an event for each non-deleted
 * state cache whose latest keep-alive is missing or older than the keep-alive timeout. init reads
 * the check interval and fetches the timer service. createTimer must then be called to start the
 * timer. Each firing calls ejbTimeout, which loads the state caches, looks up each one's
 * keep-alive cache and hands a Properties event to the event facade. A configuration flag, on by
 * default, turns the whole check off.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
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

@Stateless(name = "KeepAliveTimeout")
@Local(KeepAliveTimeoutLocal.class)
@Remote(KeepAliveTimeoutRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/KeepAliveTimeout")
@JndiRemoteBinding(remoteJndiBinding = "rts/KeepAliveTimeout")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class KeepAliveTimeoutBean implements KeepAliveTimeoutLocal, KeepAliveTimeoutRemote, TimedObject {

	private static final Log log = LogFactory.getLog(KeepAliveTimeoutBean.class);

	private static final String CREATE_OUTOFSYNC_KEY = "infoman.keepalive.timeout.createOutOfSync";
	private static final String CHECK_INTERVAL_KEY = "infoman.keepalive.timeout.checkInterval";
	
	private static String DEFAULT_INTERVAL = "300000";
	private long interval;

	private Timer timer = null;
	private TimerService timerService;
	@Resource
	private SessionContext sessionContext;
	@EJB
	private CurrentStateFacadeLocal currentStateFacade;
	@EJB
	private KeepAliveOutFacadeLocal keepAliveOutFacade;
	@EJB
	private EventFacadeLocal eventFacade;
	@EJB
	private ConfigurationLocal configurationLocal;
	/**
	 * Default constructor.
	 */
	public KeepAliveTimeoutBean() {
	}

	@PostConstruct
	public void init() {
		log.debug("init()");
		timerService = sessionContext.getTimerService();
		// Parsed once per bean instance, in milliseconds. The default 300000 gives a check every
		// five minutes. A non-numeric configured value throws NumberFormatException here and fails
		// initialisation.
		interval = Long.parseLong(configurationLocal.getParameter(CHECK_INTERVAL_KEY, DEFAULT_INTERVAL));
	}

	@Business(viewType="both")
	public void createTimer() {
		log.debug("createTimer()");
		try {
			// An initial duration of 0 makes the first timeout fire as soon as possible, then
			// every interval milliseconds. Each call creates an additional timer rather than
			// replacing an earlier one.
			timer = timerService.createTimer(0, interval, "KeepAliveTimeoutBean");
			if (log.isDebugEnabled()) {
				log.debug("timer created: " + timer);
			}
		} catch (Exception ex) {
			// Errors are logged and passed on, so the caller can tell that no timer was created.
			log.error("runs into", ex);
			throw new EJBException(ex);
		}
	}

	@PermitAll
	public void ejbTimeout(Timer timer) {
		if (log.isDebugEnabled()) {
			log.debug("ejbTimeout()" + timer);
		}
		
		// Read on every tick. The default true means the check runs unless configured off.
		if (this.configurationLocal.getBoolean(CREATE_OUTOFSYNC_KEY, true)) {
			Stopwatch stopwatch = new Stopwatch(KeepAliveTimeoutBean.class, "KeepAliveTimeout");
			stopwatch.start("Overall");
			stopwatch.start("Database access");
			// The two ids are fixed in the code. The number of rows found is recorded with the
			// database timing.
			List<StateCache> stateCaches = currentStateFacade.findAllByStateModelId(2140, 2141);
			stopwatch.stop("Database access", true, stateCaches.size());
			for (Iterator<StateCache> iterator = stateCaches.iterator(); iterator.hasNext();) {
				StateCache stateCache = iterator.next();
				long unitId = stateCache.getPk().getUnitId();
				// Deleted units are skipped and only logged, so they never get a timeout event.
				if (!stateCache.getUnitModel().getDeleted()) {
					// A null result counts as no keep-alive at all. Otherwise the receive time
					// must lie within the timeout before now. Example: received at 1000000,
					// timeout 60000, now 1070000 gives 1000000 < 1010000, so an event is raised.
					KeepAliveCache keepAliveCache = keepAliveOutFacade.findByUnitId(unitId);
	
					// no keep alive received within the timeout
					if (keepAliveCache == null || keepAliveCache.getReceiveTime() < System.currentTimeMillis() - keepAliveOutFacade.getKeepAliveTimeout()) {
						if (log.isDebugEnabled()) {
							log.debug("unit " + unitId + " -> keep alive timeout -> failed event");
						}
						// The event carries the unit id and two fixed ids under single-letter
						// keys.
						Properties offlineEvent = new Properties();
						offlineEvent.setProperty("u", Long.toString(unitId));
						offlineEvent.setProperty("m", Long.toString(2140L));
						offlineEvent.setProperty("s", Long.toString(2143L));
						if (keepAliveCache != null) {
							// Set to the moment the timeout expired, e.g. 1000000 + 60000 =
							// 1060000. It is left out when no keep-alive was ever received.
							offlineEvent.setProperty("t", Long.toString(keepAliveCache.getReceiveTime() + this.keepAliveOutFacade.getKeepAliveTimeout()));
						}
						offlineEvent.setProperty("c", "triggered by KeepAliveTimeoutBean");
						
						log.debug("create failed event");
						// Called once per timed-out unit, and the response is only logged. An
						// exception thrown here leaves ejbTimeout, so the remaining units are not
						// checked on this tick.
						EventResponse eventResponse = eventFacade.handleEventInNewTx(offlineEvent);
						if (log.isDebugEnabled()) {
							log.debug("eventResponse: " + eventResponse);
						}
					}
				} else {
					if (log.isDebugEnabled()) {
						log.debug("unit " + unitId + " is deleted! dont create failed event!");
					}
				}
			}
			// Only reached when the loop finishes without an exception.
			stopwatch.stop("Overall", true);
		} else {
			log.debug("create failed event disabled!");
		}
	}

}
