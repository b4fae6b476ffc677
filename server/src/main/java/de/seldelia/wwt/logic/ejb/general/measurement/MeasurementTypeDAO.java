/*
 * Data access for MeasurementType entities: newInstance binds the DAO to an EntityManager through
 * BaseDAO, and two public finders, each named by a Finder query, return every type or only the
 * enabled ones.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementTypeDAO extends BaseDAO<MeasurementType> {

	static MeasurementTypeDAO newInstance(EntityManager em) {
		return BaseDAO.newInstance(MeasurementTypeDAO.class, MeasurementType.class, em);
	}

	@Finder("measurementType.findAll")
	public abstract List<MeasurementType> findAll();

	/**
	 * Enabled-only counterpart of findAll.
	 */
	@Finder("measurementType.findAllEnabled")
	public abstract List<MeasurementType> findAllEnabled();
}
