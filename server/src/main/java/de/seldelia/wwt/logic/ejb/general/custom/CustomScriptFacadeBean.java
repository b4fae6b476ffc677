package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.rts.configuration.script.CustomScriptCacheMBean;
import de.seldelia.util.ByteUtil;
import de.seldelia.util.file.ZipFileHelper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.monitoring.SignalState;
import de.seldelia.wwt.datamodel.monitoring.SystemSignalMonitoring;
import de.seldelia.wwt.datamodel.monitoring.UnitSignalMonitoring;
import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.custom.cache.ScriptLookupCache;
import de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.cache.UnitTreeCacheFacadeLocal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.quartz.CronExpression;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stateless facade for custom scripts: cached lookups, compile checks, error signalling and
 * archive import. The lookup cache is static and shared by all instances. The pool holds at most
 * 150 instances, and a call waits up to 10000 ms for a free one.
 */
@Stateless(name = "CustomScriptFacade")
@Remote(CustomScriptFacadeRemote.class)
@Local(CustomScriptFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CustomScriptFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CustomScriptFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 150, timeout = 10000L)
public class CustomScriptFacadeBean implements CustomScriptFacadeLocal, CustomScriptFacadeRemote {

    /** The Log. */
    private static final Log log = LogFactory.getLog(CustomScriptFacadeBean.class);

    /**
     * The scripts lookup cache.
     */
    private final static ScriptLookupCache lookupcache = new ScriptLookupCache();

    /** The custom script cache enabled. */
    private boolean scriptCacheEnabled;

    /** The configuration. */
    @EJB
    private ConfigurationLocal configuration;

    /** The em. */
    @PersistenceContext(unitName = "rts")
    private EntityManager em;

    /**
     * Checks whether the custom script cache is used.
     * 
     * @return true, if the cache is enabled and not temporarily disabled
     */
    private boolean isCustomScriptCacheUsed() {
        // Reads come from the cache only when configuration enables it and the MBean has not
        // disabled it temporarily. The getters still store fresh results while reads bypass it.
        return scriptCacheEnabled && !customScriptCacheMBean.isScriptCacheTemorarilyDisabled();
    }

    /**
     * The custom script dao.
     */
    private CustomScriptDAO customScriptDAO;

    /**
     * The scheduled job facade.
     */
    @EJB
    private ScheduledJobFacadeLocal scheduledJobFB;

    /**
     * The unit tree cache.
     */
    @EJB
    private UnitTreeCacheFacadeLocal unitTreeCache;

    /**
     * The observable facade.
     */
    @EJB
    private ObservableFacadeLocal observableFacadeLocal = null;

    /**
     * The efm monitoring facade.
     */
    @EJB
    private EFMMonitoringFacadeLocal efmMonitoringFacade;

    /**
     * The custom script cache MBean.
     */
    private CustomScriptCacheMBean customScriptCacheMBean;

    /** The Constant SYSTEM_MONITORING_GROUP_ID. */
    private static final int SYSTEM_MONITORING_GROUP_ID = 13;

    /** The Constant SYSTEM_UNIT_MONITORING_GROUP_ID. */
    private static final int SYSTEM_UNIT_MONITORING_GROUP_ID = 12;

    /**
     * The Constant RESOURCE_ID_SCRIPT_FAILURE.
     */
    private final static String RESOURCE_ID_SCRIPT_FAILURE = "Script #{0} {1} runs into {2}";

    /**
     * The Constant RESOURCE_ID_UNIT_SCRIPT_FAILURE.
     */
    private final static String RESOURCE_ID_UNIT_SCRIPT_FAILURE = "Script #{0} {1} runs for unitId {2} into {3}";

    /**
     * Initializes the bean.
     * 
     * @throws CreateException
     *             if the configuration could not be read
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {
        customScriptDAO = CustomScriptDAO.newInstance(em);
        // Any failure reading the flag or obtaining the MBean aborts creation, since every cache
        // check needs both.
        try {
            scriptCacheEnabled = configuration.getBoolean("customScript.cache.enabled");
            customScriptCacheMBean =
                    ServiceFactory.getInstance().getService(CustomScriptCacheMBean.class);
        } catch (Exception ex) {
            log.error("ejbCreate runs into", ex);
            throw new CreateException("config param not found");
        }
    }

    /**
     * Invalidate custom script cache.
     */
    @Business(viewType = "local")
    public void invalidateScriptCache() {
        // This clears the cache shared by every pooled instance, not just this one.
        lookupcache.clear();
    }

    /**
     * Gets the current size of the cache.
     * 
     * @return the cache size
     */
    @Business(viewType = "local")
    public int getCacheSize() {
        return lookupcache.size();
    }

    /**
     * Invalidate script cache for a specific entry point.
     * 
     * @param entryPoint
     *            the entry point
     */
    @Business(viewType = "local")
    public void invalidateScriptCache(String entryPoint) {
        lookupcache.invalidateScriptCache(entryPoint);
    }

    /**
     * Invalidate script cache for a specific unit.
     * 
     * @param unitId
     *            the unit id
     */
    @Business(viewType = "local")
    public void invalidateScriptCache(long unitId) {
        lookupcache.invalidateScriptCache(unitId);
    }

