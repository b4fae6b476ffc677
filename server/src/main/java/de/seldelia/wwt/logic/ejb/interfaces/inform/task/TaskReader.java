package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import java.util.List;

/**
 * Generic interface for automatic {@link Task} objects generation.
 */
public interface TaskReader {

  /**
   * Gets a list of {@link TaskValue} objects.
   * @return List
   */
  List<TaskValue> readTasks(int maxResults);

}
