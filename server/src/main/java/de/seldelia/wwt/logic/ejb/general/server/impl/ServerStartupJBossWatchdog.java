/*
 * Polls the JBoss server MBean once a second through the RMI adaptor found in JNDI. When its
 * "Started" attribute is true, it runs the callback once and returns. The callback must be set
 * before run is called.
 */
package de.seldelia.wwt.logic.ejb.general.server.impl;

import de.seldelia.wwt.logic.ejb.general.server.ServerStartupWatchdog;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerStartupJBossWatchdog implements ServerStartupWatchdog {

	private static final Log log = LogFactory
			.getLog(ServerStartupJBossWatchdog.class);

	private final MBeanServerConnection server;
	private final ObjectName serverObj;

	private Runnable serverStarted;

	/**
	 * A failed JNDI lookup or a bad ObjectName is rethrown as IllegalStateException, so creating
	 * the watchdog fails outright.
	 */
	public ServerStartupJBossWatchdog() {
		try {
			InitialContext ctx = new InitialContext();
			this.server = (MBeanServerConnection) ctx
					.lookup("jmx/rmi/RMIAdaptor");
			this.serverObj = new ObjectName("jboss.system:type=Server");
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public void run() {
		if (this.serverStarted == null) {
			throw new IllegalStateException("no callback set");
		}
		while (true) {
			if (this.isServerStarted()) {
				this.serverStarted.run();
				return;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ex) {
				log.error("runs into", ex);
			}
		}
	}

	@Override
	public void setServerStartedCallback(Runnable serverStartedCallback) {
		this.serverStarted = serverStartedCallback;
	}

	/**
	 * Any error while reading the attribute is logged and counted as not started, so run simply
	 * tries again a second later.
	 */
	protected boolean isServerStarted() {
		boolean started = false;
		try {
			started = (Boolean) this.server.getAttribute(this.serverObj,
					"Started");
		} catch (Exception ex) {
			log.error("runs into", ex);
		}
		return started;
	}

}