    /**
     * Invalidate script cache for a specific script id.
     * 
     * @param scriptId
     *            the script id
     */
    @Business(viewType = "local")
    public void invalidateScriptCacheForScriptId(int scriptId) {
        lookupcache.invalidateScriptCacheForScriptId(scriptId);
    }

    /**
     * Builds a string representation of the content of the script lookup cache.
     * 
     * @return the cache report
     */
    @Business(viewType = "local")
    public String getCacheReport() {
        return lookupcache.getCacheReport();
    }

    /**
     * Returns the list of cached scripts for the given method + entryPoint.
     * 
     * @param method
     *            the method
     * @param entryPoint
     *            the entry point
     * @return cached list for the given key or null if key was not cached
     */
    @Business(viewType = "local")
    public List<CustomScript> getFromCache(String method, String entryPoint) {
        return lookupcache.getFromCache(method, entryPoint);
    }

    /**
     * Returns the list of cached scripts for the given method + entryPoint + unitId.
     * 
     * @param method
     *            the method
     * @param entryPoint
     *            the entry point
     * @param unitId
     *            the unit id
     * @return cached list for the given key or null if key was not cached
     */
    @Business(viewType = "local")
    public List<CustomScript> getFromCache(String method, String entryPoint, Long unitId) {
        return lookupcache.getFromCache(method, entryPoint, unitId);
    }

    /**
     * Removes the cached scripts for the given method + entryPoint.
     * 
     * @param method
     *            the method
     * @param entryPoint
     *            the entry point
     */
    @Business(viewType = "local")
    public void removeFromCache(String method, String entryPoint) {
        lookupcache.removeFromCache(method, entryPoint);
    }

