/*
 * Data-access type for MeasurementInterval entities. It adds only a factory to the inherited
 * BaseDAO operations.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;

import javax.persistence.EntityManager;

public abstract class MeasurementIntervalDAO extends BaseDAO<MeasurementInterval>{
	/**
	 * The class is abstract, so same-package callers get an instance here by passing an
	 * EntityManager to the inherited generic factory.
	 */
	static MeasurementIntervalDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementIntervalDAO.class, MeasurementInterval.class, entityManager);
	}
}
