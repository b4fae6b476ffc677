/*
 * Data-access type for MeasurementRange entities. It declares only a factory on top of BaseDAO.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.measurement.MeasurementRange;

import javax.persistence.EntityManager;

public abstract class MeasurementRangeDAO extends BaseDAO<MeasurementRange>{


	/**
	 * Package-private. It hands this DAO type, the entity class and the caller's EntityManager to
	 * the inherited factory.
	 */
	static MeasurementRangeDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementRangeDAO.class, MeasurementRange.class, entityManager);
	}

	
}
