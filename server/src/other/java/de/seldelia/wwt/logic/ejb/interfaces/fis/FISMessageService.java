/*
 * Singleton that runs incoming FIS XML through processors loaded from the active custom scripts
 * registered under one entry point. init loads and initialises the processors. processFISMessage
 * calls init on first use, then passes the XML to each processor in list order. The initialized
 * flag drives this lazy load, so setting it to false makes the next message reload the scripts.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;
import de.seldelia.wwt.logic.ejb.interfaces.ServiceLocator;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class FISMessageService {
	
	private 
	static final Log log = LogFactory.getLog( FISMessageService.class );
		
	private 
	static final  String FIS_MESSAGE_SERVICE_ENTRY_POINT = "interfaces.fis.FISMessageService";
	
	private
	static final ScriptLoader<FISMessageProcessor> fisMessageProcessorScriptLoader = 
		new ScriptLoader<FISMessageProcessor>();
	
	private 
	static FISMessageService INSTANCE = new FISMessageService();
	
	private
	CustomScriptFacadeLocal customScriptFacade = null;
	
	private
	List<FISMessageProcessor> fisMessageProcessors;
	
	private
	boolean initialized = false;
	
	public boolean isInitialized() {
		return initialized;
	}
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	private FISMessageService() {
	}
	public static FISMessageService getINSTANCE() {
		return INSTANCE;
	}
	
	/**
	 * A script that fails to load, or whose init throws, is logged and skipped. The flag is set
	 * even then, or when no scripts exist, so later messages do not retry. Each call builds a new
	 * list that replaces the old one.
	 */
	public void init() {
		log.info("init()");
		customScriptFacade = ServiceLocator.getCustomScriptFacade();
		List<CustomScript> customScripts = customScriptFacade.getActiveScriptsByEntryPointForAllUnits(FIS_MESSAGE_SERVICE_ENTRY_POINT);
		log.info("found " + customScripts.size() + " active scripts for entry point " + FIS_MESSAGE_SERVICE_ENTRY_POINT);
		fisMessageProcessors = new ArrayList<FISMessageProcessor>();
		for (Iterator<CustomScript> iterator = customScripts.iterator(); iterator.hasNext(); ) {
			CustomScript customScript = iterator.next();
			try {
				FISMessageProcessor fisMessageProcessor = fisMessageProcessorScriptLoader.loadScript(customScript);
				fisMessageProcessor.init();
				fisMessageProcessors.add(fisMessageProcessor);
			} catch (Exception e) {
				log.error("runs into ", e);
			}
		}
		setInitialized(true);
	}
	
	/**
	 * Every processor gets the same input, but only the last result is returned: three processors
	 * returning a, b and c give c, and no processors give null. An exception from processXML is
	 * not caught, so the remaining processors are skipped for that message.
	 */
	public String processFISMessage(String xml) {
		log.debug("processFISMessage(String xml)");
		long startTime = System.currentTimeMillis();
		String result = null;
		if (!isInitialized()) {
			init();
		}
		for (Iterator<FISMessageProcessor> iterator = fisMessageProcessors.iterator(); iterator.hasNext(); ) {
			FISMessageProcessor fisMessageProcessor = iterator.next();
			result = fisMessageProcessor.processXML(xml);
		}
		long duration = System.currentTimeMillis() - startTime;
		log.debug("processFISMessage(String xml) - duration: " + duration + " ms");
		return result;
	}
	
	/**
	 * Standalone run: configures log4j from log4j.properties, then reads fis.xml, both relative to
	 * the working directory, one char at a time in the platform default charset; the result is
	 * discarded.
	 */
	public static void main(String[] args) throws Exception {
		PropertyConfigurator.configure("log4j.properties");
		FISMessageService service = FISMessageService.getINSTANCE();
		service.init();
		File file = new File("fis.xml");
		Reader f = new FileReader(file);
		StringBuffer buffer = new StringBuffer();
		int c;
		try {
			while ((c = f.read()) != -1) {
				buffer.append((char)c);
			}
		} finally {
			f.close();
		}
		service.processFISMessage(buffer.toString());
	}

}
