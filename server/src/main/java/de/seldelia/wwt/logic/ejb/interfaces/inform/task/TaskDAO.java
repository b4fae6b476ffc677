package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.inform.task.Task;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * {@link Task} Data Access Helper Class.
 *
 */
abstract class TaskDAO extends BaseDAO<Task> {
  /**
   * The class and its factory are package-private, so only classes in this package can obtain a
   * TaskDAO.
   */
  static TaskDAO newInstance(EntityManager entityManager) {
    return newInstance(TaskDAO.class, Task.class, entityManager);
  }

  /**
   * Find all tasks.
   *
   * @return list of all tasks
   */
  @Finder("findTaskAll")
  abstract List<Task> findAll();

  /**
   * Find tasks by staff Id.
   *
   * @param staffId the staff number to search for
   * @return the list of all contained objects
   */
  @Finder("findTaskByStaffId")
  abstract List<Task> findByStaffId(String staffId);

  /**
   * Find tasks by staff Id and startTime.
   *
   * @param staffId the staff number to search for
   * @param afterTime search for tasks after this time
   * @return the list of all contained objects
   */
  @Finder("findTaskByStaffIdAndStartTime")
  abstract List<Task> findByStaffIdAndStartTime(String staffId, long afterTime);

}