    /**
     * Removes the cached scripts for the given method + entryPoint + unitId.
     * 
     * @param method
     *            the method
     * @param entryPoint
     *            the entry point
     * @param unitId
     *            the unit id
     */
    @Business(viewType = "local")
    public void removeFromCache(String method, String entryPoint, Long unitId) {
        lookupcache.removeFromCache(method, entryPoint, unitId);
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#findEntryPoints()
     */
    @Business(viewType = "local")
    public List<String> findEntryPoints() {
        return findEntryPoints(null);
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#findActiveScriptsByEntryPoint(java.lang.String)
     */
    @Business(viewType = "local")
    public List<CustomScript> findActiveScriptsByEntryPoint(String entryPoint) {
        return customScriptDAO.findActiveScriptsByEntryPoint(entryPoint);
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#findEntryPoints(java.lang.String)
     */
    @Business(viewType = "local")
    public List<String> findEntryPoints(String pattern) {
        pattern = prepareEntryPointPattern(pattern);
        return customScriptDAO.findEntryPoints(pattern);
    }

    /**
     * Update custom script.
     * 
     * @param script
     *            the custom script
     */
    @Business(viewType = "both")
    public void updateCustomScript(CustomScript script) {
        script = setScriptInformation(script);
        customScriptDAO.updateEntity(script);
    }

    /**
     * @throws Exception
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#compileScript(de.seldelia.wwt.datamodel.custom.CustomScript)
     */
    @Business(viewType = "both")
    public void compileScript(CustomScript script) throws Exception {
        // Each call gets a new loader, and the library scripts are loaded into it before the
        // script itself.
        ScriptLoader<Object> scriptLoader = new ScriptLoader<Object>("CustomScript.compileScript", //$NON-NLS-1$
                getClass().getClassLoader(), false);
        loadLibScripts(script, scriptLoader);
        scriptLoader.loadScript(script);
    }

    /**
     * Loads the active library scripts belonging to the entry point of the given script.
     * 
     * @param <S>
     *            the generic type
     * @param script
     *            the script
     * @param scriptLoader
     *            the script loader
     */
    private <S> void loadLibScripts(CustomScript script, ScriptLoader<S> scriptLoader) {
        // entry points starting with "infoman." use the full entry point as prefix,
        // others use the first name part; lib entry points are looked up as they are
        String entryPoint = script.getEntryPoint();
        if (entryPoint != null) {
            String prefix;
            // Examples: "infoman.orders.import" keeps the whole entry point as prefix and searches
            // "infoman.orders.import.%lib". "orders.import" uses "orders" and searches
            // "orders.%lib". A plain "orders" also searches "orders.%lib".
            if (entryPoint.startsWith("infoman.")) {
                prefix = entryPoint;
            } else if (entryPoint.contains(".")) {
                String[] scriptNameParts = entryPoint.split("\\.");
                prefix = scriptNameParts[0];
            } else {
                prefix = entryPoint;
            }
            String librarySearchString;
            // An entry point that itself ends in ".lib", such as "orders.lib", is searched as it
            // stands. Compiling a library therefore loads the active library scripts of that exact
            // entry point.
            if (entryPoint.endsWith(".lib")) {
                librarySearchString = entryPoint;
            } else {
                librarySearchString = prefix + ".%lib";
            }
            // This lookup goes through the script cache whenever the cache is in use.
            List<CustomScript> libScripts = getActiveLibraryScriptsByEntryPointForAllUnits(librarySearchString);
            // A library that fails to load is logged and reported against the script being
            // compiled, not against the library, and the remaining libraries are still loaded.
            for (CustomScript libScript : libScripts) {
                try {
                    scriptLoader.loadLib(libScript);
                } catch (Exception ex) {
                    log.error("runs into", ex);
                    reportScriptError(script, ex, this.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#reportScriptError(de.seldelia.wwt.datamodel.custom.CustomScript,
     *      java.lang.Throwable, java.lang.String)
     */
    @Business(viewType = "both")
    public void reportScriptError(CustomScript script, Throwable ex, String caller) {
        // A null unit list makes this a system-level report.
        reportScriptErrorForUnits(script, ex, caller, null);
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#reportScriptError(de.seldelia.wwt.datamodel.custom.CustomScript,
     *      java.lang.Throwable, java.lang.String, java.lang.Long)
     */
    @Business(viewType = "both")
    public void reportScriptError(CustomScript script, Throwable ex, String caller, Long unitId) {
        // A null unit id reports at system level rather than for a unit.
        if (unitId == null) {
            reportScriptError(script, ex, caller);
        } else {
            reportScriptErrorForUnits(script, ex, caller, Arrays.asList(unitId));
        }
    }

    /**
     * @see de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal#reportScriptErrorForUnits(de.seldelia.wwt.datamodel.custom.CustomScript,
     *      java.lang.Throwable, java.lang.String, java.util.List)
     * @see #reportScriptError(CustomScript, Throwable, String)
     */
    @Business(viewType = "both")
    public void reportScriptErrorForUnits(CustomScript script, Throwable ex, String caller,
            List<Long> unitIds) {
        SystemSignalMonitoring signal;
        UnitSignalMonitoring usignal;
        // One timestamp, taken before any lookup, is used for the new signal.
        long timestamp = System.currentTimeMillis();
        String msg;

        StringWriter sw = new StringWriter();
        // The full stack trace becomes the signal description, stored as bytes in the platform
        // default charset.
        ex.printStackTrace(new PrintWriter(sw));
        String stacktrace = sw.toString();

        // A null or empty list falls through to a system-level signal.
        if (unitIds != null && !unitIds.isEmpty()) {
            // only the first unit id is reported
            usignal = efmMonitoringFacade.getLastUnitSignalMonitoring(unitIds.get(0),
                    SYSTEM_UNIT_MONITORING_GROUP_ID);
            // A new unit signal is written only when none exists yet or when the last one's state
            // value is below RED's. Repeated failures while the unit is already red therefore add
            // no further entries.
            if (usignal == null || SignalState.RED.getValue() > usignal.getValueState().getValue()) {
                usignal = new UnitSignalMonitoring();
                usignal.setMonitoringGroupDefnId(SYSTEM_UNIT_MONITORING_GROUP_ID);
                usignal.setUnitId(unitIds.get(0));
                usignal.setTimestamp(timestamp);
                usignal.setValueState(SignalState.RED);
                msg = getLocalizedResource(RESOURCE_ID_UNIT_SCRIPT_FAILURE);
                // MessageFormat formats numeric arguments in the default locale. In an English
                // locale, script id 1234 and unit 5678 give "Script #1,234 Foo runs for unitId
                // 5,678 into java.lang.IllegalStateException: bad".
                msg = MessageFormat.format(msg, script.getScriptId(), script.getName(), unitIds.get(0),
                        ex.getClass().getName() + ": " + ex.getMessage());
                usignal.setValue(msg);
                usignal.setDescription(stacktrace.getBytes());
                efmMonitoringFacade.createUnitSignalMonitoring(usignal);
            }
        } else {
            signal = efmMonitoringFacade.getLastSystemSignalMonitoring(SYSTEM_MONITORING_GROUP_ID);
            // The same rule as for units applies: nothing is written while the last system signal
            // is already at RED or above.
            if (signal == null || SignalState.RED.getValue() > signal.getValueState().getValue()) {
                signal = new SystemSignalMonitoring();
                signal.setMonitoringGroupDefnId(SYSTEM_MONITORING_GROUP_ID);
                signal.setTimestamp(timestamp);
                signal.setValueState(SignalState.RED);
                msg = getLocalizedResource(RESOURCE_ID_SCRIPT_FAILURE);
                // Example: "Script #42 Foo runs into java.lang.IllegalArgumentException: missing
                // value".
                msg = MessageFormat.format(msg, script.getScriptId(), script.getName(),
                        ex.getClass().getName() + ": " + ex.getMessage());
                signal.setValue(msg);
                signal.setDescription(stacktrace.getBytes());
                efmMonitoringFacade.createSystemSignalMonitoring(signal);
            }
        }
    }

    /**
     * Returns the message for the given resource id; the id itself is used as message.
     * 
     * @param resourceId
     *            the resource id
     * @return the localized resource
     */
    protected String getLocalizedResource(String resourceId) {
        // The resource id doubles as the MessageFormat pattern. An override must return a pattern
        // with the same placeholders: {0} to {2} for scripts and {0} to {3} for units.
        return resourceId;
    }

    /**
     * Checks whether the script class has a public default constructor.
     * 
     * @param script
     *            the script
     * @return true, if a public default constructor exists
     */
    @Business(viewType = "both")
    public boolean hasPublicDefaultConstructor(CustomScript script) {
        // Each call gets a fresh loader, and no library scripts are loaded before the check.
        ScriptLoader scriptLoader = new ScriptLoader("CustomScriptFacade.hasPublicDefaultConstructor", //$NON-NLS-1$
                getClass().getClassLoader(), false);
        return scriptLoader.hasPublicDefaultConstructor(script);
    }

    /**
     * Save custom script.
     * 
     * @param script
     *            the custom script
     */
    @Business(viewType = "both")
    public void saveCustomScript(CustomScript script) {
        // Saving is the same as updating: class name, revision and checksum are refreshed before
        // updateEntity.
        updateCustomScript(script);
    }

    /**
     * Get all scripts for an entry point, regardless of the unit they are referenced to.
     * 
     * @param entryPoint
     *            the entry point
     * @return the scripts by entry point
     */
    @Business(viewType = "both")
    @SuppressWarnings("unchecked")
    public List<CustomScript> getScriptsByEntryPointForAllUnits(String entryPoint) {
        List<CustomScript> scripts = null;
        if (isCustomScriptCacheUsed()) {
            scripts = lookupcache.get(SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint);
        }
        // On a miss, or while reads bypass the cache, the DAO result is stored under this method's
        // key and the entry point.
        if (scripts == null) {
            scripts = customScriptDAO.findScriptsByEntryPointForAllUnits(entryPoint);
            lookupcache.put(SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint, scripts);
        }
        return scripts;
    }

    /** The Constant SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY. */
    private static final String SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY = "getScriptsByEntryPointForAllUnits";

    /** The Constant ACTIVE_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY. */
    private static final String ACTIVE_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY = "getActiveScriptsByEntryPointForAllUnits";

    /** The Constant ACTIVE_LIBRARY_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY. */
    private static final String ACTIVE_LIBRARY_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY = "getActiveLibraryScriptsByEntryPointForAllUnits";

    /**
     * Get all active scripts for an entry point, regardless of the unit they are referenced to.
     * 
     * @param entryPoint
     *            the entry point
     * @return the active scripts by entry point
     */
    @Business(viewType = "both")
    @SuppressWarnings("unchecked")
    public List<CustomScript> getActiveScriptsByEntryPointForAllUnits(String entryPoint) {
        List<CustomScript> scripts = null;
        if (isCustomScriptCacheUsed()) {
            scripts = lookupcache.get(ACTIVE_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint);
        }
        // Same caching rule as getScriptsByEntryPointForAllUnits, under its own key.
        if (scripts == null) {
            scripts = customScriptDAO.findActiveScriptsByEntryPointForAllUnits(entryPoint);
            lookupcache.put(ACTIVE_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint, scripts);
        }
        return scripts;
    }

    /**
     * Get active library scripts for an entry point, regardless of the unit they are referenced
     * to.
     * 
     * @param entryPoint
     *            the entry point
     * @return the active library scripts by entry point
     */
    @Business(viewType = "both")
    @SuppressWarnings("unchecked")
    public List<CustomScript> getActiveLibraryScriptsByEntryPointForAllUnits(String entryPoint) {
        List<CustomScript> scripts = null;
        if (isCustomScriptCacheUsed()) {
            scripts = lookupcache.get(ACTIVE_LIBRARY_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint);
        }
        // Same caching rule, under the library key.
        if (scripts == null) {
            scripts = customScriptDAO.findActiveLibraryScriptsByEntryPointForAllUnits(entryPoint);
            lookupcache.put(ACTIVE_LIBRARY_SCRIPTS_BY_ENTRY_POINT_FOR_ALL_UNITS_KEY, entryPoint, scripts);
        }
        return scripts;
    }

    /**
     * Gets all scripts.
     * 
     * @return the all scripts
     */
    @Business(viewType = "both")
    public List<CustomScript> getAllScripts() {
        return customScriptDAO.findAll();
    }

    /**
     * Gets the all scripts with accounts.
     * 
     * @return the all scripts with accounts
     */
    @Business(viewType = "both")
    public List<CustomScript> getAllScriptsWithAccounts() {
        return customScriptDAO.findAllWithAccounts();
    }

    /**
     * Gets the all scripts with units.
     * 
     * @return the all scripts with units
     */
    @Business(viewType = "both")
    public List<CustomScript> getAllScriptsWithUnits() {
        return customScriptDAO.findAllWithUnits();
    }

    /**
     * Gets the all scripts with units and accounts.
     * 
     * @return the all scripts with units and accounts
     */
    @Business(viewType = "both")
    public List<CustomScript> getAllScriptsWithUnitsAndAccounts() {
        return customScriptDAO.findAllWithUnitsAndAccounts();
    }

    /**
     * Get a specific script by id.
     * 
     * @param scriptId
     *            the script id.
     * @return the custom script
     */
    @Business(viewType = "local")
    public CustomScript getCustomScript(int scriptId) {
        return customScriptDAO.findByPrimaryKey(scriptId);
    }

    /**
     * Get a specific script by id and initialize its units.
     * 
     * @param scriptId
     *            the script id.
     * @return the custom script
     */
    @Business(viewType = "both")
    public CustomScript getCustomScriptWithRel(int scriptId) {
        CustomScript customscript = customScriptDAO.findByPrimaryKey(scriptId);
        if(customscript!=null){
            // Touching the units collection loads it while the persistence context is open. It can
            // then be read after the call returns, for example by a remote caller.
            customscript.getUnits().isEmpty();
        }
        return customscript;
    }
    
    /**
     * Remove script by id.
     * 
     * @param scriptId
     *            the script id.
     */
    @Business(viewType = "both")
    public void removeCustomScript(int scriptId) {
        CustomScript script = customScriptDAO.findByPrimaryKey(scriptId);
        customScriptDAO.removeEntity(script);
    }

    /**
     * Create new custom script object.
     * 
     * @param script
     *            the script
     * @return the int
     */
    @Business(viewType = "both")
    public int createCustomScript(CustomScript script) {
        script = setScriptInformation(script);
        customScriptDAO.createEntity(script);
        // The id is read only after createEntity has persisted the script.
        return script.getScriptId();
    }

    /**
     * Sets the script information.
     * 
     * @param script
     *            the script
     * @return the custom script
     */
    public CustomScript setScriptInformation(CustomScript script) {
        // The class name, and the revision when the parser finds one, come from the source itself.
        // Without a found revision the stored revision is left as it was.
        ScriptParser parser = ScriptParser.parse(script.getSource());
        script.setClassName(parser.getName());
        int revision = parser.getRevision();
        if (parser.isFoundRev()) {
            script.setScriptRevision(revision);
        }
        // A checksum failure is only logged, and the script is still saved with its previous
        // checksum.
        try {
            script.setChecksum(calculateChecksum(script.getSource()));
        } catch (Exception ex) {
            log.error("runs into: ", ex);
        }
        return script;
    }

    /**
     * Calculate checksum.
     * 
     * @param byteArray
     *            the byte array
     * @return the string
     * @throws NoSuchAlgorithmException
     *             the no such algorithm exception
     */
    protected String calculateChecksum(byte[] byteArray) throws NoSuchAlgorithmException {
        // SHA-1 yields a 20-byte digest of the source bytes, returned as hex text.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        return ByteUtil.toHexString(md.digest(byteArray));
    }

    /**
     * Gets the scripts by entry point and unit.
     * 
     * @param entryPoint
     *            the entry point
     * @param unitId
     *            the unit id
     * @return the scripts by entry point and unit
     */
    @Business(viewType = "both")
    @SuppressWarnings("unchecked")
    public List<CustomScript> getScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
        List<CustomScript> cacheResult = null;
        if (isCustomScriptCacheUsed()) {
            cacheResult = lookupcache.get(SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY, entryPoint, unitId);
        }
        if (cacheResult == null) {
            // Scripts are gathered for every unit in the tree of the requested unit. Scripts bound
            // to any other unit survive only when child-unit enabled.
            List<Long> unitIds = getUnitIdTree(unitId);
            Map<Long, List<CustomScript>> filteredScripts = new HashMap<Long, List<CustomScript>>();
            for (Long uId : unitIds) {
                List<CustomScript> scripts = customScriptDAO.findScriptsByEntryPointAndUnit(entryPoint, uId);
                filterScripts(unitId, filteredScripts, uId, scripts);
            }
            List<CustomScript> scripts = customScriptDAO.findScriptsByEntryPointForAllUnits(entryPoint);
            // Scripts valid for all units go under key 0 and are merged with the unit-specific
            // ones.
            filteredScripts.put(0L, scripts);
            // A script found for several units, or also for all units, appears once in the result.
            cacheResult = concatScripts(filteredScripts);

            // Cached per entry point and unit, so each unit id has its own entry.
            lookupcache.put(SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY, entryPoint, unitId, cacheResult);
        }
        return cacheResult;
    }

    /**
     * Gets the ids of the unit tree of the given unit.
     * 
     * @param unitId
     *            the unit id
     * @return the unit id tree
     */
    protected List<Long> getUnitIdTree(long unitId) {
        return unitTreeCache.getUnitIdTree(unitId);
    }

    /**
     * Merges the scripts by script id and sorts them by script order.
     * 
     * @param filteredScripts
     *            the filtered scripts
     * @return the list
     */
    protected List<CustomScript> concatScripts(Map<Long, List<CustomScript>> filteredScripts) {
        Map<Integer, CustomScript> consolidatedScripts = new HashMap<Integer, CustomScript>();
        for (List<CustomScript> scripts : filteredScripts.values()) {
            for (CustomScript script : scripts) {
                // Keyed by script id, so duplicates collapse. Which copy is kept depends on
                // HashMap iteration order.
                consolidatedScripts.put(script.getScriptId(), script);
            }
        }
        List<CustomScript> returnedScripts = new ArrayList<CustomScript>();
        returnedScripts.addAll(consolidatedScripts.values());
        // Order comes only from the comparator. Scripts that compare equal keep the unspecified
        // HashMap order.
        Collections.sort(returnedScripts, new CustomScriptOrderComparator());
        return returnedScripts;
    }

    /**
     * Filter scripts.
     * 
     * @param requestedUnitId
     *            the requested unit id
     * @param filteredScripts
     *            the filtered scripts
     * @param scriptUnitId
     *            the script unit id
     * @param scripts
     *            the scripts
     */
    protected void filterScripts(long requestedUnitId, Map<Long, List<CustomScript>> filteredScripts,
            long scriptUnitId, List<CustomScript> scripts) {
        // Entries are removed from the given list in place, so the list must be modifiable.
        // Example: requesting unit 7 with the tree [7, 3] keeps all scripts of unit 7 but only the
        // child-unit enabled scripts of unit 3.
        Iterator<CustomScript> it = scripts.iterator();
        while (it.hasNext()) {
            CustomScript script = it.next();
            if (scriptUnitId != requestedUnitId && !script.isChildUnitEnabled()) {
                it.remove();
            }
        }
        // Units left without scripts get no map entry.
        if (!scripts.isEmpty()) {
            filteredScripts.put(scriptUnitId, scripts);
        }
    }

    /** The Constant SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY. */
    private static final String SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY = "getScriptsByEntryPointAndUnit";

    /** The Constant ACTIVE_SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY. */
    private static final String ACTIVE_SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY = "getActiveScriptsByEntryPointAndUnit";

    /**
     * Gets the active scripts by entry point and unit.
     * 
     * @param entryPoint
     *            the entry point
     * @param unitId
     *            the unit id
     * @return the active scripts by entry point and unit
     */
    @Business(viewType = "both")
    @SuppressWarnings("unchecked")
    public List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
        List<CustomScript> cacheResult = null;
        if (isCustomScriptCacheUsed()) {
            cacheResult = lookupcache.get(ACTIVE_SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY, entryPoint, unitId);
        }
        if (cacheResult == null) {
            // Same assembly as getScriptsByEntryPointAndUnit, restricted to active scripts.
            List<Long> unitIds = getUnitIdTree(unitId);
            Map<Long, List<CustomScript>> filteredScripts = new HashMap<Long, List<CustomScript>>();
            for (Long uId : unitIds) {
                List<CustomScript> scripts =
                        customScriptDAO.findActiveScriptsByEntryPointAndUnit(entryPoint, uId);
                filterScripts(unitId, filteredScripts, uId, scripts);
            }
            List<CustomScript> scripts = customScriptDAO.findActiveScriptsByEntryPointForAllUnits(entryPoint);
            filteredScripts.put(0L, scripts);
            cacheResult = concatScripts(filteredScripts);

            lookupcache.put(ACTIVE_SCRIPTS_BY_ENTRY_POINT_AND_UNIT_KEY, entryPoint, unitId, cacheResult);
        }
        return cacheResult;
    }

    /**
     * Clear cache.
     */
    @Business(viewType = "both")
    public void clearCache() {
        log.debug("clearing cache...");
        // This only notifies clients; the static lookup cache is not cleared here.
        observableFacadeLocal.notifyClients("customScriptClearCache", "customScriptMessage");
    }

    /**
     * Clear groovy CL cache.
     */
    @Business(viewType = "both")
    public void clearGroovyCLCache() {
        log.debug("clearing Groovy class loader cache...");
        observableFacadeLocal.notifyClients("customScriptClearGroovyCL", "customScriptMessage");
    }

    /**
     * Helper method to prepare an entry point pattern.
     * 
     * @param pattern
     * @return the prepared pattern
     */
    protected String prepareEntryPointPattern(String pattern) {
        // null or "*" matches everything. Otherwise every * becomes %, so "orders.*" becomes
        // "orders.%".
        if (pattern == null || "*".equals(pattern)) {
            pattern = "%";
        }
        pattern = pattern.replace('*', '%');
        return pattern;
    }

    /**
     * The Class ScriptDescriptor.
     */
    protected class ScriptDescriptor {

        /** The name. */
        String name;

        /** The language. */
        String language;

        int scriptOrder;

        /** The entry point. */
        String entryPoint;

        /** The source path. */
        String sourcePath;

        /** The category. */
        String category;

        /**
         * Set only by an enabled value of exactly "true".
         */
        boolean enabled = false;
    }

    /**
     * Holds one scheduledJob element from initScripts.xml. Its name and entry point may come from
     * the enclosing script.
     */
    protected class ScheduledJobDescriptor {

        String name;

        String entryPoint;

        /**
         * Empty when the cron expression is missing or invalid.
         */
        String cronexpr;

        boolean enabled = false;

        /**
         * Empty when no description is given.
         */
        String description;
    }

    /**
     * Iterates over the list of scripts within the given archive and tries to save each of them.
     * The existing scripts are updated, based on the name and entry point. If no entry exists with
     * given name and entry point combination, a new entry is created.
     * 
     * @param archive
     *            the archive
     * @return the map< string, custom script>
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    @Business(viewType = "both")
    public Map<String, CustomScript> saveOrUpdateCustomScripts(byte[] archive) throws IOException {
        // Keyed by script name. Two scripts with the same name but different entry points leave
        // only the later one in the map.
        Map<String, CustomScript> scripts = new HashMap<String, CustomScript>();
        // Extraction failures are logged inside createAndExtractArchive and rethrown as
        // IOException.
        File archiveDir = createAndExtractArchive(archive);
        File initXML = null;
        DocumentBuilder dBuilder;
        try {
            initXML = new File(archiveDir, "initScripts.xml");
        } catch (Exception ex) {
            archiveDir.delete();
            throw new RuntimeException(ex);
        }
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // external entities are not resolved
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Entity references are also left unexpanded.
            dbFactory.setExpandEntityReferences(false);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            FileUtils.deleteDirectory(archiveDir);
            throw new RuntimeException(ex);
        }
        try {
            Document docu = dBuilder.parse(initXML);

            // Matches <script> elements at any depth in initScripts.xml.
            NodeList nodes = docu.getElementsByTagName("script");
            for (int index = 0; index < nodes.getLength(); index++) {
                Node node = nodes.item(index);
                if (node.hasChildNodes()) {
                    NodeList childNodes = node.getChildNodes();

                    for (int i = 0; i < childNodes.getLength(); i++) {
                        Node subNode = childNodes.item(i);
                        // Scheduled jobs nested in a script are handled before the script itself
                        // and matched by name. No match creates a job, exactly one match updates
                        // it, and more than one aborts the import.
                        if (subNode.getNodeName() != null && subNode.getNodeName().equals("scheduledJob")
                                && subNode.getNodeType() == Node.ELEMENT_NODE) {
                            ScheduledJobDescriptor schDesc = parseScheduledJob((Element) subNode, (Element) node);
                            List<ScheduledJobDefn> schedJobs =
                                    scheduledJobFB.getScheduledJobByName(schDesc.name);
                            if (schedJobs.isEmpty()) {
                                ScheduledJobDefn jobDefn = new ScheduledJobDefn();
                                jobDefn.setName(schDesc.name);
                                jobDefn.setCronexpr(schDesc.cronexpr);
                                jobDefn.setEntryPoint(schDesc.entryPoint);
                                jobDefn.setDescription(schDesc.description);
                                jobDefn.setEnabled(schDesc.enabled);
                                scheduledJobFB.createScheduledJobDefn(jobDefn);
                            } else if (schedJobs.size() == 1) {
                                ScheduledJobDefn jobDefn = schedJobs.get(0);
                                jobDefn.setName(schDesc.name);
                                jobDefn.setCronexpr(schDesc.cronexpr);
                                jobDefn.setEntryPoint(schDesc.entryPoint);
                                jobDefn.setDescription(schDesc.description);
                                jobDefn.setEnabled(schDesc.enabled);
                                scheduledJobFB.updateScheduledJobDefn(jobDefn);
                            } else {
                                throw new RuntimeException(schDesc.name + " is not unique");
                            }
                        }
                    }
                }
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    ScriptDescriptor descriptor = parseScriptDescriptor((Element) node);
                    // The source path must resolve inside the extracted archive and the file must
                    // exist, otherwise the import aborts.
                    File initFile = resolveSourceFile(archiveDir, descriptor.sourcePath);
                    if (!initFile.exists()) {
                        throw new FileNotFoundException(descriptor.sourcePath);
                    }

                    scripts.put(descriptor.name, saveOrUpdateCustomScript(descriptor, archiveDir));
                }
            }
        } catch (Exception ex) {
            // Every failure becomes a RuntimeException, including a missing file or an invalid
            // scriptOrder. As a system exception it makes the container roll back the current
            // transaction.
            throw new RuntimeException(ex);
        } finally {
            // The extracted directory is removed whether or not the import succeeds.
            FileUtils.deleteDirectory(archiveDir);
        }
        return scripts;
    }

    /**
     * Saves or updates an custom script.
     * 
     * @param descriptor
     *            the script descriptor
     * @param source
     *            the directory containing the script sources
     * @return updated or created custom script
     * @throws IOException
     *             if the script source could not be read
     */
    protected CustomScript saveOrUpdateCustomScript(ScriptDescriptor descriptor, File source) throws IOException {
        CustomScript script;
        List<CustomScript> resultList =
                customScriptDAO.findScriptsByNameAndEntryPoint(descriptor.name, descriptor.entryPoint);
        // Name plus entry point identifies a script. If several match, the first one is updated.
        if (resultList != null && !resultList.isEmpty()) {
            script = resultList.get(0);
            script.setLanguage(descriptor.language);
            script.setScriptOrder(descriptor.scriptOrder);
            script.setEnabled(descriptor.enabled);
            script.setCategoryName(descriptor.category);
            // An existing script keeps its old source when the file is missing. Its name and entry
            // point are never changed here.
            if (source.isDirectory()) {
                File file = resolveSourceFile(source, descriptor.sourcePath);
                if (file.exists()) {
                    script.setSource(FileUtils.readFileToByteArray(new File(file.getAbsolutePath())));
                }
            }
            // Going through updateCustomScript recomputes class name, revision and checksum from
            // the new source.
            updateCustomScript(script);
        } else {
            script = new CustomScript();
            script.setName(descriptor.name);
            script.setEntryPoint(descriptor.entryPoint);
            script.setLanguage(descriptor.language);
            script.setScriptOrder(descriptor.scriptOrder);
            script.setCategoryName(descriptor.category);
            script.setEnabled(descriptor.enabled);
            if (source.isDirectory()) {
                File file = resolveSourceFile(source, descriptor.sourcePath);
                if (file.exists()) {
                    script.setSource(FileUtils.readFileToByteArray(new File(file.getAbsolutePath())));
                }
            }
            // A new script whose source file is missing is created without source.
            createCustomScript(script);
        }
        return script;
    }

    private ScriptDescriptor parseScriptDescriptor(Element element) {
        ScriptDescriptor desc = new ScriptDescriptor();
        desc.name = getValue("name", element);
        desc.language = getValue("language", element);
        // A missing or non-numeric scriptOrder throws a NumberFormatException.
        desc.scriptOrder = Integer.parseInt(getValue("scriptOrder", element));
        desc.entryPoint = getValue("entryPoint", element);
        desc.sourcePath = getValue("source", element);
        desc.category = getValue("category", element);
        String enabled = getValue("enabled", element);
        // Anything other than exactly "true", including a missing tag, leaves the script disabled.
        if (enabled != null && enabled.equals("true")) {
            desc.enabled = true;
        }
        return desc;
    }

    /**
     * Parses the scheduled job.
     * 
     * @param element
     *            the element
     * @param nodeElement
     *            the enclosing script element, used for missing name and entry point
     * @return the scheduled job descriptor
     */
    public ScheduledJobDescriptor parseScheduledJob(Element element, Element nodeElement) {

        ScheduledJobDescriptor desc = new ScheduledJobDescriptor();
        // Name and entry point fall back to the enclosing script element when the job element
        // lacks them.
        if (getValue("name", element) != null) {
            desc.name = getValue("name", element);
        } else {
            desc.name = getValue("name", nodeElement);
        }
        if (getValue("entryPoint", element) != null) {
            desc.entryPoint = getValue("entryPoint", element);
        } else {
            desc.entryPoint = getValue("entryPoint", nodeElement);
        }
        if (getValue("cronExpression", element) != null) {
            // A missing or invalid Quartz cron expression is stored as an empty string rather than
            // rejected.
            if (CronExpression.isValidExpression(getValue("cronExpression", element))) {
                desc.cronexpr = getValue("cronExpression", element);
            } else {
                desc.cronexpr = "";
            }
        } else {
            desc.cronexpr = "";
        }

        if (getValue("description", element) != null) {
            desc.description = getValue("description", element);
        } else {
            desc.description = "";
        }
        // Without an enabled tag the job stays disabled, and only "true" enables it.
        if (getValue("enabled", element) != null) {
            if (getValue("enabled", element).equals("true")) {
                desc.enabled = true;
            } else {
                desc.enabled = false;
            }
        }
        return desc;
    }

    /**
     * Gets the value.
     * 
     * @param tag
     *            the tag
     * @param element
     *            the element
     * @return the value
     */
    private static String getValue(String tag, Element element) {
        String node;
        // Returns null when no element with this tag exists below the given element outside of
        // nested scheduled jobs.
        Node found = null;
        NodeList candidates = element.getElementsByTagName(tag);
        for (int i = 0; i < candidates.getLength() && found == null; i++) {
            Node parent = candidates.item(i).getParentNode();
            while (parent != element && !"scheduledJob".equals(parent.getNodeName())) {
                parent = parent.getParentNode();
            }
            if (parent == element) {
                found = candidates.item(i);
            }
        }
        if (found == null) {
            node = null;
        } else {
            // Takes the first such descendant in document order, and only its first child node.
            // An element with no content, like <name/>, has no child, and the call then fails
            // with a NullPointerException. The text is not trimmed.
            node = found.getChildNodes().item(0).getNodeValue();
        }
        return node;
    }

    /**
     * Resolves the given source path against the archive directory and ensures it stays inside it.
     * 
     * @param baseDir
     *            the archive directory
     * @param sourcePath
     *            the source path relative to the archive directory
     * @return the resolved file
     * @throws IOException
     *             if the path points outside of the archive directory
     */
    private static File resolveSourceFile(File baseDir, String sourcePath) throws IOException {
        File file = new File(baseDir, sourcePath);
        String basePath = baseDir.getCanonicalPath() + File.separator;
        // The separator appended to the base path stops a sibling such as "/tmp/x.dirA/s.groovy"
        // from counting as inside "/tmp/x.dir". Canonical paths also resolve ".." and symbolic
        // links, so "../other.groovy" is rejected.
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Script source outside of archive: " + sourcePath);
        }
        return file;
    }

    /**
     * Writes the archive to a temporary file and extracts it into a temporary directory.
     * 
     * @param archive
     *            the archive
     * @return the extracted directory
     * @throws IOException
     *             if extraction failed
     */
    protected File createAndExtractArchive(byte[] archive) throws IOException {
        File tempFile = null;
        File tempDir;
        File extractedDir = null;
        try {
            tempFile = File.createTempFile("efm", "customScriptArchive");
            // The extraction directory sits in java.io.tmpdir and takes the unique temp file's
            // name plus ".dir", for example "efm123customScriptArchive.dir".
            tempDir = new File(System.getProperty("java.io.tmpdir"), tempFile.getName() + ".dir");
            tempDir.mkdirs();
            FileUtils.writeByteArrayToFile(tempFile, archive);
            extractedDir = ZipFileHelper.extract(tempFile, tempDir);
        } catch (Exception ex) {
            log.error("runs into", ex);
            IOException ioe = new IOException("archive extraction failed");
            ioe.initCause(ex);
            throw ioe;
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
        return extractedDir;
    }

}
