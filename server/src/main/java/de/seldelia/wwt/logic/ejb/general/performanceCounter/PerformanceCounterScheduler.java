/*
 * Runs the performance-counter statistics updates through a Quartz scheduler held in a static
 * field, so all instances share one scheduler. startTimer checks a database compatibility flag,
 * then creates and starts the scheduler. It runs once every statistics instance that implements
 * Runnable, then stores those instances in a job that fires every hour; JobHandler is what Quartz
 * calls on each firing. stopTimer shuts the scheduler down and clears the field so that startTimer
 * can run again. Both methods lock on schedulerSync, and a repeated start or stop only logs an
 * error.
 */
package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterReceiveTimeTableMapping;
import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTableMappings;
import de.seldelia.wwt.logic.web.data.performanceCounter.PerformanceCounterStatisticsBase;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Collector for performance statistics. This scheduler
 * is using the Quartz scheduler to update the data in
 * the statistics tables in a defined time interval.
 * This is currently done every hour.
 */
public class PerformanceCounterScheduler {
	/**
	 * Logger
	 */
	private final static Log log = LogFactory.getLog(PerformanceCounterScheduler.class);

	

	/**
	 * Static scheduler reference
	 */
	private static Scheduler scheduler = null;
	/**
	 * Sync object for scheduler
	 */
	private static Object schedulerSync = new Object();

	/**************************************************************************
	 * Constant: QUARTZ_JOB_ID
	 **************************************************************************/
	private final static String QUARTZ_JOB_ID = "PERFORMANCE_COUNTER_UPDATE_JOB";
	/**************************************************************************
	 * Constant: QUARTZ_RUNNABLE
	 **************************************************************************/
	private final static String QUARTZ_RUNNABLE = "PERFORMANCE_COUNTER_RUNNABLE";
	/**************************************************************************
	 * Constant: QUARTZ_TRIGGER_NAME
	 **************************************************************************/
	private final static String QUARTZ_TRIGGER_NAME = "PERFORMANCE_COUNTER_TRIGGER";
	/**************************************************************************
	 * Constant: QUARTZ_TRIGGER_GROUP
	 **************************************************************************/
	private final static String QUARTZ_TRIGGER_GROUP = "PERFORMANCE_COUNTER_GROUP";
	/**************************************************************************
	 * Constant: QUARTZ_JOB_INTERVAL
	 **************************************************************************/
	private final static String QUARTZ_JOB_INTERVAL = "0 5 * * * ?"; // Do update on every 5th minute of an hour
	
