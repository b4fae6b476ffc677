package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.license.License;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Dao to access {@link License}'s
 * 
 */
abstract class LicenseDAO extends BaseDAO<License>{
    /**
     * Creates an instance of LicenseDAO
     * 
     * @param entityManager The entity manager to be used
     * 
     * @return The instance
     */
    @SuppressWarnings("unchecked")
    static LicenseDAO newInstance(EntityManager entityManager) {
        // The class is abstract and its finder has no body, so instances come only from this
        // BaseDAO factory bound to the given EntityManager.
        return (LicenseDAO) newInstance(LicenseDAO.class, License.class, entityManager);
    }
    
    @Finder("License.findAllWithUseUser")
    abstract List<License> findAllLicensesWithUseUser();
}
