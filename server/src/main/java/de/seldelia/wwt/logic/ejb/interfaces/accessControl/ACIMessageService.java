/*
 * Loads the active custom scripts registered for one fixed entry point across all units, turns
 * each into an ACIMessageProcessor, and routes incoming XML to the first processor loaded.
 * processMessage triggers init on first use through a double-checked lock on the volatile flag.
 * Scripts that fail to load or initialize are logged and skipped. With no processors, the reply is
 * an empty string.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.interfaces.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Access point for ACI, using and initializing ACIMessageProcessors This class has to be seen as a
 * Singleton
 */
public class ACIMessageService {

	private static final Log log = LogFactory.getLog(ACIMessageService.class);
	private static final String ACI_MESSAGE_SERVICE_ENTRY_POINT = "interfaces.accessControl.ACIMessageService";
	private static final ScriptLoader<ACIMessageProcessor> aciMessageProcessorScriptLoader =
			new ScriptLoader<ACIMessageProcessor>("ACIMessageService", ACIMessageService.class.getClassLoader());

	private static ACIMessageService INSTANCE = new ACIMessageService();

	private CustomScriptFacadeLocal customScriptFacade = null;

	/** List of customized ACIMessageProcessors */
	private volatile List<ACIMessageProcessor> aciMessageProcessors;
	
	/** Flag to show if init() was called */
	private volatile boolean initialized = false;

	/** Private Constructor -> Singleton */
	private ACIMessageService() {
	}

	public static ACIMessageService getINSTANCE() {
		return INSTANCE;
	}

	/**
	 * @return the initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @param initialized
	 *            the initialized to set
	 */
	public void setInitialized(boolean initialized) {
		// Setting false makes the next processMessage call reload all scripts.
		this.initialized = initialized;
	}

	/** Initializes active ACIMessageProcessors */
	public synchronized void init() {

		log.info("init()");

		// If the lookup returns null, the next call throws, the flag stays false, and the next
		// message retries init.
		customScriptFacade = ServiceLocator.getCustomScriptFacade();

		List<CustomScript> customScripts =
				customScriptFacade
						.getActiveScriptsByEntryPointForAllUnits(ACI_MESSAGE_SERVICE_ENTRY_POINT);

		log.info("found " + customScripts.size() + " active scripts for entry point "
				+ ACI_MESSAGE_SERVICE_ENTRY_POINT);

		List<ACIMessageProcessor> loadedProcessors = new ArrayList<ACIMessageProcessor>();

		for (CustomScript customScript : customScripts) {
			try {
				ACIMessageProcessor aciMessageProcessor;
				aciMessageProcessor = aciMessageProcessorScriptLoader.loadScript(customScript);
				aciMessageProcessor.init();
				loadedProcessors.add(aciMessageProcessor);
			} catch (Exception e) {
				log.error("runs into ", e);
			}
		}
		// The list is filled locally and published before the flag is set, so a thread that sees
		// the flag set also sees the complete list.
		aciMessageProcessors = loadedProcessors;
		this.setInitialized(true);
	}

	public String processMessage(String xml) {

		log.debug("processACIMessage(String xml)");

		long startTime = System.currentTimeMillis();
		
		// The unsynchronized check keeps the common path lock-free; the second check inside the
		// lock stops two waiting threads from both loading.
		if(!isInitialized()) {
			synchronized (this) {
				if(!isInitialized()) {
					this.init();
				}
			}
		}

		// only the first loaded processor handles the message
		for (ACIMessageProcessor aciMessageProcessor : aciMessageProcessors) {
			// Returns on the first element, so later processors get no messages and the duration
			// is logged only when the list is empty.
			return aciMessageProcessor.processXML(xml);
		}
		long duration = System.currentTimeMillis() - startTime;
		
		log.debug("processMessage(String xml) - duration: " + duration + " ms");
		return "";
	}
}
