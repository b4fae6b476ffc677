/*
 * Tracks whether the application server has finished starting and tells observable clients once it
 * has. The singleton's constructor creates a JBoss watchdog, gives it a callback and runs it on a
 * daemon thread. When the watchdog sees that the server has started, the callback sets the
 * volatile flag, polls JNDI until the observable facade can be found, and then sends the
 * "appServerStarted" notification. The instance lives in a static field, so the watchdog thread
 * starts when the class is initialised.
 */
package de.seldelia.wwt.logic.ejb.general.server;

import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.server.impl.ServerStartupJBossWatchdog;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerStartedUtil {

	private static final Log log = LogFactory
			.getLog(ServerStartedUtil.class);

	/**
	 * Lookups are 5000 ms apart and there are at most 150 of them, so the wait for the facade
	 * lasts at most about 150 × 5 s = 750 s.
	 */
	private static final long CHECK_INTERVAL = 5000L;
	private static final int MAX_RETRIES = 150;

	private static final ServerStartedUtil serverStartupUtil = new ServerStartedUtil();

	/**
	 * Volatile because the watchdog thread writes it and other threads read it.
	 */
	private volatile boolean serverAlreadyStarted;

	protected ServerStartedUtil() {
		init();
	}

	public static ServerStartedUtil getInstance() {
		return serverStartupUtil;
	}

	public boolean isServerStarted() {
		return this.serverAlreadyStarted;
	}

	protected void fireServerStarted() {
		// The flag is set before the facade wait, so isServerStarted already returns true while
		// the lookup is still polling, and stays true if the lookup fails.
		this.serverAlreadyStarted = true;
		ObservableFacadeLocal observableFacade = waitUntilObservableFacadeIsAvailable();
		observableFacade.notifyClients("appServerStarted", "appServerStarted");
	}

	private ServerStartupWatchdog serverWatchdogFactory() {
		return new ServerStartupJBossWatchdog();
	}

	private void init() {
		ServerStartupWatchdog watchdog = serverWatchdogFactory();
		watchdog.setServerStartedCallback(new Runnable() {

			@Override
			public void run() {
				ServerStartedUtil.this.fireServerStarted();
			}
		});
		Thread watchdogThread = new Thread(watchdog, "StartStartupWatchdog");
		watchdogThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable ex) {
				log.error("runs into", ex);
			}
		});
		watchdogThread.setDaemon(true);
		watchdogThread.start();
	}

	private ObservableFacadeLocal waitUntilObservableFacadeIsAvailable() {
		int tryCounter = 0;
		ObservableFacadeLocal facade = null;
		do {
			tryCounter++;
			try {
				InitialContext ctx = new InitialContext();
				facade = (ObservableFacadeLocal) ctx.lookup("rts/ObservableFacade/local");
			} catch (Exception ex) {
				// The log level rises with the attempt count: attempts 1–75 are silent, 76–100 log
				// at debug, 101–111 at warn, and 112 onward at error.
				if (tryCounter > 111) {
					log.error("runs into", ex);
				} else if (tryCounter > 100) {
					log.warn("runs into", ex);
				} else if (tryCounter > 75) {
					log.debug("runs into", ex);
				}
				try {
					Thread.sleep(CHECK_INTERVAL);
				} catch (InterruptedException ex1) {
					log.error("runs into", ex1);
				}
			}

		} while ((facade == null) && (tryCounter < MAX_RETRIES));
		// This runs on the watchdog thread, so the exception ends that thread and is logged by its
		// uncaught-exception handler.
		if (facade == null) {
			throw new IllegalStateException("MAX_RETRIES reached. rts/ObservableFacade/local not available");
		}
		return facade;
	}
}
