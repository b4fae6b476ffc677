/*
 * Caches lists of custom scripts under (method, entry point, unit) keys in a ConcurrentHashMap, so
 * lookups and removals can come from several threads. put stores each list together with the set
 * of its script ids, which lets invalidation by script id test an entry without walking its list.
 * The invalidation and removal methods iterate the live key or entry set and remove matches as
 * they go; ConcurrentHashMap iterators allow removal during iteration. Overloads without a unit
 * use a null unit, which forms entries separate from the unit-specific ones.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * cache for custom script lookup of <method,entrypoint>
 * 
 */
public class ScriptLookupCache {

    private static final Log log = LogFactory.getLog(ScriptLookupCache.class);

    /**
     * the lookup cache
     */
    private final Map<ScriptCacheKey, CacheListWrapper> lookupcache = new ConcurrentHashMap<ScriptCacheKey, ScriptLookupCache.CacheListWrapper>();

    /**
     * Pairs a cached list with the ids it held at put time; scriptIds is built only in put.
     */
    class CacheListWrapper {
        List<CustomScript> scripts;
        Set<Integer> scriptIds;
    }

    public List<CustomScript> get(String method, String entryPoint) {
        return get(method, entryPoint, null);
    }

    /**
     * A null result means a miss. A cached empty list is a hit and is returned as is.
     */
    public List<CustomScript> get(String method, String entryPoint, Long unitId) {
        ScriptCacheKey key = new ScriptCacheKey(method, entryPoint, unitId);
        CacheListWrapper wrapper = lookupcache.get(key);
        if (log.isTraceEnabled()) {
            log.trace("totalCacheSize: " + lookupcache.size());
        }
        if (wrapper == null) {
            if (log.isTraceEnabled()) {
                log.trace("nothing found for " + key);
            }
            return null;
        } else if (log.isTraceEnabled()) {
            log.trace(wrapper.scripts.size() + " script(s) found for " + key);
        }
        return wrapper.scripts;
    }

    public void put(String method, String entryPoint, List<CustomScript> scripts) {
        put(method, entryPoint, null, scripts);
    }

    /**
     * scripts must not be null because its size is read. Storing replaces any earlier entry for
     * the same key, and duplicate script ids collapse in the set.
     */
    public void put(String method, String entryPoint, Long unitId, List<CustomScript> scripts) {
        ScriptCacheKey key = new ScriptCacheKey(method, entryPoint, unitId);
        CacheListWrapper wrapper = new CacheListWrapper();
        wrapper.scripts = scripts;
        // The set is presized to the list length, which bounds the number of distinct ids.
        wrapper.scriptIds = new HashSet<Integer>(scripts.size());
        for (CustomScript script : scripts) {
            wrapper.scriptIds.add(script.getScriptId());
        }

        lookupcache.put(key, wrapper);
        if (log.isTraceEnabled()) {
            log.trace(scripts.size() + " script(s) added to cache for " + key);
            log.trace("totalCacheSize: " + lookupcache.size());
        }
    }

    /**
     * clear the complete cache
     */
    public void clear() {
        log.trace("invalidate complete script cache");
        lookupcache.clear();
    }

    /**
     * 
     * @return count of elements in cache
     */
    public int size() {
        return lookupcache.size();
    }

    /**
     * remove all scripts for a specific entrypoint from cache
     * 
     * @param entryPoint
     *            entrypoint
     */
    public void invalidateScriptCache(String entryPoint) {
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for '" + entryPoint + "'");
        }
        // Removes every variant for the entry point: all methods and units, including null-unit
        // keys.
        for (ScriptCacheKey key : lookupcache.keySet()) {
            if (key.getEntryPoint().equals(entryPoint)) {
                lookupcache.remove(key);
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for '" + entryPoint + "' done");
        }
    }

    /**
     * remove all scripts for a specific unit from cache
     * 
     * @param unitId
     *            unit id
     */
    public void invalidateScriptCache(long unitId) {
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for unitId '" + unitId + "'");
        }
        for (ScriptCacheKey key : lookupcache.keySet()) {
            // Keys without a unit are skipped, so entries stored through the unit-less put survive
            // unit invalidation.
            if (key.getUnit() != null && key.getUnit().longValue() == unitId) {
                lookupcache.remove(key);
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for unitId '" + unitId + "' done");
        }
    }

    /**
     * invalidate scripts for given scriptId
     * @param scriptId script id
     */
    public void invalidateScriptCacheForScriptId(int scriptId) {
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for scriptId '" + scriptId + "'");
        }
        // A script that appears in several cached lists causes each of those entries to be
        // removed.
        for (Entry<ScriptCacheKey, CacheListWrapper> entry : lookupcache.entrySet()) {
            if (entry.getValue().scriptIds.contains(scriptId)) {
                lookupcache.remove(entry.getKey());
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("invalidateScriptCache for scriptId '" + scriptId + "' done");
        }
    }

    /**
     * Builds one tab-separated row per entry, with a null unit printed as "null". The footer count
     * comes from the same pass as the rows, so it matches the printed rows even if the map changes
     * meanwhile.
     */
    public String getCacheReport() {
        StringBuilder builder = new StringBuilder(
                "Method\tEntrypoint\tUnitId\tScriptIds\n----------------------------------------------------\n");
        int index = 0;
        for (Entry<ScriptCacheKey, CacheListWrapper> cacheEntry : lookupcache.entrySet()) {
            builder.append(cacheEntry.getKey().getMethod());
            builder.append("\t");
            builder.append(cacheEntry.getKey().getEntryPoint());
            builder.append("\t");
            builder.append(cacheEntry.getKey().getUnit());
            builder.append("\t");
            builder.append(cacheEntry.getValue().scriptIds);
            builder.append("\n");
            index++;
        }
        builder.append("----------------------------------------------------\nEntries: ");
        builder.append(index);
        return builder.toString();
    }

    public List<CustomScript> getFromCache(String method, String entryPoint) {
        return getFromCache(method, entryPoint, null);
    }

    /**
     * Same lookup as get, without the trace logging.
     */
    public List<CustomScript> getFromCache(String method, String entryPoint, Long unitId) {
        ScriptCacheKey key = new ScriptCacheKey(method, entryPoint, unitId);
        CacheListWrapper wrapper = lookupcache.get(key);
        if (wrapper == null) {
            return null;
        }
        return wrapper.scripts;
    }

    /**
     * Drops the pair for every unit, including the null unit, whereas the three-argument overload
     * removes only the exact key.
     */
    public void removeFromCache(String method, String entryPoint) {
        for (ScriptCacheKey key : lookupcache.keySet()) {
            if (key.getMethod().equals(method) && key.getEntryPoint().equals(entryPoint)) {
                lookupcache.remove(key);
            }
        }
    }

    public void removeFromCache(String method, String entryPoint, Long unitId) {
        ScriptCacheKey key = new ScriptCacheKey(method, entryPoint, unitId);
        lookupcache.remove(key);
    }
}
