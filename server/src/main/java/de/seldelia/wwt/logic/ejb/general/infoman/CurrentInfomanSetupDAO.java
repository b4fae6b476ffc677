package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * <b>Aufgabe:</b>
 * <br/><br/>Objekt zum Interagieren mit Setup-Informationen aus dem DB cache
 */
abstract class CurrentInfomanSetupDAO extends BaseDAO<InfomanSetup> {
    /*
    * -----------------------------------------------------------------------
    *               C O N S T R U C T O R S
    * -----------------------------------------------------------------------
    */

    /**
     * Erzeugt ein Objekt der Klasse CurrentInfomanSetupDAO.
     */
    @SuppressWarnings("unchecked")
    static CurrentInfomanSetupDAO newInstance(EntityManager entityManager) {
        // The class is abstract, so instances come only from BaseDAO.newInstance, given the DAO
        // type and the entity type.
        return newInstance(
            CurrentInfomanSetupDAO.class, InfomanSetup.class, entityManager);
    }

    /*
    * -----------------------------------------------------------------------
    *               I N T E R F A C E  M E T H O D S
    * -----------------------------------------------------------------------
    */

    /**
     * Führt findAll aus.
     */
    @SuppressWarnings("unchecked")
    @Finder("findInfomanSetupAll")
    abstract List<InfomanSetup> findAll();

    public InfomanSetup findByVehicleId(String vehicleId) {
        Query query = entityManager.createNamedQuery("infomanSetup.findInfomanSetupByVehicleId");
        query.setParameter("vehicleId", vehicleId);
        // At most one row is read. If several setups match a vehicle, the named query's order
        // decides which one is returned.
        query.setMaxResults(1);
        List<InfomanSetup> result = query.getResultList();
        // No match yields null rather than an exception, so callers must check.
        if (result.isEmpty()) {
            return null;
        } else {
            return result.get(0);
        }
    }
}
