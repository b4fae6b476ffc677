package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronExpression;

/**
 * Scheduled job timer bean.
 * <br>
 * This EJB is necessary to have a security context to run scheduled jobs
 */
@Stateless(name = "ScheduledJobTimer")
@Remote(ScheduledJobTimerRemote.class)
@Local(ScheduledJobTimerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ScheduledJobTimer")
@JndiRemoteBinding(remoteJndiBinding = "rts/ScheduledJobTimer")
@RunAs("nobody")
public class ScheduledJobTimerBean implements ScheduledJobTimerLocal, ScheduledJobTimerRemote {
	
	/** Logger */
	private static final Log log = LogFactory.getLog(ScheduledJobTimerBean.class);
	
	/**
	 * Keys are prefix + job id + suffix. For job id "a" the name is read from
	 * "de.seldelia.scheduledjob.a.name" and the cron expression from
	 * "de.seldelia.scheduledjob.a.cronexpr". The id list itself is read from
	 * "de.seldelia.scheduledjob.jobs".
	 */
	private static final String CONF_PARAM_PREFIX = "de.seldelia.scheduledjob.";
	private static final String CONF_PARAM_JOBS   = "jobs";
	private static final String CONF_PARAM_NAME   = ".name";
	private static final String CONF_PARAM_EXPR   = ".cronexpr";

	/** script loader */
	private static final ScriptLoader<ScheduledJob> scriptLoader = new ScriptLoader<ScheduledJob>();
	
	/**
	 * Configuration facade.
	 */
	@EJB
	private ConfigurationLocal configurationLocal;
	
	/**
	 * custom script facade
	 */
	@EJB
	private CustomScriptFacadeLocal customScriptFacade;
	
	/**
	 * EJB timer service.
	 */
	@Resource
	TimerService timerService;

	/**
	 * inits bean
	 */
	@PostConstruct
	public void init() {
		log.info("init()");
	}
	
	/**
	 * @see de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerLocal#createJobs()
	 */
	@Override
	@Business(viewType="both")
	public void createJobs() {
		log.info("createJobs");
		try {
			// If the id list is not configured, no timers are created at all.
			if(configurationLocal.isConfigured(CONF_PARAM_PREFIX + CONF_PARAM_JOBS)) {
				String[] jobs = configurationLocal.getParameterArray(CONF_PARAM_PREFIX + CONF_PARAM_JOBS);
				log.info("found " + jobs.length + " jobs");
				for (int i = 0; i < jobs.length; i++) {
					String job = jobs[i];
					log.info("job: " + job);
					String jobName = configurationLocal.getParameter(CONF_PARAM_PREFIX + job + CONF_PARAM_NAME);
					log.info("jobName: " + jobName);
					String cronExpr = configurationLocal.getParameter(CONF_PARAM_PREFIX + job + CONF_PARAM_EXPR);
					log.info("cronExpr: " + cronExpr);
					// A missing name or cronexpr key leaves the loop. Ids after the failing one then
					// get no timer. An invalid cron expression only skips its own job.
					ScheduledJobInfo jobInfo = new ScheduledJobInfo(jobName, cronExpr);
					log.info("jobInfo: " + jobInfo);
					try {
						createTimer(jobInfo);
					} catch (RuntimeException ex) {
						log.error("createJobs() could not create timer for " + jobInfo, ex);
					}
				}
			}
		} catch (ConfigurationParameterNotFoundException e) {
			// SHOULD NEVER HAPPEN!
			log.error("runs into", e);
		}
	}
	
	/**
	 * Whenever a scheduler deadline occurs, the EJB container calls this method. Do the jobs in here!
	 * @param timer Timer
	 */
	@Timeout
	@PermitAll
	public void executeJob(Timer timer) {
		log.info("executeJob() " + timer);
		Object obj = timer.getInfo();
		if (obj instanceof ScheduledJobInfo) {
            ScheduledJobInfo jobInfo = (ScheduledJobInfo)obj;
            // Each timer fires once. The next one is created only after the scripts finish, and
            // its date is counted from that moment. A run lasting past the next cron time
            // therefore skips that time.
            log.info("got ScheduledJobInfo: " + jobInfo);
            // run script
            runScript(jobInfo.getName());
            // create new timer
            createTimer(jobInfo);
		} else {
			throw new IllegalArgumentException("No ScheduledJobInfo: " + obj.getClass());
		}
	}
	
	/**
	 * creates a timer
	 * @param jobInfo Job information
	 */
	private void createTimer(ScheduledJobInfo jobInfo) {
		log.info("createTimer() " + jobInfo);
		Date now = new Date();
		Date date = getNextValidDate(jobInfo.getCronExpression());
		log.info("curr date: " + now);
		log.info("exec date: " + date);
		// Null means the expression has no future fire time. No timer is created, so the job stops
		// recurring.
		if(date != null) {
			log.info("timerService.createTimer(date, jobInfo);");
			timerService.createTimer(date, jobInfo);
		} else {
			log.info("don't create timer! no valid date");
		}
	}

	/**
	 * runs a scheduled job script
	 * @param scriptName Name of script
	 */
	private void runScript(String scriptName) {
		log.info("runScript('" + scriptName + "')");
		// get active cust scripts for entry point
		List<CustomScript> customScripts = customScriptFacade.getActiveScriptsByEntryPointForAllUnits(scriptName);
		// An empty list means the timer fires and is rescheduled without running anything.
		log.debug("found " + customScripts.size() + " active custom scripts for entry point " + scriptName);
		Iterator<CustomScript> iterator = customScripts.iterator();
		while (iterator.hasNext()) {
			CustomScript customScript = iterator.next();
			// load and execute script
			try {
				// A failing script is only logged. The remaining scripts still run, and executeJob
				// still reschedules.
				final ScheduledJob scheduledJob = scriptLoader.loadScript(customScript);
				scheduledJob.executeJob();
			} catch (Exception e) {
				log.error("runs into", e);
			}
		}
		log.info("runScript('" + scriptName + "') finished");
	}

	/**
	 * Returns next valid date from the given cron expression string
	 * 
	 * @param cronExpression Cron expression
	 * @return the next valid time for the cron expression
	 * @throws IllegalArgumentException when expression is invalid 
	 */
	public Date getNextValidDate(final String cronExpression) {
		try {
			// Quartz syntax, which starts with a seconds field. For example, "0 0 3 * * ?" fires
			// daily at 03:00.
			CronExpression cronExpr = new CronExpression(cronExpression);
			// The result is strictly after the current time, so a timer is never created for the
			// present moment.
			Date nextValidTime = cronExpr.getNextValidTimeAfter(new Date());
			return nextValidTime;
		} catch (ParseException e) {
			log.debug("runs into", e);
			throw new IllegalArgumentException("invalid cron expression: " + cronExpression);
		}
	}
	
}
