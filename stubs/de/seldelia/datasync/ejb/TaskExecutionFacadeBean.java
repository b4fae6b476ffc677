/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): its task execution facade, deployed with this server so that the injections find it.
 */
package de.seldelia.datasync.ejb;

import de.seldelia.ejb.annotations.tags.JndiLocalBinding;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "TaskExecutionFacade")
@Local(TaskExecutionFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "datasync/TaskExecutionFacade")
public class TaskExecutionFacadeBean implements TaskExecutionFacadeLocal {

}
