/*
 * Polls a TaskReader on a container timer and turns the tasks it reports into assignment or
 * unassignment events for the unit the task's staff member is logged on to. createTimer stores the
 * reader in a static field and schedules the timer. Each ejbTimeout then reads tasks while the
 * configured active flag is true and routes them through processTasks to the started or finished
 * handler. Both handlers resolve the user by staff id, find a unit through findLogin and compare
 * it with the unit's current assignment state from TaskSessionLocal; tasks that cannot be matched
 * are persisted through saveTask instead. createTimer must run before the first expiry, because
 * ejbTimeout dereferences the stored reader.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.EJB;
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

@Stateless(name = "TaskReaderTimer")
@Local(TaskReaderTimerLocal.class)
@Remote(TaskReaderTimerRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/TaskReaderTimer")
@JndiRemoteBinding(remoteJndiBinding = "rts/TaskReaderTimer")
@RunAs("nobody")
@PoolClass(value = StrictMaxPool.class, maxSize = 10, timeout = 30000)
public class TaskReaderTimerBean implements TaskReaderTimerLocal, TaskReaderTimerRemote, TimedObject {

	private static final Log log = LogFactory.getLog(TaskReaderTimerBean.class);

	private static final String CHECK_INTERVAL_KEY = "de.seldelia.wwt.logic.ejb.interfaces.inform.task.reader.checkInterval";
	/**
	 * Checked on every expiry, so switching it off stops task reading without cancelling the
	 * timer; an absent value counts as false.
	 */
	private static final String TASK_READER_ACTIVE = "de.seldelia.wwt.logic.ejb.interfaces.inform.task.reader.active";
	/**
	 * Fallback passed to getParameter when the interval key is unset, read as 5000 ms.
	 */
	private static String DEFAULT_INTERVAL = "5000";

	/**
	 * Set once per bean instance in init and used only as the period in createTimer.
	 */
	private long interval;

	@SuppressWarnings("unused")
	private Timer timer = null;
	private TimerService timerService;

	@SuppressWarnings("unused")
	private boolean taskReaderActive = false;

	@Resource
	private SessionContext sessionContext;

	@EJB
	private ConfigurationLocal configuration;
	@EJB
	private CurrentStateFacadeLocal currentStateFacade;
	@EJB
	private EventFacadeLocal eventFacade;
	@EJB
	private UseFacadeLocal useFacade;
	@EJB
	private UseOutFacadeLocal useOutFacade;
	@EJB
	private TaskSessionLocal taskSession;

	/**
	 * Static rather than per instance because the container may deliver the timeout to a different
	 * pooled instance than the one that ran createTimer; volatile so the write in createTimer is
	 * seen by the thread running ejbTimeout.
	 */
	private static volatile TaskReader taskReader;

	@PostConstruct
	public void init() {

		log.debug("init()");

		timerService = sessionContext.getTimerService();

		// A non-numeric configured value makes Long.parseLong throw here, while the bean instance
		// is being set up.
		interval = Long.parseLong(configuration.getParameter(CHECK_INTERVAL_KEY, DEFAULT_INTERVAL));

	}

	@Override
	@Business(viewType = "both")
	public void createTimer(TaskReader taskReader) {

		log.info("createTimer()");
		// Stored before the timer is created, so the reader is in place for the first expiry; a
		// failure below leaves it set anyway.
		TaskReaderTimerBean.taskReader = taskReader;
		try {
			// First expiry after 30000 ms, then one every interval ms: with the default that is at
			// 30 s, 35 s, 40 s and so on. Failures are only logged, so the caller gets no
			// exception.
			timer = timerService.createTimer(30 * 1000, interval, "TaskReaderTimerBean");
			if (log.isDebugEnabled())
				log.debug("timer created: " + timer);
		} catch (Exception ex) {
			log.error("runs into", ex);
		}

	}

	@PermitAll
	public void ejbTimeout(Timer timer) {

		log.debug("ejbTimeout()" + timer);

		long startTime = System.currentTimeMillis();

		if (configuration.getBoolean(TASK_READER_ACTIVE, false)) {

			// The returned list is used directly, so readTasks must not return null.
			List<TaskValue> tasks = taskReader.readTasks(-1);
			log.debug("got " + tasks.size() + " tasks");

			if (tasks.size() > 0) {
				processTasks(tasks);
			}

		} else
			log.debug("taskReader not active");

		log.debug("ejbTimeout() -- finished after " + (System.currentTimeMillis() - startTime) + " ms");

	}

	/**
	 * Dispatches each task on its two times, with 0 meaning unset: start 1000 and end 0 is a
	 * started task, start 1000 and end 2000 a finished one, and any task with start 0 is dropped
	 * without being stored.
	 */
	private void processTasks(List<TaskValue> tasks) {

		log.debug("processTasks()");

		Iterator<TaskValue> iterator = tasks.iterator();

		while (iterator.hasNext()) {

			TaskValue task = iterator.next();

			long startTime = task.getStartTime();
			long endTime = task.getEndTime();

			if (startTime != 0 && endTime == 0) {
				processStartedTask(task);
			} else if (startTime != 0 && endTime != 0) {
				processFinishedTask(task);
			}

		}

	}

	/**
	 * Opens an assignment for the task's unit when possible and otherwise stores the task. A unit
	 * not in state 2102 gets an assign event; a begin time later than the task start, an unknown
	 * user or no unit all fall through to storeTask.
	 */
	private void processStartedTask(TaskValue task) {

		log.debug("processStartedTask()");

		// check if task can be allocated to a station
		UseUser useUser = getOperator(task.getStaffId());
		log.debug("found UseUser: " + useUser);

		if (useUser != null) { // user found

			long unitId = findLogin(useUser.getId(), task.getStartTime());
			String key = useUser.getKeyId();
			log.debug("unitId: " + unitId);

			if (unitId != -1) {

				// check if already assigned
				StateCache assignmentState = taskSession.getAssignmentStatus(unitId);

				if (assignmentState == null || (assignmentState.getStateId() != 2102)) { // unit not assigned

					log.debug("create assignment event");
					taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), key, taskSession.createAssignmentRemark(task));
					return; // exit

				} else { // unit already assigned

					if (assignmentState.getBeginTime() < task.getStartTime()) {

						log.warn("unit already assigned and beginTime < startTime -> finish old task and start new one!!!");

						// The old assignment is closed 1 ms before the new one opens, so it ends
						// strictly first: begin 1000 and task start 1500 give an unassign at 1499
						// and an assign at 1500.
						taskSession.createAssignmentEvent(unitId, false, task.getStartTime() - 1, null, "auto-unassignment triggered by new task");
						taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), key, taskSession.createAssignmentRemark(task));
						return; // exit

					} else if (assignmentState.getBeginTime() == task.getStartTime()) {

						// seems we processed the task before...
						log.debug("assignmentState already set!");
						// Equal times mean this task already opened the assignment on an earlier
						// tick, so nothing is written and nothing is stored.
						return; // exit

					}

				}

			}

		}

		// no assignment yet -> store task
		log.debug("store task for login based processing");
		storeTask(task);

	}

	/**
	 * Unassigns only when the unit is in state 2102 and that assignment began exactly at this
	 * task's start time, so it is the one this task opened. The unassign is stamped with the
	 * task's end time and an empty remark; every other outcome stores the task.
	 */
	private void processFinishedTask(TaskValue task) {

		log.debug("processFinishedTask()");

		// check if task can be allocated to a station
		UseUser useUser = getOperator(task.getStaffId());
		log.debug("found UseUser: " + useUser);

		if (useUser != null) { // user found

			// The unit is looked up for the start time, not the end time, so it matches the login
			// that was active when the task began.
			long unitId = findLogin(useUser.getId(), task.getStartTime());
			log.debug("unitId: " + unitId);

			if (unitId != -1) {

				// check if already assigned
				StateCache assignmentState = taskSession.getAssignmentStatus(unitId);

				if (assignmentState != null && assignmentState.getStateId() == 2102) {

					// unit already assigned
                    if (assignmentState.getBeginTime() == task.getStartTime()) {
                        log.debug("create assignment event");
                        taskSession.createAssignmentEvent(unitId, false, task.getEndTime(), null, "");
                        return; // exit

                    } else {
                        log.warn("unit already assigned with different task: " + assignmentState + "; " + task);
                        log.debug("bt: " + assignmentState.getBeginTime());
                        log.debug("st: " + task.getStartTime());
                    }
				}

			}
		}

		// something went wrong -> store task
		log.debug("store task for login based processing");
		storeTask(task);

	}

	private void storeTask(TaskValue taskValue) {

		log.debug("storeTask()");

		taskSession.saveTask(taskValue);

	}

	/**
	 * Returns null when no user has this personal number, which the callers handle like an
	 * unmatched task.
	 */
	private UseUser getOperator(String staffId) {

		log.debug("getOperator('" + staffId + "')");

		UseUser useUser = null;

		try {
			useUser = useFacade.getUserByPersonalNumber(staffId);
		} catch (UserNotFoundException e) {
			// do nothing, useUser == null
		}

		return useUser;

	}

	/**
	 * Returns the unit of the user's login at startTime, or -1 when none is found. Only the first
	 * cached entry is checked, and only if it began strictly before startTime: begin 900 with
	 * start 1000 uses the cache, while begin 1000 falls back to the history query, whose first
	 * result is taken.
	 */
	private long findLogin(long useUserId, long startTime) {

		log.debug("findLogin('" + useUserId + "', '" + startTime + "')");

		long unitId = -1;

		List<UseCache> useCaches = useOutFacade.findUseCachesByUserId(useUserId);
		log.debug("found " + useCaches.size() + " in UseCache for useUserId: " + useUserId);

		if (useCaches.size() > 0) {
			log.debug("bt: " + useCaches.get(0).getBeginTime());
			log.debug("st: " + startTime);
			log.debug("bt < st: " + (useCaches.get(0).getBeginTime() < startTime));
		}

		if ((useCaches.size() > 0) && (useCaches.get(0).getBeginTime() < startTime)) {
			// user in cache and logged on
			log.debug("found login in cache! " + useCaches.get(0));
			unitId = useCaches.get(0).getUnitId();
		} else {
			List<UseHistory> useHistories = useOutFacade.findUseHistoryByUseUserAndTimestamp(useUserId, startTime);
			log.debug("found " + useHistories.size() + " in UseHistory for useUserId: " + useUserId);
			if (useHistories.size() > 0) {
				unitId = useHistories.get(0).getUnitId();
			}
		}

		log.debug("findLogin() returns unitId: " + unitId);
		return unitId;

	}

}
