/*
 * Declares the LicenseType queries for this package. newInstance hands the entity manager to
 * BaseDAO.newInstance, which has to return a concrete subclass because both finders are abstract.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract DAO for LicenseType. Obtain instances through newInstance.
 */
abstract class LicenseTypeDAO extends BaseDAO<LicenseType> {

    LicenseTypeDAO() {
        super();
    }

    static LicenseTypeDAO newInstance(EntityManager em) {
        return BaseDAO.newInstance(LicenseTypeDAO.class, LicenseType.class, em);
    }

    @Finder("LicenseType.findAll")
    abstract List<LicenseType> findAllLicenseTypes();

    /**
     * Unlike findAllLicenseTypes, this method is bound to the query named findAllNonDeleted rather
     * than findAll.
     */
    @Finder("LicenseType.findAllNonDeleted")
    abstract List<LicenseType> findAllAvailableLicenseTypes();
}
