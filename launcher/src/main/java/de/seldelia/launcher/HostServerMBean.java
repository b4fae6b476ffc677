package de.seldelia.launcher;

import java.util.Date;

/**
 * The host's server MBean (jboss.system:type=Server): the program reads "Started" to learn that
 * the server is up, and "StartDate" for its status report.
 */
public interface HostServerMBean {

	Date getStartDate();

	boolean isStarted();
}
