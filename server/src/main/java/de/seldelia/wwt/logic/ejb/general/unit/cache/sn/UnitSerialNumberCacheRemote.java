package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface UnitSerialNumberCacheRemote {
	/**
	 * The JNDI name to access the remote interface of this EJB. It can be used with InitialContext.lookup()
	 */
	String JNDI_NAME = "rts/UnitSerialNumberCache/remote";

	List<Long> getUnitIds(String serialNumber);

	/**
	 * Same contract as the local view: null on a cache miss, and an empty list for a null serial
	 * number.
	 */
	List<Long> getUnitIdsFromCache(String serialNumber);

	List<Long> findBySerialNumberFromDatabase(String serialNumber);

	void invalidateAll();

	void invalidate(long unitId, String oldSerialNumber, String newSerialNumber);

	void initCache();

	Map<String, List<Long>> getCache();
}
