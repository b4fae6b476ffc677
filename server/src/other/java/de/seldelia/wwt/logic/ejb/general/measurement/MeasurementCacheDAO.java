package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Implementation class for instances of the MeasurementCache-DAO
 */
public abstract class MeasurementCacheDAO extends BaseDAO<MeasurementCache> {

	/**
	 * Generate a new instance of the DAO-class.
	 * 
	 * @param em The actual manager to be used
	 * @return The wanted instance
	 */
	static MeasurementCacheDAO newInstance(EntityManager em) {
		// Package-private, so only classes in this package create the DAO. The entity type and
		// manager are handed to BaseDAO, and the result is cast back to this type.
		return (MeasurementCacheDAO) newInstance(MeasurementCacheDAO.class, MeasurementCache.class, em);
	}

	/**
	 * Finds a MeasurementCache dataset for a given unitId and measurementDefinitionId
	 * 
	 * @param unitId The unitID of interest
	 * @param measurementDefinitionId The measurementDefinitionID of interest 
	 * @return The cached measurement cache dataset
	 */

	@Finder("measurementCache.findByUnitIdAndMeasurementDefinition")
	public abstract MeasurementCache findbyUnitIdAndMeasurementDefinition(long unitId,int measurementDefinitionId);

	/**
	 * Finds all the measurement caches.
	 * 
	 * @return The cached measurement caches
	 */
	@Finder("measurementCache.findAll")
	public abstract List<MeasurementCache> findAll();
}
