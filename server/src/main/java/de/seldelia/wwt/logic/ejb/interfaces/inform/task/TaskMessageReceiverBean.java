/*
 * Turns staff logins and logoffs, received as use events on a JMS topic, into assignment events
 * for the matching tasks. onMessage parses each text message into a wrapper with the
 * MessageConverter built in init. A login goes to handleLogin; a logoff first looks up use history
 * through the use-out facade and then goes to handleLogoff. Both handlers can widen the task
 * search by a configured buffer, read the unit's current assignment state from the task session
 * and compare its begin time with the task start to pick the events to create. handleLogoff also
 * removes every started task it handles.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.UseCacheValue;
import de.seldelia.util.observable.wrapper.UseHistoryValue;
import de.seldelia.wwt.datamodel.inform.task.Task;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The selector delivers only messages whose TypeOfInterest property is UseEvent, so other event
 * types on the shared topic never reach onMessage.
 */
@MessageDriven(
    name = "TaskMessageReceiverBean" /* descriptive but otherwise arbitrary name*/,
    activationConfig = {
      @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
      @ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
      @ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='UseEvent'"),
      @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge")
    }
)
public class TaskMessageReceiverBean implements MessageListener {

  private static final Log log = LogFactory.getLog(TaskMessageReceiverBean.class);

  // configuration keys
  private static final String MESSAGE_RECEIVER_ACTIVE = "de.seldelia.wwt.logic.ejb.interfaces.inform.task.msg.receiver.active";
  // Both buffer keys are read on each handled login and logoff rather than kept in fields.
  private static final String BUFFER_ACTIVE = "de.seldelia.wwt.logic.ejb.interfaces.inform.task.msg.receiver.buffer.active";
  private static final String BUFFER_TIME = "de.seldelia.wwt.logic.ejb.interfaces.inform.task.msg.receiver.buffer.time";

  // Every change this bean makes, both assignment events and task removal, goes through this
  // session.
  @EJB private TaskSessionLocal taskSession;
  @EJB private UseOutFacadeLocal useOutFacade;
  @EJB ConfigurationLocal configuration;

  // Set once in init and used on every message without a null check.
  private MessageConverter messageConverter;

  @PostConstruct
  public void init() {
    log.debug("init() -> " + this);
    messageConverter = MessageUtil.getMessageConverter();
  }

  @Override
  public void onMessage(Message msg) {
    // The receiver stays inactive unless this key is true; while inactive, messages still arrive
    // but are ignored.
    if (configuration.getBoolean(MESSAGE_RECEIVER_ACTIVE, false)) {
      log.debug("onMessage() -> " + msg);
      SerializableEventWrapper wrapper = null;

      try {
        if (msg instanceof TextMessage) {
          // The text body is parsed into a wrapper that may carry a use cache value and a use
          // history value; a message without a cache value creates nothing.
          wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
          UseCacheValue useCacheValue = wrapper.getUseCacheValue();
          UseHistoryValue useHistoryValue = wrapper.getUseHistoryValue();
          log.debug("useCacheValue: " + useCacheValue);
          log.debug("useHistoryValue: " + useHistoryValue);
          if (useCacheValue != null) {
            // On login the cache value is enough; on logoff the history value supplies the unit id
            // and begin time for the facade lookup.
            if (useCacheValue.isLogin()) {
              log.debug("login!");
              log.debug("useCacheValue: " + useCacheValue.getBeginTime());
              log.debug("useCacheValue: " + useCacheValue.getUserName());
              // employee/resource start task as login
              // employee/resource end task as logoff
              handleLogin(useCacheValue);
            } else {
              log.debug("logout!");
              log.debug("useCacheValue: " + useCacheValue.getBeginTime());
              log.debug("useCacheValue: " + useCacheValue.getUserName());
              // This path dereferences the history value, so a logoff message must carry one.
              List<UseHistory> useHistories = useOutFacade.findUseHistoryByUnitIdAndEndtime(useHistoryValue.getUnitId(), useHistoryValue.getBeginTime());
              log.debug("found " + useHistories.size() + " useHistories");
              if (useHistories.size() > 0) {
                // Only the first returned entry is used; with none, the logoff creates no events
                // and removes no tasks.
                UseHistory useHistory = useHistories.get(0);
                log.debug("useHistory: " + useHistory);
                // employee/resource start task as login
                // employee/resource end task as logoff
                handleLogoff(useCacheValue, useHistory);
              }
            }
          }
        } else {
          log.warn("received unknown message: " + msg);
        }
      } catch (JMSException e) {
        // The error is logged and not rethrown, so onMessage returns normally.
        log.error("runs into", e);
      }
    }
  }

