package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Implementation class for instances of the Measurement-Definition-DAO
 */
public abstract class MeasurementDefinitionDAO extends BaseDAO<MeasurementDefinition> {

	/**
	 * Generate a new instance of the DAO-class.
	 * 
	 * @param em The actual manager to be used
	 * @return The wanted instance
	 */
	static MeasurementDefinitionDAO newInstance(EntityManager em) {
		// Package-private factory that hands this DAO and entity type to BaseDAO.
		return (MeasurementDefinitionDAO) newInstance(MeasurementDefinitionDAO.class, MeasurementDefinition.class, em);
	}
	
	@Finder("measurementDefinition.findAll")
	public abstract List<MeasurementDefinition> findAll();
	
	/**
	 * dataType is the measurement type that the returned definitions must match.
	 */
	@Finder("measurementDefinition.findByMeasurementType")
	public abstract List<MeasurementDefinition> findbyMeasurementType(int dataType);
	
}
