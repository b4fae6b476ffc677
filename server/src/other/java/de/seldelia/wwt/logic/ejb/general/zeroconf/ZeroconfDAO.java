/*
 * Data access for Zeroconf records, created from an EntityManager through BaseDAO's generic
 * factory. Each abstract method is bound to a named query by its @Finder annotation. The facade
 * looks records up by serial number and device type, by type alone, or all at once.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ZeroconfDAO extends BaseDAO<Zeroconf> {
	
	
	public static ZeroconfDAO newInstance(final EntityManager em) {
		return (ZeroconfDAO) newInstance(ZeroconfDAO.class, Zeroconf.class, em);
	}
	
	
	@Finder("findBySerialNumberAndType")
	abstract List<Zeroconf> findBySerialNumberAndType(String hardwareSerialNumber, String deviceType);

	@Finder("findByType")
	abstract List<Zeroconf> findByType(String deviceType);
	
	/**
	 * The Java name is findAll, but it is bound to the query named findAllZeroConf.
	 */
	@Finder("findAllZeroConf")
	abstract List<Zeroconf> findAll();
}
