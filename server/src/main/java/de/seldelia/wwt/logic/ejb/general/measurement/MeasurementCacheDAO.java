package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for MeasurementCache
 */
@SuppressWarnings("unchecked")
public abstract class MeasurementCacheDAO extends BaseDAO<MeasurementCache> {

    /**
     * Package-private factory passing both the DAO and entity class to BaseDAO.
     */
    static MeasurementCacheDAO newInstance(EntityManager entityManager) {
        return newInstance(MeasurementCacheDAO.class, MeasurementCache.class,
            entityManager);
    }

    /** <code>MeasurementCache</code> object for unit id and measurement definition id */
    @Finder("measurementCache.findByUnitIdAndMeasurementDefinition")
    public abstract MeasurementCache findbyUnitIdAndMeasurementDefinition(long unitId, int definitionId);

    /** <code>MeasurementCache</code> objects for all units and measurement definitions */
    @Finder("measurementCache.findAll")
    public abstract List<MeasurementCache> findAll();
}
