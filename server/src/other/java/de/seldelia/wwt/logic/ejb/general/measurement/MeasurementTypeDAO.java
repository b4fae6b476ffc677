/*
 * Data-access type for MeasurementType entities. A factory and two public finders, each tagged
 * with a named query, sit on BaseDAO.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementTypeDAO extends BaseDAO<MeasurementType>{

	/**
	 * Passes this type, the entity class and the EntityManager to the inherited factory.
	 */
	static MeasurementTypeDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementTypeDAO.class, MeasurementType.class, entityManager);
	}


	@Finder("measurementType.findAll")
	public abstract List<MeasurementType> findAll();
	
	/**
	 * Its query name differs from findAll's only by the Enabled suffix.
	 */
	@Finder("measurementType.findAllEnabled")
	public abstract List<MeasurementType> findAllEnabled();
	
}
