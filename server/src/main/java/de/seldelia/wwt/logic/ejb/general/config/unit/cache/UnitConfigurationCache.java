/*
 * Holds configuration values per unit in a two-level concurrent map, so a lookup has three
 * outcomes: the cache knows nothing (NOT_IN_CACHE), the key is known to be unset (null), or a
 * cached string. Callers fill it through put, and clear and invalidateUnit drop all units or a
 * single unit.
 */
package de.seldelia.wwt.logic.ejb.general.config.unit.cache;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitConfigurationCache {

	private static final Log log = LogFactory
			.getLog(UnitConfigurationCache.class);
	/**
	 * The outer key is the unit id and each inner map goes from config key to value; NULL stands
	 * for an explicitly unset key because ConcurrentHashMap rejects null values.
	 */
	private final Map<Long, ConcurrentMap<String, Object>> configCache = new ConcurrentHashMap<Long, ConcurrentMap<String, Object>>();
	/**
	 * Returned by getParameter on a miss, so callers can tell a miss apart from a cached null.
	 */
	public static final Object NOT_IN_CACHE = new Object();
	private static final Object NULL = new Object();

	public Object getParameter(long unitId, String key) {
		Map<String, Object> unitCache = configCache.get(unitId);
		if (unitCache == null) {
			return NOT_IN_CACHE;
		}

		// An empty unit map, as written by put with a null key, means every key of that unit
		// counts as cached and unset.
		if (unitCache.equals(Collections.EMPTY_MAP)) {
			return null; // empty map indicates that the unit has no cached configuration values
		}

		Object value = unitCache.get(key);
		if (value == NULL) {
			return null; // null object indicates that value is not set (on this level)
		}
		if (value == null) {
			return NOT_IN_CACHE;
		}

		return (String) value;
	}

	protected ConcurrentMap createNewUnitCache() {
		return new ConcurrentHashMap<>();
	}

	public void put(long unitId, String key, String value) {
		if (key == null) {
			// A null key replaces the unit's map with an empty one, discarding any entries cached
			// for it before.
			configCache.put(unitId, createNewUnitCache());
		} else {
			ConcurrentMap<String, Object> unitCache = configCache.get(unitId);
			if (unitCache == null) {
				unitCache = createNewUnitCache();
				configCache.put(unitId, unitCache);
			}

			if (value == null) {
				unitCache.put(key, NULL);
			} else {
				unitCache.put(key, value);
			}
		}
	}

	public void clear() {
		log.trace("invalidate completed cache");
		configCache.clear();
	}
	
	public void invalidateUnit(long unitId) {
		if (log.isTraceEnabled()) {
			log.trace("invalidate cache for unitId " + unitId);
		}
		configCache.remove(unitId);
	}
}
