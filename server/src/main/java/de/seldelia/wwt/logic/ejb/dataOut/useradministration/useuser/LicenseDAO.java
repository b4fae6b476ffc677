/*
 * Declares the License queries for this package. newInstance passes the entity manager to
 * BaseDAO.newInstance, which has to return a concrete subclass because both finder methods are
 * abstract.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract DAO for License entities. Instances come from newInstance rather than a direct
 * constructor call.
 */
abstract class LicenseDAO extends BaseDAO<License> {

    LicenseDAO() {
        super();
    }

    static LicenseDAO newInstance(EntityManager em) {
        return BaseDAO.newInstance(LicenseDAO.class, License.class, em);
    }

    @Finder("License.findAllWithUseUser")
    abstract List<License> findAllLicensesWithUseUser();

    /**
     * Filters by a UseUser entity object rather than by an id value.
     */
    @Finder("License.findAllLicensesForUseUser")
    abstract List<License> findAllLicensesForUseUser(UseUser useUser);
}
