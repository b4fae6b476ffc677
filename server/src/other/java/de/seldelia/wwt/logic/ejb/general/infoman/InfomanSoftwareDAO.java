/*
 * DAO for infoman software entities, with two finders bound to named queries by annotation.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanSoftwareDAO extends BaseDAO<InfomanSoftware> {
	
	// Helper Section
		static InfomanSoftwareDAO newInstance(EntityManager em) {
			return (InfomanSoftwareDAO) newInstance(InfomanSoftwareDAO.class,
					InfomanSoftware.class, em);
		}
	// Finder Section
		
	@Finder(value = "findInfomanSoftwareAll")
	abstract List<InfomanSoftware> findAll();

	/**
	 * Returns raw Object[] rows instead of entities, so callers must know the column order that
	 * the named query selects.
	 */
	@Finder(value = "findInfomanSoftwareAllWithoutDataBlob")
	abstract List<Object[]> findAllWithoutDataBlob();
}
