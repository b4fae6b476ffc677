package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * This class represents the data access object to access {@link LicenseType}s. 
 */
abstract class LicenseTypeDAO extends BaseDAO<LicenseType> {
    
    /**
     * Creates an instance of LicenseTypeDAO.
     * 
     * @param entityManager The entitymanager to be used
     * @return The instance
     */
    @SuppressWarnings("unchecked")
    static LicenseTypeDAO newInstance(EntityManager entityManager) {
        // The only source of instances, since the class is abstract and its finders have no body.
        return (LicenseTypeDAO) newInstance(LicenseTypeDAO.class, LicenseType.class, entityManager);
    }
    
    /**
     * Includes deleted types, as getAllLicenseTypes documents. findAllAvailableLicenseTypes
     * returns only non-deleted ones.
     */
    @Finder("LicenseType.findAll")
    abstract List<LicenseType> findAllLicenseTypes();
    
    @Finder("LicenseType.findAllNonDeleted")
    abstract List<LicenseType> findAllAvailableLicenseTypes();
}
