/*
 * Data-access object for MeasurementHistory entities.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;

import javax.persistence.EntityManager;

public abstract class MeasurementHistoryDAO extends BaseDAO<MeasurementHistory> {
	
	/**
	 * Package-private factory; it hands the DAO class, entity class and EntityManager to the
	 * inherited newInstance.
	 */
	static MeasurementHistoryDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementHistoryDAO.class, MeasurementHistory.class, entityManager);
	}

}
