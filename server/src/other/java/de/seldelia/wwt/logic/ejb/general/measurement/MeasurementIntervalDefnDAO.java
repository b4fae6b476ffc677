/*
 * Data-access type for MeasurementIntervalDefn entities. The factory ties it to an EntityManager,
 * and each abstract finder is bound by @Finder to a named query.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class MeasurementIntervalDefnDAO extends BaseDAO<MeasurementIntervalDefn> {
	/**
	 * Package-private factory, because the abstract class can't be constructed directly.
	 */
	static MeasurementIntervalDefnDAO newInstance(EntityManager entityManager) {
		return newInstance(MeasurementIntervalDefnDAO.class, MeasurementIntervalDefn.class, entityManager);
	}

	/**
	 * Package-private, unlike the public finders of the type and unit DAOs.
	 */
	@Finder("MeasurementIntervalDefn.findAll")
	abstract List<MeasurementIntervalDefn> findAll();
	
	/**
	 * It returns a list, so any number of definitions may match one measurement definition id.
	 */
	@Finder("MeasurementIntervalDefn.findByMeasurementDefnId")
	abstract List<MeasurementIntervalDefn> findByMeasurementDefnId(int measurementDefnId);
}