  /**
   * login -> starttask
   *
   * @param useCacheValue user cache object
   */
  private void handleLogin(UseCacheValue useCacheValue) {
    log.debug("handleLogin()");
    // The personal number serves as staff id, and the login's begin time is the bound for the task
    // search.
    String staffId = useCacheValue.getPersonalNumber();
    long loginTime = useCacheValue.getBeginTime();
    String useUserKey = useCacheValue.getUserKey();

    boolean msgBufferActive = configuration.getBoolean(BUFFER_ACTIVE, false);
    if (msgBufferActive) {
      // Kept when the buffer-time key is missing, because the not-found exception is swallowed.
      long timeBuffer = 300000;
      try {
        timeBuffer = configuration.getLong(BUFFER_TIME);
      } catch (ConfigurationParameterNotFoundException e) {}
      log.debug("loginTime: " + loginTime);
      // Lowers the search bound; for example, a login at 1,000,000 with the default buffer
      // searches from 700,000.
      loginTime = loginTime - timeBuffer;
      log.debug("loginTime: " + loginTime + " (with buffer " + timeBuffer + ")");
    }


    List<Task> tasks = taskSession.getTasksByStaffIdAndStartTime(staffId, loginTime);
    log.debug("found " + tasks.size() + " tasks!");
    if (tasks.size() > 0) {
      // Only the first returned task is handled on login.
      Task task = tasks.get(0);
      log.debug("task: " + task);
      long startTime = task.getStartTime();
      long endTime = task.getEndTime();
      long unitId = useCacheValue.getUnitId();
      // Tasks with a zero start time produce no event.
      if (startTime != 0) {
        log.debug("task started");
        if (endTime != 0) {
          log.warn("task already finished! missing task start?");
        }
        StateCache assignmentState = taskSession.getAssignmentStatus(unitId);
        // Only a current state with id 2102 counts as an existing assignment; a missing state or
        // any other id leads straight to a new assignment at the task start.
        if (assignmentState != null && assignmentState.getStateId() == 2102) {
          // Equal begin times mean this task's assignment already exists, so nothing is created.
          if (assignmentState.getBeginTime() == task.getStartTime()) {
            log.warn("we already have an assignment state for this task! " + assignmentState);
          } else if (assignmentState.getBeginTime() < task.getStartTime()) {
            // The old assignment is closed one time unit before the task start, then the new one
            // opens at the start; for example, a start of 5000 gives an unassignment at 4999 and
            // an assignment at 5000, keeping the timestamps strictly increasing.
            log.warn("we have an old unfinished assignment state! " + assignmentState);
            // auto-unassignment
            taskSession.createAssignmentEvent(unitId, false, task.getStartTime() - 1, null, "auto-unassignment triggered by new task");
            // new assignment
            taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
          } else if (assignmentState.getBeginTime() > task.getStartTime()) {
            log.warn("we have an assignment state with newer timestamp already !!! " + assignmentState);
          }
        } else {
          // new assignment
          taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
        }
      }
    }
  }

