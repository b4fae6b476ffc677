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

/**
 * KeepAliveTimeout service for DataIn applications.
 */

@Stateless(name = "KeepAliveTimeout")
@Local(KeepAliveTimeoutLocal.class)
@Remote(KeepAliveTimeoutRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/KeepAliveTimeout")
@JndiRemoteBinding(remoteJndiBinding = "rts/KeepAliveTimeout")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class KeepAliveTimeoutBean implements KeepAliveTimeoutLocal, KeepAliveTimeoutRemote, TimedObject {

	private static final Log log = LogFactory.getLog(KeepAliveTimeoutBean.class);
	
	/**
	 * Create out of sync configuration key
	 */
	private static final String CREATE_OUTOFSYNC_KEY = "infoman.keepalive.timeout.createOutOfSync";
	
	/**
	 * Check interval configuration key
	 */
	private static final String CHECK_INTERVAL_KEY = "infoman.keepalive.timeout.checkInterval";
	
	/**
	 * Default value for check interval
	 */
	private static String DEFAULT_INTERVAL = "300000";
	
	/**
	 * Timer interval
	 */
	private long interval;

	/**
	 * timer instance
	 */
	private Timer timer = null;

	/**
	 * timer service instance
	 */
	private TimerService timerService;

	/**
	 * session context to get timer service
	 */
	@Resource
	private SessionContext sessionContext;

	/**
	 * current state facade to get unit models
	 */
	@EJB
	private CurrentStateFacadeLocal currentStateFacade;

	/**
	 * keep alive facade to get timeout
	 */
	@EJB
	private KeepAliveOutFacadeLocal keepAliveOutFacade;

	/**
	 * event facade to create event
	 */
	@EJB
	private EventFacadeLocal eventFacade;
	
	/**
	 * @see ConfigurationLocal
	 */
	@EJB
	private ConfigurationLocal configurationLocal;

	/**
	 * Fetches the timer service and reads the check interval from the configuration.
	 */
	@PostConstruct
	public void init() {
		// Runs once per bean instance, so an interval changed in the configuration takes effect
		// only in newly created instances.
		log.debug("init()");
		timerService = sessionContext.getTimerService();
		// Interval is in milliseconds; the default 300000 is 5 minutes. A non-numeric value throws
		// NumberFormatException and fails initialization.
		interval = Long.parseLong(configurationLocal.getParameter(CHECK_INTERVAL_KEY, DEFAULT_INTERVAL));
	}
	
	/**
	 * Create and initialize the EJB timer for timer based keep alive timeout checks.
	 * Available to local and remote clients.
	 */
	@Override
	@Business(viewType = "both")
	public void createTimer() {
		log.debug("createTimer()");
		try {
			// First expiry is immediate (delay 0), then the timer repeats every interval. Each
			// call registers one more timer, and the field keeps only the latest.
			timer = timerService.createTimer(0, interval, KeepAliveTimeoutBean.class.getSimpleName());
			if (log.isDebugEnabled()) {
				log.debug("timer created: " + timer);
			}
		} catch (Exception ex) {
			// Failures are logged and passed on to the caller, so it can tell that no timer exists.
			log.error("runs into", ex);
			throw new EJBException(ex);
		}
	}
	
	/**
	 * This method will automatically be executed according to the interval set in
	 * the timerService.
	 * 
	 * @see javax.ejb.TimedObject#ejbTimeout(javax.ejb.Timer)
	 */
	@Override
	@PermitAll
	public void ejbTimeout(Timer timer) {
		if (log.isDebugEnabled()) {
			log.debug("ejbTimeout()" + timer);
		}
		// The check is on by default; when the key is unset, events are created.
		if(configurationLocal.getBoolean(CREATE_OUTOFSYNC_KEY, true)) {
			Stopwatch stopwatch = new Stopwatch(KeepAliveTimeoutBean.class, "KeepAliveTimeout");
			stopwatch.start("Overall");
			
			// get all current keep alive states
			stopwatch.start("Database access");
			// All matching states are loaded in one query per run; the unit lookups below run once
			// per state.
			List<StateCache> stateCaches = currentStateFacade.findAllByStateModelId(2140, 2141);
			stopwatch.stop("Database access", true, stateCaches.size());

			// loop over all
			Iterator<StateCache> iterator = stateCaches.iterator();
			while (iterator.hasNext()) {
				StateCache stateCache = iterator.next();
				// Units flagged as deleted are skipped and never get an event.
				long unitId = stateCache.getPk().getUnitId();
				
				// if unit is not marked deleted then ...
				if(!stateCache.getUnitModel().getDeleted()) {
					// get keep alive for unit
					KeepAliveCache keepAliveCache = keepAliveOutFacade.findByUnitId(unitId);
					
					// if receive time plus timeout is smaller then current time
					if (keepAliveCache.getReceiveTime() < (System.currentTimeMillis() - keepAliveOutFacade.getKeepAliveTimeout())) {
						// Timed out when the receive time is older than now minus the timeout.
						// E.g. receive 1,000,000, timeout 600,000, now 1,700,000: 1,000,000 <
						// 1,100,000, so an event is created.
						if (log.isDebugEnabled()) {
							log.debug("unit " + unitId + " -> keep alive timeout -> failed event");
						}

						// create a out of sync event
						log.debug("create failed event");
						Properties offlineEvent = new Properties();

						offlineEvent.setProperty("u", Long.toString(unitId));
						offlineEvent.setProperty("m", Long.toString(2140L));
						offlineEvent.setProperty("s", Long.toString(2143L));
						// Event time is when the timeout expired, not now: 1,000,000 + 600,000 =
						// 1,600,000.
						offlineEvent.setProperty("t", Long.toString(keepAliveCache.getReceiveTime() + keepAliveOutFacade.getKeepAliveTimeout()));
						offlineEvent.setProperty("c", "triggered by KeepAliveTimeoutBean");

						// send to event facade
						EventResponse eventResponse = eventFacade.handleEventInNewTx(offlineEvent);
						if (log.isDebugEnabled()) {
							log.debug("eventResponse: " + eventResponse);
						}
						
					}
				} else {
					// unit is marked deleted, dont create event
					if (log.isDebugEnabled()) {
						log.debug("unit " + unitId + " is deleted! dont create failed event!");
					}
				}
			}
			
			// Reached only if the loop completes; an exception in any unit ends the run without
			// this timing.
			stopwatch.stop("Overall", true);
		} else { // creation of out of sync is disabled
			log.debug("create failed event disabled!");
		}
	}
}