	/**
	 * Starts the Quartz scheduler for statistics collection
	 */
	public void startTimer() {
		// The receive-time mapping's instance stands in as the check for the whole database: if it
		// is not fully compatible, no scheduler is created.
		PerformanceCounterStatisticsBase<?> pcflb = PerformanceCounterStatisticsBase.getInstance(PerformanceCounterReceiveTimeTableMapping.class);
		if (!pcflb.fullyCompatible()) {
			log.warn(NOT_FULLY_COMPATIBLE_DBMS);
			return;
		}
		
		// The null check and the assignment below are inside one lock, so two concurrent calls
		// cannot both create a scheduler.
		synchronized (schedulerSync) {
			if (null != scheduler) {
				log.error("Performance counter timer already started!");
				return;
			}
			
			try {
				log.info("Starting performance counter update scheduler...");
				
				SchedulerFactory schedulerFactory = new StdSchedulerFactory();
				scheduler = schedulerFactory.getScheduler();
				scheduler.start();
				
				PerformanceCounterTableMappings[] performanceCounterTableMappings = PerformanceCounterTableMappings.values();
				JobDetail jobDetail = new JobDetail(QUARTZ_JOB_ID, "DEFAULT",
						PerformanceCounterScheduler.JobHandler.class);
				List<Runnable> runnables = new ArrayList<Runnable>();
				// Only mappings whose statistics instance implements Runnable take part; the
				// others get no updates from this scheduler.
				for (int i = 0; i != performanceCounterTableMappings.length; i++) {
					PerformanceCounterStatisticsBase<?> instance = PerformanceCounterStatisticsBase
							.getInstance(performanceCounterTableMappings[i].getEnumClass());
					if (instance instanceof Runnable) {
						Runnable runnable = (Runnable) instance;
						runnables.add(runnable);
						
						// Run immediately
						try {
							// The first update runs on the caller's thread, so startTimer returns
							// only after every runnable has run. A RuntimeException is logged and
							// the loop goes on, so one failing mapping does not stop the other
							// mappings or the scheduler from starting.
							runnable.run();
						} catch (RuntimeException e) {
							log.error("Initial performance counter update failed: " + e.getMessage());
						}
					}
				}
				// Quartz creates a new JobHandler for each firing, so the runnables are passed as
				// an array in the job's data map under QUARTZ_RUNNABLE.
				jobDetail.getJobDataMap().put(QUARTZ_RUNNABLE, runnables.toArray(new Runnable[runnables.size()]));
				// The trigger names the job by QUARTZ_JOB_ID, starts now and has no end time. A
				// start at 10:20 gives firings at 11:05:00, 12:05:00 and so on, and the immediate
				// run above covers the time until then. A malformed expression makes this
				// constructor throw ParseException.
				CronTrigger cronTrigger = new CronTrigger(QUARTZ_TRIGGER_NAME,
						QUARTZ_TRIGGER_GROUP, QUARTZ_JOB_ID, null, new Date(
								System.currentTimeMillis()), null,
						QUARTZ_JOB_INTERVAL);
				scheduler.scheduleJob(jobDetail, cronTrigger);
			} catch (SchedulerException e) {
				log.error("Cannot start performance counter scheduler: "
						+ e.getMessage());
				// Clearing the field lets a later startTimer try again, instead of reporting the
				// timer as already started.
				scheduler = null;
			} catch (ParseException e) {
				log.error("Error parsing CronTrigger data!");
				scheduler = null;
			}
		}
	}

	/**
	 * Stops the Quartz scheduler for statistics collection
	 */
	public void stopTimer() {
		// This is the same check as in startTimer: on such a database no scheduler was created, so
		// there is nothing to stop.
		PerformanceCounterStatisticsBase<?> pcflb = PerformanceCounterStatisticsBase.getInstance(PerformanceCounterReceiveTimeTableMapping.class);
		if (!pcflb.fullyCompatible()) {
			log.warn(NOT_FULLY_COMPATIBLE_DBMS);
			return;
		}
		
		synchronized (schedulerSync) {
			if (null == scheduler) {
				log.error("Performance counter timer already stopped!");
				return;
			}
			
			log.debug("Stopping performance counter update scheduler...");
			try {
				// Calling shutdown() without an argument does not wait for a running update to
				// finish.
				scheduler.shutdown();
			} catch (SchedulerException e) {
				log.error("Cannot shutdown scheduler: " + e.getMessage());
			}
			// The field is cleared even when shutdown failed, so the next startTimer builds a new
			// scheduler.
			scheduler = null;
		}
	}

	/**
	 * Job execution class
	 */
	public static class JobHandler implements Job {
		/**
		 * Job execution method
		 * 
		 * @param jec
		 *          Job execution context
		 * 
		 * @throws JobExecutionException
		 */
		@Override
		public void execute(final JobExecutionContext jec) throws JobExecutionException {
			// Runs the entries stored by startTimer in order on a Quartz worker thread. Nothing
			// here catches exceptions, so one that escapes a runnable ends this firing, and the
			// remaining entries wait until the next hour.
			Runnable[] runnables = (Runnable[]) jec.getJobDetail().getJobDataMap().get(QUARTZ_RUNNABLE);
			for (int i = 0; i != runnables.length; i++)
				runnables[i].run();
		}
	}

	/**************************************************************************
	 * Constant: NOT_FULLY_COMPATIBLE_DBMS
	 **************************************************************************/
	private static final String NOT_FULLY_COMPATIBLE_DBMS = "Performance counter scheduler cannot be started because used DBMS is not fully compatible. Using direct queries instead.";
}
