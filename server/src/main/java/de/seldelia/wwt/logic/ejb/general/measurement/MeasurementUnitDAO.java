/*
 * Data access for MeasurementUnit entities, built from an EntityManager through
 * BaseDAO.newInstance, with one public finder that returns every unit through its Finder query.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementUnitDAO extends BaseDAO<MeasurementUnit> {

	/**
	 * Package-private factory.
	 */
	static MeasurementUnitDAO newInstance(EntityManager em) {
		return BaseDAO.newInstance(MeasurementUnitDAO.class, MeasurementUnit.class, em);
	}

	@Finder("measurementUnit.findAll")
	public abstract List<MeasurementUnit> findAll();
}
