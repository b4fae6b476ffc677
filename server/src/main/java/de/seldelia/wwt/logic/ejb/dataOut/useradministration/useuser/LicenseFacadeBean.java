/*
 * Stateless session bean that serves license types and licenses to both local and remote callers.
 * When the container creates an instance it builds one DAO per entity from the injected entity
 * manager. Each business method then hands its argument straight to one of those DAOs, so both
 * share the container's persistence context and transaction. Deletes first merge the given entity
 * and then remove the returned copy, and only the license type create and update flush at once.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "LicenseFacade")
@Remote(LicenseFacadeRemote.class)
@Local(LicenseFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/LicenseFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/LicenseFacade")
public class LicenseFacadeBean implements LicenseFacadeLocal, LicenseFacadeRemote {

    private static final Log logger = LogFactory.getLog(LicenseFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;
    @Resource
    private SessionContext sessionContext = null;

    /**
     * Set only in initImpl, so these stay null until the container has run the post-construct
     * callback.
     */
    private LicenseTypeDAO licenseTypeDAO = null;
    private LicenseDAO licenseDAO = null;


    /**
     * Runs after injection, which is why the DAOs are built here rather than in field
     * initializers, where entityManager would still be null.
     */
    @PostConstruct
    private void initImpl() {
        licenseTypeDAO = LicenseTypeDAO.newInstance(entityManager);
        licenseDAO = LicenseDAO.newInstance(entityManager);
    }

    @Business(viewType = "both")
    @Override
    public List<LicenseType> getAllLicenseTypes() {
        return licenseTypeDAO.findAllLicenseTypes();
    }

    @Business(viewType = "both")
    @Override
    public List<LicenseType> getAllAvailableLicenseTypes() {
        return licenseTypeDAO.findAllAvailableLicenseTypes();
    }

    @Business(viewType = "both")
    @Override
    public LicenseType getTypeById(int id) {
        return licenseTypeDAO.findByPrimaryKey(id);
    }

    @Business(viewType = "both")
    @Override
    public void createLicenseType(LicenseType license) {
        // 1. persist license type
        licenseTypeDAO.createEntity(license);

        // Writes the insert to the database now, so constraint failures surface in this call
        // instead of at transaction commit.
        entityManager.flush();
    }

    @Business(viewType = "both")
    @Override
    public void updateLicenseType(LicenseType license) {
        licenseTypeDAO.updateEntity(license);
        // Flushes for the same reason as createLicenseType, so the change is pushed out before the
        // method returns.
        entityManager.flush();
    }

    /**
     * The caller's instance may not be managed, so the copy returned by the merge is the one
     * removed; reassigning the parameter is what makes that happen.
     */
    @Business(viewType = "both")
    @Override
    public void deleteLicenseType(LicenseType license) {
        // 1.merge entity to be deleted
        license = licenseTypeDAO.updateEntity(license);
        // 2. delete license type
        licenseTypeDAO.removeEntity(license);
    }

    @Business(viewType = "both")
    @Override
    public List<License> getAllLicensesWithUseUser() {
        return licenseDAO.findAllLicensesWithUseUser();
    }

    @Business(viewType = "both")
    @Override
    public List<License> getAllLicensesForUseUser(UseUser useUser) {
        return licenseDAO.findAllLicensesForUseUser(useUser);
    }

    /**
     * Unlike createLicenseType there is no flush here, so the insert and any error it raises may
     * only appear when the transaction commits.
     */
    @Business(viewType = "both")
    @Override
    public void createLicense(License license) {
        // 1. persist license
        licenseDAO.createEntity(license);
    }

    @Business(viewType = "both")
    @Override
    public License getLicenseById(int id) {
        return licenseDAO.findByPrimaryKey(id);
    }

    @Business(viewType = "both")
    @Override
    public void updateLicense(License license) {
        licenseDAO.updateEntity(license);
    }

    /**
     * Uses the same merge-then-remove order as deleteLicenseType, with no flush.
     */
    @Business(viewType = "both")
    @Override
    public void deleteLicense(License license) {
        // 1.merge entity to be deleted
        license = licenseDAO.updateEntity(license);
        // 2. delete license
        licenseDAO.removeEntity(license);
    }

}
