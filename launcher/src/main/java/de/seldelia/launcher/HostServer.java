package de.seldelia.launcher;

import java.util.Date;

/**
 * Registered by the launcher as jboss.system:type=Server; "Started" turns true once the web
 * application is deployed.
 */
public class HostServer implements HostServerMBean {

	static final String OBJECT_NAME = "jboss.system:type=Server";

	private final Date startDate = new Date();

	private volatile boolean started;

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	void setStarted(boolean started) {
		this.started = started;
	}
}
