/*
 * Keeps one process-wide receiver that listens on JMS for custom script and audit data messages
 * and tells every registered ScriptLoader to drop its caches. The instance is built when the class
 * loads; its constructor connects the JMS listener and starts a timer. Loaders are held through
 * weak references in a synchronized set, so registration does not keep them alive; the timer
 * prunes cleared references each minute, and notifications skip them. A clear-cache text resets
 * compiled caches, while a clear-class-loader text or an audit record about changed script source
 * replaces class loaders as well.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSConnectionUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptLoaderJMSReceiver extends JMSMessageListener {

	private static final Log log = LogFactory.getLog(ScriptLoaderJMSReceiver.class);

	private static final ScriptLoaderJMSReceiver sharedInstance = new ScriptLoaderJMSReceiver();

	/**
	 * Delay and period of the cleanup timer in milliseconds: 60 * 1000 = 60000, one minute.
	 */
	private static final int DEFAULT_CLEANUP_UNUSED_REFERENCES_INTERVAL = 60 * 1000;


	private final MessageConverter messageConverter = MessageUtil.getMessageConverter();

	private final Set<WeakReference<ScriptLoader>> listeners;

	private ScriptLoaderJMSReceiver() {
		listeners = Collections.synchronizedSet(new HashSet<WeakReference<ScriptLoader>>());

		registerJMSlistener();
		initReferenceCleanupTimer();
	}

	/**
	 * Creates a JMS listener with given selector. Run once.
	 */
	private void registerJMSlistener() {
		// The selector expands to TypeOfInterest='customScriptMessage' OR
		// TypeOfInterest='auditdataMessage', so only these two kinds reach onMessage.
		JMSConnectionUtil.getInstance().establishJMSConnection(
				this.toString(),
				this,
				String.format("%s='%s' OR %s='%s'",
						"TypeOfInterest",
						"customScriptMessage",
						"TypeOfInterest",
						"auditdataMessage"),
						null);
	}

	/**
	 * Periodically cleanup unused references to avoid memory leaks.
	 * @see #register
	 */
	private void initReferenceCleanupTimer() {
		TimerTask referenceCleanupTask = new TimerTask() {
			@Override
			public void run() {
				clearUnusedReferences();
			}
		};

		// new Timer() runs its tasks on its own non-daemon thread; the first run comes one
		// interval after construction.
		Timer timer = new Timer();
		timer.schedule(referenceCleanupTask,
				DEFAULT_CLEANUP_UNUSED_REFERENCES_INTERVAL,
				DEFAULT_CLEANUP_UNUSED_REFERENCES_INTERVAL);
	}


	public static ScriptLoaderJMSReceiver getInstance() {
		return sharedInstance;
	}


	/**
	 * So donot prevent the GC this listener references internal by {@link WeakReference}.
	 * <br>To avoid memory leaks the references periodically will cleanup.
	 * @see #initReferenceCleanupTimer
	 */
	public void register(ScriptLoader scriptLoader) {
		// WeakReference does not override equals, so registering the same loader twice adds two
		// entries.
		listeners.add(new WeakReference<ScriptLoader>(scriptLoader));
	}


	protected void clearUnusedReferences() {
		Stopwatch stopwatch = new Stopwatch(ScriptLoaderJMSReceiver.class, "clearUnusedReferences");
		stopwatch.start("clearUnusedReferences");

		Iterator<WeakReference<ScriptLoader>> it = listeners.iterator();
		while(it.hasNext()){
			WeakReference<ScriptLoader> reference = it.next();
			// A null referent means the loader was garbage collected.
			if (reference.get() == null) {
				it.remove();
			}
		}

		stopwatch.stop("clearUnusedReferences", true);
	}

	public void onMessage(Message message) {
		try {
			String typeOfInterest = message.getStringProperty("TypeOfInterest");
			if ("customScriptMessage".equals(typeOfInterest)) {
				handleCustomScriptMessage(message);
			}else if ("auditdataMessage".equals(typeOfInterest)) {
				handleAuditdataMessage(message);
			}
			// Acknowledged only after handling returns; any exception skips the acknowledge and is
			// only logged.
			message.acknowledge();

		}catch (Exception ex) {
			log.error("runs into", ex);
		}
	}

	@Override
	public void setJMSClient(JMSClient jmsClient) {
	}

	protected void notifyClearCompiledScriptCache() {
		Stopwatch stopwatch = new Stopwatch(ScriptLoaderJMSReceiver.class, "notifyClearCompiledScriptCache");
		stopwatch.start("notifyClearCompiledScriptCache");

		// Works on a copy, so loaders are called without holding the set's lock, and removing dead
		// entries here leaves the shared set unchanged; the timer prunes those.
		Set<WeakReference<ScriptLoader>> listenersToNotify = new HashSet<WeakReference<ScriptLoader>>(listeners);
		Iterator<WeakReference<ScriptLoader>> it = listenersToNotify.iterator();
		while(it.hasNext()){
			ScriptLoader scriptLoader = it.next().get();
			if (scriptLoader != null) {
				scriptLoader.clearCompiledScriptCache();
			}else{
				it.remove();
			}
		}

		stopwatch.stop("notifyClearCompiledScriptCache", true);
	}

	protected void notifyClearGroovyClassLoaderCache() {
		notifyClearGroovyClassLoaderCache(null);
	}

	protected void notifyClearGroovyClassLoaderCache(AuditdataValue auditdata) {
		Stopwatch stopwatch = new Stopwatch(ScriptLoaderJMSReceiver.class, "notifyClearGroovyClassLoaderCache");
		stopwatch.start("notifyClearGroovyClassLoaderCache");

		Set<WeakReference<ScriptLoader>> listenersToNotify = new HashSet<WeakReference<ScriptLoader>>(listeners);
		Iterator<WeakReference<ScriptLoader>> it = listenersToNotify.iterator();
		while(it.hasNext()){
			ScriptLoader scriptLoader = it.next().get();
			if (scriptLoader != null) {
				scriptLoader.clearGroovyClassLoaderCache(auditdata);
			}else{
				it.remove();
			}
		}

		stopwatch.stop("notifyClearGroovyClassLoaderCache", true);
	}

	protected void handleCustomScriptMessage(Message message) throws JMSException {
		// Messages that are not text, or carry null text, are ignored, as are texts other than the
		// two commands.
		if (message instanceof TextMessage && ((TextMessage) message).getText() != null) {
			String msgStr = ((TextMessage) message).getText();
			if (msgStr.equals("customScriptClearCache")) {
				notifyClearCompiledScriptCache();
			}else if (msgStr.equals("customScriptClearGroovyCL")) {
				notifyClearGroovyClassLoaderCache();
			}
		}

	}

	protected void handleAuditdataMessage(Message message) throws JMSException {
		if (message instanceof TextMessage && ((TextMessage) message).getText() != null) {
			AuditdataValue auditdata = messageConverter.convertStringToObject(((TextMessage) message).getText(), AuditdataValue.class);
			String modifiedEntity = auditdata.getModifiedEntity();
			// Only audit records of the CustomScript entity whose changes contain "${source}"
			// trigger a reload.
			if ("CustomScript".equals(modifiedEntity) && auditdata.getChanges().contains("${source}")) {
				try {
					// Waits five seconds on the listener thread before replacing the loaders; an
					// interrupt is logged and the reload still runs.
					Thread.sleep(5000);
				} catch (InterruptedException ex) {
					Logger.getLogger(ScriptLoaderJMSReceiver.class.getName()).log(Level.SEVERE, null, ex);
				}
				notifyClearGroovyClassLoaderCache(auditdata);
			}
		}
	}
}
