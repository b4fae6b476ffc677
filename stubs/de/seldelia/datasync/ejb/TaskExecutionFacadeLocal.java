/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): the local view of its task execution facade, which the event mapping hands to the
 * parse scripts. The server's code calls none of its members.
 */
package de.seldelia.datasync.ejb;

public interface TaskExecutionFacadeLocal {

}
