/*
 * Stateless service that stores and converts task records and reads or writes the assignment state
 * of units. Persistence goes through a TaskDAO built in initialize from the injected entity
 * manager, so every DAO-backed method depends on that callback having run. Assignment state is
 * read from the current-state facade under model 2100 and changed by handing an event Properties
 * object to the event facade. TaskReaderTimerBean uses getAssignmentStatus, createAssignmentEvent,
 * createAssignmentRemark and saveTask.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.datamodel.inform.task.Task;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "TaskSession")
@Remote(TaskSessionRemote.class)
@Local(TaskSessionLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TaskSession")
@JndiRemoteBinding(remoteJndiBinding = "rts/TaskSession")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TaskSessionBean implements TaskSessionLocal, TaskSessionRemote {

	private static final Log log = LogFactory.getLog(TaskSessionBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

	@EJB private CurrentStateFacadeLocal currentStateFacade;
	@EJB private EventFacadeLocal eventFacade;

	private TaskDAO taskDAO;

	@PostConstruct
	public void initialize() {
		// Built here rather than in a field initializer because the persistence context is
		// injected only after construction.
		taskDAO = TaskDAO.newInstance(entityManager);
	}

	@Override
	@Business(viewType = "both")
	public List<Task> getTasksByStaffId(String staffId) {

		log.debug("getTasksByStaffId('" + staffId + "')");

		return taskDAO.findByStaffId(staffId);

	}

    @Override
    @Business(viewType = "both")
	public List<Task> getTasksByStaffIdAndStartTime(String staffId, long startTime) {

		log.debug("getTasksByStaffIdAndStartTime('" + staffId + "', '" + startTime + "')");

		return taskDAO.findByStaffIdAndStartTime(staffId, startTime);

    }

    /**
     * Copies every field except the two seldelia process fields into a new Task entity and persists
     * it.
     */
    @Override
    @Business(viewType = "both")
	public void saveTask(TaskValue taskValue) {

		log.debug("saveTask() -> " + taskValue);

		// No existing task is looked up, so each call hands a new entity to createEntity.
		Task task = new Task();

		task.setMessageId(taskValue.getMessageID());
		task.setTimestamp(taskValue.getTimestamp());
		task.setStaffId(taskValue.getStaffId());
		task.setStaffName(taskValue.getStaffName());
		task.setFlightNo(taskValue.getFlightNo());
		task.setFlightPos(taskValue.getFlightPos());
		task.setFlightAT(taskValue.getFlightAT());
		task.setFlightET(taskValue.getFlightET());
		task.setFlightST(taskValue.getFlightST());
		task.setFlightAC(taskValue.getFlightAC());
		task.setRemarks(taskValue.getRemarks());
		task.setStartTime(taskValue.getStartTime());
		task.setEndTime(taskValue.getEndTime());

		taskDAO.createEntity(task);

    }

    @Override
    @Business(viewType = "both")
	public void removeTask(Task task) {

		log.debug("removeTask");

		taskDAO.removeEntity(task);

	}

	@Override
	@Business(viewType = "both")
	public StateCache getAssignmentStatus(long unitId) {

		log.debug("getAssignmentStatus()");

		StateCache stateCache = null;

		// model 2100: assignment
		List<StateCache> stateCaches = currentStateFacade.findByUnitModelId(unitId, 2100, null);
		log.debug("found " + stateCaches.size() + " for unitId: " + unitId);

		// Only the first match is returned, and null when the unit has no assignment state, which
		// the timer bean reads as not assigned.
		if (stateCaches.size() > 0) {
			stateCache = stateCaches.get(0);
		}

		return stateCache;

	}

	@Override
	@Business(viewType = "both")
	public void createAssignmentEvent(long unitId, boolean assigned, long timestamp, String key, String remark) {

		log.debug("createAssignmentEvent('" + unitId + "', '" + assigned + "', '" + timestamp + "', '" + key + "', '" + remark + "')");

		Properties assignmentEvent = new Properties();
		assignmentEvent.setProperty("u", Long.toString(unitId));
		assignmentEvent.setProperty("t", Long.toString(timestamp));
        // The key is left out when null or empty, as for unassignments, where the timer bean
        // passes null.
        if((key != null) && (key.length() > 0))
		    assignmentEvent.setProperty("nuu", key);
		assignmentEvent.setProperty("m", Long.toString(2100L));
		// state 2102: assigned, 2101: unassigned
		if (assigned) {
			assignmentEvent.setProperty("s", Long.toString(2102L));
		} else {
			assignmentEvent.setProperty("s", Long.toString(2101L));
		}

		// Properties rejects null values, so remark must not be null; the timer bean passes a
		// built remark, a fixed text or an empty string.
		assignmentEvent.setProperty("c", remark);

		// The response is only logged, so the caller learns nothing of how the event was handled.
		EventResponse eventResponse = eventFacade.handleEventInNewTx(assignmentEvent);

		if (log.isDebugEnabled())
		log.debug("eventResponse: " + eventResponse);

	}

	@Override
	@Business(viewType = "both")
	public String createAssignmentRemark(TaskValue taskValue) {

		// Joins flight number, position and staff name with comma and space, and null parts appear
		// as the text null: flightNo X1, flightPos B2 and no name give "X1, B2, null".
		StringBuilder sb = new StringBuilder();
		sb.append(taskValue.getFlightNo());
		sb.append(", ");
		sb.append(taskValue.getFlightPos());
		sb.append(", ");
		sb.append(taskValue.getStaffName());

		return sb.toString();

	}

	@Override
	@Business(viewType = "both")
	public String createAssignmentRemark(Task task) {

		// Goes through copyTask so both overloads produce the same text.
		return createAssignmentRemark(copyTask(task));

	}

	/**
	 * Field-by-field copy from entity to value object. The seldelia process fields stay unset.
	 */
	@Override
	@Business(viewType = "both")
	public TaskValue copyTask(Task task) {
		
		// Mirrors the copy in saveTask in the other direction, so a field added to Task or
		// TaskValue has to be added to both copies.
		TaskValue taskValue = new TaskValue();

		taskValue.setMessageID(task.getMessageId());
		taskValue.setTimestamp(task.getTimestamp());
		taskValue.setStaffId(task.getStaffId());
		taskValue.setStaffName(task.getStaffName());
		taskValue.setFlightNo(task.getFlightNo());
		taskValue.setFlightPos(task.getFlightPos());
		taskValue.setFlightAT(task.getFlightAT());
		taskValue.setFlightET(task.getFlightET());
		taskValue.setFlightST(task.getFlightST());
		taskValue.setFlightAC(task.getFlightAC());
		taskValue.setRemarks(task.getRemarks());
		taskValue.setStartTime(task.getStartTime());
		taskValue.setEndTime(task.getEndTime());
		
		return taskValue;
		
	}

}
