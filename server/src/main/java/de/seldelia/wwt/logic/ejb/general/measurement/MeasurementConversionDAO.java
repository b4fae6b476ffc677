package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.measurement.MeasurementConversion;

import javax.persistence.EntityManager;

/**
 * Implementation class for instances of the Measurement Conversion DAO
 */
public abstract class MeasurementConversionDAO extends BaseDAO<MeasurementConversion> {

	/**
	 * Generate a new instance of the DAO-class.
	 * 
	 * @param em The actual manager to be used
	 * @return The wanted instance
	 */
	static MeasurementConversionDAO newInstance(EntityManager em) {
		// Package-private factory. This DAO declares no finders of its own, only what BaseDAO
		// offers.
		return newInstance(MeasurementConversionDAO.class, MeasurementConversion.class, em);
	}
}
