/*
 * Data-access type for MeasurementUnit entities. It offers a factory and a single public finder
 * over BaseDAO.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementUnitDAO extends BaseDAO<MeasurementUnit>{


	/**
	 * The class is abstract, so instances come only through this package-private factory.
	 */
	static MeasurementUnitDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementUnitDAO.class, MeasurementUnit.class, entityManager);
	}



	/**
	 * Public, so callers outside the package can use it.
	 */
	@Finder("measurementUnit.findAll")
	public abstract List<MeasurementUnit> findAll();

	
	
}