  /**
   * logoff -> starttask && endTask
   *
   * @param useCacheValue user cache object
   * @param useHistory use history entry of the ended login
   */
  private void handleLogoff(UseCacheValue useCacheValue, UseHistory useHistory) {
    log.debug("handleLogoff()");
    String staffId = useCacheValue.getPersonalNumber();
    // Unlike handleLogin, the search bound is the begin time of the looked-up use history, widened
    // by the same buffer rule.
    long loginTime = useHistory.getBeginTime();
    String useUserKey = useCacheValue.getUserKey();

    boolean msgBufferActive = configuration.getBoolean(BUFFER_ACTIVE, false);
    if (msgBufferActive) {
      long timeBuffer = 300000;
      try {
        timeBuffer = configuration.getLong(BUFFER_TIME);
      } catch (ConfigurationParameterNotFoundException e) {}
      log.debug("loginTime: " + loginTime);
      loginTime = loginTime - timeBuffer;
      log.debug("loginTime: " + loginTime + " (with buffer " + timeBuffer + ")");
    }


    List<Task> tasks = taskSession.getTasksByStaffIdAndStartTime(staffId, loginTime);
    log.debug("found " + tasks.size() + " tasks!");

    // Every returned task is processed here, not only the first.
    for (Task task : tasks) {
      log.debug("task: " + task);
      long startTime = task.getStartTime();
      long endTime = task.getEndTime();
      long unitId = useCacheValue.getUnitId();
      if (startTime != 0) {
        log.debug("task started");
        // The state is read again for each task instead of once before the loop.
        StateCache assignmentState = taskSession.getAssignmentStatus(unitId);
        log.debug("assignmentState: " + assignmentState);
        // A finished task is brought to a closed assignment: a matching one is ended at the task
        // end, otherwise the missing assign and end events are created.
        if (endTime != 0) {
          log.debug("task finished");
          if (assignmentState != null && assignmentState.getStateId() == 2102) {
            if (assignmentState.getBeginTime() == startTime) {
              log.debug("found assignedState for this task");
              // end assignment
              taskSession.createAssignmentEvent(unitId, false, task.getEndTime(), useUserKey, "");
              removeTask(task);
            } else if (assignmentState.getBeginTime() < startTime) {
              // The task's own assign and end events are replayed after the old assignment is
              // closed; the end event carries no user key.
              log.warn("assignment state older than already finished task! we missed some events?");
              // auto-unassignment
              taskSession.createAssignmentEvent(unitId, false, task.getStartTime() - 1, null, "auto-unassignment triggered by new task");
              // new assignment
              taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
              // end assignment
              taskSession.createAssignmentEvent(unitId, false, task.getEndTime(), null, "");
              removeTask(task);
            } else {
              log.warn("assignment state newer than task!");
              removeTask(task);
            }
          } else {
            // Without an assignment in state 2102, both the assign and the end event are created.
            log.warn("no (started) assigned state !");
            // new assignment
            taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
            // end assignment
            taskSession.createAssignmentEvent(unitId, false, task.getEndTime(), null, "");
            removeTask(task);
          }
        } else {
          // For an unfinished task only an open assignment is ensured; no end event is created.
          if (assignmentState != null && assignmentState.getStateId() == 2102) {
            if (assignmentState.getBeginTime() == startTime) {
              log.debug("found assignedState for this task");
              removeTask(task);
            } else if (assignmentState.getBeginTime() < startTime) {
              log.warn("assignment state older than new task! we missed some events?");
              // auto-unassignment
              taskSession.createAssignmentEvent(unitId, false, task.getStartTime() - 1, null, "auto-unassignment triggered by new task");
              // new assignment
              taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
              removeTask(task);
            } else {
              log.warn("assignment state newer than task!");
              removeTask(task);
            }
          } else {
            // new assignment
            taskSession.createAssignmentEvent(unitId, true, task.getStartTime(), useUserKey, taskSession.createAssignmentRemark(task));
            // Every branch for a started task removes it, so of the returned tasks only those with
            // a zero start time remain after a logoff.
            removeTask(task);
          }
        }
      }
    }
  }

  private void removeTask(Task task) {
    log.debug("removeTask()");
    taskSession.removeTask(task);
  }
}
