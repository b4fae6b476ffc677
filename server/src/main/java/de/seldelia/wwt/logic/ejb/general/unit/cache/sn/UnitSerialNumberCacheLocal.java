package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface UnitSerialNumberCacheLocal {
	/**
	 * The JNDI name to access the local interface of this EJB. It can be used with InitialContext.lookup()
	 */
	String JNDI_NAME = "rts/UnitSerialNumberCache/local";

	List<Long> getUnitIds(String serialNumber);

	/**
	 * Returns null on a miss, unlike getUnitIds, which then queries the database. A null input
	 * gives an empty list.
	 */
	List<Long> getUnitIdsFromCache(String serialNumber);

	List<Long> findBySerialNumberFromDatabase(String serialNumber);

	void invalidateAll();

	void invalidate(long unitId, String oldSerialNumber, String newSerialNumber);

	void initCache();

	Map<String, List<Long>> getCache();
}
