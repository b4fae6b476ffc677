/*
 * Declares the lookups for measurement definitions as abstract methods, each tied by its Finder
 * annotation to a named query (all definitions, enabled ones, or those of a given type). Instances
 * are built through the static factory, which hands both this DAO class and the entity class to
 * BaseDAO.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MeasurementDefinition
 */
@SuppressWarnings("unchecked")
public abstract class MeasurementDefinitionDAO extends BaseDAO<MeasurementDefinition> {

    /**
     * Package-private, so only classes in this measurement package can call it; the caller
     * supplies the EntityManager the DAO works with.
     */
    static MeasurementDefinitionDAO newInstance(EntityManager entityManager) {
        return newInstance(MeasurementDefinitionDAO.class,
            MeasurementDefinition.class, entityManager);
    }
    /** All MeasurementDefinitions independent if enabled */
    @Finder("measurementDefinition.findAll")
    public abstract List<MeasurementDefinition> findAll();

    /** MeasurementDefinitions that are enabled */
    @Finder("measurementDefinition.findEnabled")
    public abstract List<MeasurementDefinition> findEnabled();
    /** MeasurementDefinition objects found for the type */
    @Finder("measurementDefinition.findByMeasurementType")
    public abstract List<MeasurementDefinition> findbyMeasurementType(int type);
}
