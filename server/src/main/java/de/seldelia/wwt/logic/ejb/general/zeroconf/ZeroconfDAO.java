/*
 * Data access for Zeroconf device records, built once per facade bean instance from its entity
 * manager; the facade uses these finders to look devices up by serial number and type, list them
 * all, and pick stale ones for cleanup.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ZeroconfDAO  extends BaseDAO<Zeroconf> {
	/**
	 * Return a new DAO object.
	 * 
	 * @return a new DAO object
	 */
	public static ZeroconfDAO newInstance(EntityManager entityManager) {
		return newInstance(ZeroconfDAO.class, Zeroconf.class, entityManager);
	}

	@Finder("findBySerialNumberAndType")
	abstract List<Zeroconf> findBySerialNumberAndType(String serial, String type);

	@Finder("findByType")
	abstract List<Zeroconf> findByType(String type);
	
	@Finder("findAllZeroConf")
	abstract List<Zeroconf> findAll();

	/**
	 * The facade passes the current time minus its cache timeout, both in milliseconds.
	 */
	@Finder("findByLastMessageOlderThen")
	abstract List<Zeroconf> findByLastMessageOlderThen(long timeStamp);
}
