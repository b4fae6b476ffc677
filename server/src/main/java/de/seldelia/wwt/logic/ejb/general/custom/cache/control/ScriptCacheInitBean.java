/*
 * Stateless bean that warms script lookups at startup, then precompiles event mappings. Gated by a
 * configuration flag, it collects entry points matching configured patterns and, for each one,
 * calls the script facade's lookup queries for all units and for every non-deleted basic unit. The
 * returned lists are used only for trace logging; the bean stores nothing itself. It reports the
 * facade's cache size through a stopwatch at the end.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache.control;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.event.mapper.EventMappingLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * bean for initializing script cache
 * 
 */

@Stateless(name = "ScriptCacheInit")
@Remote(ScriptCacheInitRemote.class)
@Local(ScriptCacheInitLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ScriptCacheInit")
@JndiRemoteBinding(remoteJndiBinding = "rts/ScriptCacheInit")
@PoolClass(value = StrictMaxPool.class, maxSize = 150, timeout = 10000L)
public class ScriptCacheInitBean implements ScriptCacheInitLocal, ScriptCacheInitRemote {

    private static final Log log = LogFactory.getLog(ScriptCacheInitBean.class);

    @EJB
    private ConfigurationLocal configuration;
    @EJB
    private CustomScriptFacadeLocal scriptFacade;
    @EJB
    private EventMappingLocal eventMapping;
    @EJB
    protected UnitFacadeLocal unitFacade;

    @Override
    @Business(viewType = "both")
    public void initCache() {
        // The configuration flag gates only the lookup warm-up; preCompile runs in either case,
        // unless the lookup step throws.
        initLookupCache();
        eventMapping.preCompile();
    }

    protected void initLookupCache() {
        try {
            // A missing parameter becomes a RuntimeException, which aborts initCache before
            // preCompile is reached.
            if (!configuration.getBoolean("customScript.cache.startupInit")) {
                log.trace("cache init during startup disabled");
                return;
            }
        } catch (ConfigurationParameterNotFoundException ex) {
            throw new RuntimeException("default config param missing", ex);
        }

        Stopwatch stopwatch = new Stopwatch(ScriptCacheInitBean.class, "initCache");
        stopwatch.start("initCache");
        log.debug("initCache() - begin");

        stopwatch.start("basic units");
        // Basic units are fetched once and reused for every entry point.
        List<UnitModel> basicUnits = unitFacade.findNonDeletedByIsBasic(true);
        stopwatch.stop("basic units", true, basicUnits.size());

        stopwatch.start("entryPoints");
        Collection<String> entryPoints = findEntryPoints();
        stopwatch.stop("entryPoints", true, entryPoints.size());

        stopwatch.start("cacheFill");

        // Each entry point costs two all-unit queries plus one per basic unit. Example: 3 entry
        // points and 4 basic units give 3 × (2 + 4) = 18 facade calls.
        for (String entryPoint : entryPoints) {
            logCacheInit("getActiveLibraryScriptsByEntryPointForAllUnits", scriptFacade.getActiveLibraryScriptsByEntryPointForAllUnits(entryPoint));
            logCacheInit("getActiveScriptsByEntryPointForAllUnits", scriptFacade.getActiveScriptsByEntryPointForAllUnits(entryPoint));
            for (UnitModel unitModel : basicUnits) {
                initCache(entryPoint, unitModel.getUnitId());
            }
        }

        // The recorded figure is the facade's cache size after filling, not a count of the queries
        // made here.
        stopwatch.stop("cacheFill", true, scriptFacade.getCacheSize());

        stopwatch.stop("initCache", true);
    }

    protected void initCache(String entryPoint, long unitId) {
        String msg = null;
        // The message is formatted only when trace is on; otherwise null is passed, which
        // logCacheInit never reads.
        if (log.isTraceEnabled()) {
            msg = String.format("getActiveScriptsByEntryPointAndUnit for unitId %d", unitId);
        }
        logCacheInit(msg, scriptFacade.getActiveScriptsByEntryPointAndUnit(entryPoint, unitId));
    }

    /**
     * The label and the list size are logged only at trace level.
     */
    protected void logCacheInit(String cacheName, List<CustomScript> activeScriptsByEntryPointForAllUnits) {
        if (log.isTraceEnabled()) {
            log.trace(cacheName + " cache init: " + activeScriptsByEntryPointForAllUnits.size() + " script(s)");
        }
    }

    protected Collection<String> findEntryPoints() {
        // Defaults to "*" and is read as a comma-separated list.
        String configParam = configuration.getParameter("customScript.cache.startupInit.pattern", "*");
        // StringUtils.split drops empty tokens, so a value of only commas yields no patterns, no
        // entry points and no cache fill.
        String[] patterns = StringUtils.split(configParam, ',');
        // The HashSet merges entry points matched by more than one pattern, so none is warmed
        // twice.
        Set<String> entryPoints = new HashSet<String>();
        for (String pattern : patterns) {
            Collection<String> filteredEntryPoints = scriptFacade.findEntryPoints(pattern);
            if (log.isTraceEnabled()) {
                log.trace("findEntryPoints(): '" + pattern + "' -> " + filteredEntryPoints);
            }
            entryPoints.addAll(filteredEntryPoints);
        }
        return entryPoints;
    }
}
