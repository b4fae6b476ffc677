/*
 * Runs scheduled jobs as custom scripts on EJB timers. createJobs reads the enabled job
 * definitions and gives each a single-action timer at the next time its cron expression allows.
 * When that timer fires, executeJob runs the scripts for the job's entry point and then schedules
 * the next timer, so each job keeps going one firing at a time. reinit cancels every timer and
 * rebuilds them from the definitions. runSingleJob runs a job's scripts at once without touching
 * timers.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeLocal;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;
import org.quartz.CronExpression;

/**
 * Pooled stateless bean with at most 30 instances in JBoss's strict pool; its outgoing calls run
 * under the nobody role.
 */
@Stateless(name = "ScheduledJobTimer")
@Remote(ScheduledJobTimerRemote.class)
@Local(ScheduledJobTimerLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ScheduledJobTimer")
@JndiRemoteBinding(remoteJndiBinding = "rts/ScheduledJobTimer")
@RunAs("nobody")
@PoolClass(
        value = StrictMaxPool.class,
        maxSize = 30,
        timeout = 10000L)
public class ScheduledJobTimerBean implements ScheduledJobTimerLocal,
        ScheduledJobTimerRemote {

    private static final Log log = LogFactory.getLog(ScheduledJobTimerBean.class);

    // data members
    private static final ScriptLoader<ScheduledJob> scriptLoader =
            new ScriptLoader<ScheduledJob>("ScheduledJobTimerBean", ScheduledJobTimerBean.class.getClassLoader());
    // EJBs
    @EJB private ScheduledJobFacadeLocal scheduledJobFacade;
    @EJB private CustomScriptFacadeLocal customScriptFacade;
    /**
     * The bean's own local view; createTimer is called through it so that its REQUIRES_NEW
     * attribute is applied, which a plain call on this would bypass.
     */
    @EJB private ScheduledJobTimerLocal scheduledJobTimer;
    // Resources
    @Resource private TimerService timerService;

    @Override
    @Business(viewType = "both")
    public void reinit() {
        // Cancelling first keeps jobs from being scheduled twice when reinit runs while timers
        // already exist.
        deleteAllTimers();
        createJobs();
    }

    @Override
    @Business(viewType = "both")
    public void runSingleJob(ScheduledJobDefn scheduledJob) {
        // Runs the scripts right away in the caller's context; no timer is created or changed.
        runScript(scheduledJob.getEntryPoint());
    }

    @Override
    @Business(viewType = "both")
    public void createJobs() {
        log.debug("createJobs");

        List<ScheduledJobDefn> scheduledJobs = scheduledJobFacade.getEnabledScheduledJobDefn();
        for (ScheduledJobDefn job : scheduledJobs) {
            ScheduledJobInfo jobInfo = new ScheduledJobInfo(job.getEntryPoint(), job.getCronexpr());
            try {
                // An invalid cron expression throws IllegalArgumentException from
                // getNextValidDate; catching it here lets the remaining jobs still get their
                // timers.
                createTimer(jobInfo);
            } catch (RuntimeException ex) {
                log.error("createJobs() could not create timer for " + jobInfo, ex);
            }
        }
    }

    @Timeout
    @PermitAll
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @TransactionTimeout(900)
    public void executeJob(final Timer timer) {
        if (log.isTraceEnabled()) log.trace("executeJob() " + timer);

        Object obj = timer.getInfo();
        if (obj instanceof ScheduledJobInfo) {
            ScheduledJobInfo jobInfo = (ScheduledJobInfo) obj;
            if (log.isTraceEnabled()) log.trace("got ScheduledJobInfo: " + jobInfo);
            // runScript catches each script's exception itself, so a failing script does not stop
            // the next timer from being created.
            runScript(jobInfo.getName());
            // create next timer through the local view, so it runs in its own transaction
            scheduledJobTimer.createTimer(jobInfo);
        } else {
            throw new IllegalArgumentException("No ScheduledJobInfo: " + obj.getClass());
        }
    }

    @Override
    @Business(viewType = "both")
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void createTimer(ScheduledJobInfo jobInfo) {
        // A blank or missing cron expression means the job gets no timer at all, so it stays
        // defined but never fires.
        String cronExpression = StringUtils.trimToNull(jobInfo.getCronExpression());
        if (cronExpression != null) {
            Date date = getNextValidDate(cronExpression);
            if (log.isTraceEnabled()) log.trace("createTimer() curr date: " + new Date() + ", exec date: " + date + " for " + jobInfo);
            // Null comes back from the cron library when no fire time lies after now, for example
            // an expression pinned to a past year.
            if (date == null) {
                log.warn("createTimer() don't create timer. cronExpression has no later fire time. " + jobInfo);
                return;
            }
            // A single-action timer carrying the job info, which executeJob reads back to know
            // which job fired and to schedule its successor.
            timerService.createTimer(date, jobInfo);
        } else {
            if (log.isTraceEnabled()) log.trace("createTimer() don't create timer. cronExpression is empty. " + jobInfo);
        }
    }

    private void deleteAllTimers() {
        // The timer service returns only this bean's timers, so timers of other beans are not
        // affected.
        Collection timers = timerService.getTimers();
        Iterator it = timers.iterator();
        while (it.hasNext())
        {
            Timer timer = (Timer) it.next();
            timer.cancel();
        }
    }

    // loads the matching library scripts first, then runs every active script for the entry point
    private void runScript(String scriptName) {
        if (log.isTraceEnabled()) log.trace("runScript('" + scriptName + "')");

        String praefix;
        // Entry point "alarm.daily" gives prefix "alarm" and library search string "alarm.%lib"; a
        // name without a dot, such as "cleanup", is used whole.
        if (scriptName.contains(".")) {
            String[] scriptNameParts = scriptName.split("\\.");
            praefix = scriptNameParts[0];
        } else {
            praefix = scriptName;
        }
        String librarySearchString = praefix + ".%lib";
        List<CustomScript> customScripts = customScriptFacade.getActiveLibraryScriptsByEntryPointForAllUnits(librarySearchString);
        for (CustomScript script : customScripts) {
            // A library that fails to load is logged and reported, and the remaining libraries and
            // the job scripts still run.
            try {
                scriptLoader.loadLib(script);
            } catch (Exception ex) {
                log.error("runs into", ex);
                customScriptFacade.reportScriptError(script, ex, this.getClass().getSimpleName());
            }
        }

        customScripts = customScriptFacade.getActiveScriptsByEntryPointForAllUnits(scriptName);
        if (log.isTraceEnabled()) log.trace("found " + customScripts.size() + " active custom scripts for entry point " + scriptName);
        for (Iterator<CustomScript> iterator = customScripts.iterator(); iterator.hasNext();) {
            CustomScript customScript = iterator.next();
            try {
                // Each script is loaded as a ScheduledJob and executed in turn; an error in one is
                // reported and the loop moves on to the next.
                ScheduledJob scheduledJob = scriptLoader.loadScript(customScript);

                scheduledJob.executeJob();
            } catch (Exception ex) {
                log.error("runs into", ex);
                customScriptFacade.reportScriptError(customScript, ex, this.getClass().getSimpleName());
            }
        }

        if (log.isTraceEnabled()) log.trace("runScript('" + scriptName + "') finished");
    }

    /**
     * Returns the first time strictly after now that the cron expression matches; a parse error
     * becomes IllegalArgumentException naming the expression.
     */
    public Date getNextValidDate(String cronExpression) {
        try {
            CronExpression cronExpr = new CronExpression(cronExpression);
            return cronExpr.getNextValidTimeAfter(new Date());
        } catch (ParseException ex) {
            log.debug("runs into", ex);
            throw new IllegalArgumentException("invalid cron expression: " + cronExpression);
        }
    }
}
