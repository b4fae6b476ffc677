/*
 * Reads MeasurementHistory entities through BaseDAO: an instance is made for a given
 * EntityManager, and each abstract finder method names the query it runs in its Finder annotation.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementHistoryDAO extends BaseDAO<MeasurementHistory> {

	/**
	 * Package-private, so only classes in this package obtain an instance.
	 */
	static MeasurementHistoryDAO newInstance(EntityManager em) {
		// The class is abstract, so instances come only from BaseDAO.newInstance, which is given
		// both the DAO class and the entity class.
		return BaseDAO.newInstance(MeasurementHistoryDAO.class, MeasurementHistory.class, em);
	}

	@Finder("measurementHistory.findByUnitIdAndMeasurementDefinition")
	public abstract List<MeasurementHistory> findbyUnitIdAndMeasurementDefinition(
			List<Long> unitIds, List<Integer> measurementDefinitionIds,
			long fromTimestampInMillis, long toTimestampInMillis);

	@Finder("measurementHistory.findAll")
	public abstract List<MeasurementHistory> findAll();


}
