/*
 * Provides data access for InfomanSoftware entities, with one finder returning full entities and
 * one returning raw rows.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;

import java.util.List;

import javax.persistence.EntityManager;

abstract class InfomanSoftwareDAO extends BaseDAO<InfomanSoftware> {
	static InfomanSoftwareDAO newInstance(EntityManager entityManager) {
		return newInstance(InfomanSoftwareDAO.class, InfomanSoftware.class, entityManager);
	}

	@Finder(value = "findInfomanSoftwareAll")
	abstract List<InfomanSoftware> findAll();

	@Finder(value = "findInfomanSoftwareAllWithoutDataBlob")
	abstract List<Object[]> findAllWithoutDataBlob();
}
