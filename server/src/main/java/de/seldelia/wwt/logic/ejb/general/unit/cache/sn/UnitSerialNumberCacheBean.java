/*
 * Keeps a cache that maps each serial number to the list of unit ids carrying it, filled from the
 * unit facade. The map is static, so all pooled instances of this stateless bean share the same
 * entries. initConfig reads the enable flag after injection. getUnitIds then answers from the map
 * and fills misses from the database, while invalidate, invalidateAll and initCache drop or
 * preload entries.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "UnitSerialNumberCache")
@Remote(UnitSerialNumberCacheRemote.class)
@Local(UnitSerialNumberCacheLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UnitSerialNumberCache")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitSerialNumberCache")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class UnitSerialNumberCacheBean implements UnitSerialNumberCacheLocal, UnitSerialNumberCacheRemote {
	/**
	 * Access to the logging utility.
	 */
	private static final Log log = LogFactory.getLog(UnitSerialNumberCacheBean.class);

	/**
	 * Static and concurrent because up to 100 pooled instances must share one cache; an absent key
	 * means not yet loaded, unlike a stored empty list.
	 */
	private static final Map<String, List<Long>> serialNumberUnitIdCache = new ConcurrentHashMap<String, List<Long>>();

	@EJB
	protected UnitFacadeLocal unitFacade;

	@EJB
	private ConfigurationLocal configuration;

	/**
	 * cache is enabled
	 */
	protected boolean cacheEnabled;

	/**
	 * Default constructor.
	 */
	public UnitSerialNumberCacheBean() {
	}

	/**
	 * Runs after the EJB fields are injected, so configuration is usable; a missing parameter
	 * becomes a RuntimeException and instance creation fails instead of running with an unknown
	 * cache mode.
	 */
	@PostConstruct
	protected void initConfig() {
		try {
			cacheEnabled = configuration.getBoolean("unitSerialNumber.cache");
		} catch (final ConfigurationParameterNotFoundException ex) {
			throw new RuntimeException("default config param missing", ex);
		}
	}

	@Override
	@Business(viewType = "both")
	public List<Long> getUnitIds(final String serialNumber) {
		// A null serial number yields an immutable empty list without touching cache or database;
		// the concurrent map could not take a null key anyway.
		if (serialNumber == null) {
			return Collections.EMPTY_LIST;
		}
		List<Long> unitIds;
		if (cacheEnabled) {
			unitIds = getUnitIdsFromCache(serialNumber);
			// null means a miss, not an empty result; two concurrent misses on one key may both
			// query the database, and the later put overwrites the earlier.
			if (unitIds == null) {
				unitIds = findBySerialNumberFromDatabase(serialNumber);
				serialNumberUnitIdCache.put(serialNumber, unitIds);
			}
		} else {
			log.trace("getUnitIds() caching is disabled");
			unitIds = findBySerialNumberFromDatabase(serialNumber);
		}
		return unitIds;
	}

	@Override
	@Business(viewType = "both")
	public List<Long> getUnitIdsFromCache(final String serialNumber) {
		if (serialNumber == null) {
			return Collections.EMPTY_LIST;
		}
		// Returns the cached list object itself, or null when the key was never loaded or has been
		// invalidated.
		final List<Long> result = serialNumberUnitIdCache.get(serialNumber);
		if (log.isTraceEnabled()) {
			if (result != null) {
				log.trace(String.format("getUnitIdsFromCache() serialNumber %s: %d unit(s) (total: %d)", serialNumber,
						Integer.valueOf(result.size()), Integer.valueOf(serialNumberUnitIdCache.size())));
			} else {
				log.trace(String.format("getUnitIdsFromCache() serialNumber %s: nothing found in cache (total: %d)",
						serialNumber, Integer.valueOf(serialNumberUnitIdCache.size())));
			}
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public List<Long> findBySerialNumberFromDatabase(final String serialNumber) {
		if (serialNumber == null) {
			return Collections.EMPTY_LIST;
		}
		final List<Long> result = unitFacade.findBySerialNumber(serialNumber);
		if (log.isTraceEnabled()) {
			log.trace(String.format("findBySerialNumberFromDatabase() serialNumber %s: %d unit(s)", serialNumber,
					Integer.valueOf(result.size())));
		}
		return result;
	}

	@Override
	@Business(viewType = "both")
	public void invalidateAll() {
		if (log.isTraceEnabled()) {
			log.trace(String.format("invalidateAll() size: %d", Integer.valueOf(serialNumberUnitIdCache.size())));
		}
		serialNumberUnitIdCache.clear();
	}

	@Override
	@Business(viewType = "both")
	public void invalidate(final long unitId, final String oldSerialNumber, final String newSerialNumber) {
		if (log.isTraceEnabled()) {
			log.trace(String.format("invalidate() unitId %d, oldSerialNumber '%s' newSerialNumber '%s' (total: %d)",
					Long.valueOf(unitId), oldSerialNumber, newSerialNumber,
					Integer.valueOf(serialNumberUnitIdCache.size())));
		}
		// Both keys go because moving a unit from serial A to B changes the id lists of A and B;
		// unitId is only logged, so other units sharing either serial number are reloaded on the
		// next lookup.
		if (oldSerialNumber != null) {
			serialNumberUnitIdCache.remove(oldSerialNumber);
		}
		if (newSerialNumber != null) {
			serialNumberUnitIdCache.remove(newSerialNumber);
		}
	}

	@Override
	@Business(viewType = "both")
	public void initCache() {
		boolean cacheStartupInit = false;
		try {
			// Preloading needs both flags; with caching off the startup parameter is never read,
			// so its absence cannot fail.
			if (cacheEnabled) {
				cacheStartupInit = configuration.getBoolean("unitSerialNumber.cache.startupInit");
			}
		} catch (final ConfigurationParameterNotFoundException ex) {
			throw new RuntimeException("default config param missing", ex);
		}
		if (log.isTraceEnabled()) {
			log.trace(String.format("initCache() cacheEnabled: %b cacheStartupInit: %b", Boolean.valueOf(cacheEnabled),
					Boolean.valueOf(cacheStartupInit)));
		}
		if (cacheStartupInit) {
			Stopwatch stopwatch = new Stopwatch(UnitSerialNumberCacheBean.class, "initCache");
			stopwatch.start("initCache");
			final Map<String, List<Long>> result = unitFacade.findUndeletedUnitIdSerialNumbers();
			// putAll merges into the existing map: keys not in the result keep their entries, keys
			// in it are overwritten.
			serialNumberUnitIdCache.putAll(result);
			stopwatch.stop("initCache", true, result.size());
		}
	}

	@Override
	@Business(viewType = "both")
	public Map<String, List<Long>> getCache() {
		// A copy of the map, so callers cannot change the cache's keys, though the lists inside
		// are the cached objects.
		return new HashMap<String, List<Long>>(serialNumberUnitIdCache);
	}
}
