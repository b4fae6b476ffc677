/*
 * Singleton that passes each incoming FIS XML message through processors loaded from the custom
 * scripts registered for one entry point. The processor list is built lazily on the first message,
 * guarded by double-checked locking on the volatile initialized flag. init fills a new list and
 * assigns it in one step, so readers never see a half-filled list. Setting the flag back to false
 * makes the next message reload the scripts.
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
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class FISMessageService {

    private static final Log log = LogFactory.getLog(FISMessageService.class);

    private static final String FIS_MESSAGE_SERVICE_ENTRY_POINT = "interfaces.fis.FISMessageService";

    /**
     * Shared by all instances and calls; it loads scripts with this class's class loader.
     */
    private static final ScriptLoader<FISMessageProcessor> fisMessageProcessorScriptLoader =
            new ScriptLoader<FISMessageProcessor>("FISMessageService", FISMessageService.class.getClassLoader());

    private static FISMessageService INSTANCE = new FISMessageService();

    private CustomScriptFacadeLocal customScriptFacade = null;

    /**
     * init writes this list before it sets the volatile flag, so a thread that sees initialized as
     * true also sees the complete list.
     */
    private volatile List<FISMessageProcessor> fisMessageProcessors;

    private volatile boolean initialized = false;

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
     * Synchronized so concurrent callers cannot load scripts twice; the call from
     * processFISMessage re-enters the same monitor. A script that fails to load or initialise is
     * reported to the script facade and left out, so init still finishes and marks the service
     * initialised, possibly with no processors.
     */
    public synchronized void init() {
        log.info("init()");
        customScriptFacade = ServiceLocator.getCustomScriptFacade();
        List<CustomScript> customScripts = customScriptFacade.getActiveScriptsByEntryPointForAllUnits(FIS_MESSAGE_SERVICE_ENTRY_POINT);
        log.info("found " + customScripts.size() + " active scripts for entry point " + FIS_MESSAGE_SERVICE_ENTRY_POINT);
        List<FISMessageProcessor> loadedProcessors = new ArrayList<FISMessageProcessor>();
        for (CustomScript customScript : customScripts) {
            try {
                FISMessageProcessor fisMessageProcessor = fisMessageProcessorScriptLoader.loadScript(customScript);
                fisMessageProcessor.init();
                loadedProcessors.add(fisMessageProcessor);
            } catch (Exception ex) {
                log.error("runs into", ex);
                customScriptFacade.reportScriptError(customScript, ex, this.getClass().getSimpleName());
            }
        }
        fisMessageProcessors = loadedProcessors;
        setInitialized(true);
    }


    public String processFISMessage(String xml) {
        log.debug("processFISMessage(String xml)");
        long startTime = System.currentTimeMillis();

        String result = null;

        if (!isInitialized()) {
            synchronized (this) {
                if (!isInitialized()) {
                    init();
                }
            }
        }

        // Every processor gets the same XML in list order, but only the last processor's return
        // value is kept; with no processors the result stays null.
        for (FISMessageProcessor fisMessageProcessor : fisMessageProcessors) {
            result = fisMessageProcessor.processXML(xml);
        }

        long duration = System.currentTimeMillis() - startTime;
        log.debug("processFISMessage(String xml) - duration: " + duration + " ms");

        return result;
    }

    /**
     * Standalone run that reads log4j.properties and fis.xml from the working directory. It reads
     * the file one character at a time with the platform default charset and discards the
     * processing result.
     */
    public static void main(String[] args) throws Exception {
        // init log4j
        PropertyConfigurator.configure("log4j.properties");

        // create FISMessageService
        FISMessageService service = getINSTANCE();
        service.init();

        // Read XML from File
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

        // Process XML
        service.processFISMessage(buffer.toString());

    }


}
