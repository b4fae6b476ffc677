/*
 * Serves license types and licenses to local and remote callers as a stateless session bean,
 * passing each call to one of two DAOs. The container injects the entity manager, then initImpl
 * builds both DAOs on it, so no business method may run before that step. Reads use named finder
 * queries or a primary-key lookup; writes go straight to the DAO's create, update or remove.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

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

/**
 * The {@link LicenseFacadeLocal} and {@link LicenseFacadeRemote} implementation
 * 
 * 
 */
@Stateless(name="LicenseFacade")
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
     * Both DAOs stay null until initImpl runs and work on the same injected entity manager, so
     * they share its persistence context.
     */
    private LicenseTypeDAO licenseTypeDAO = null;
    private LicenseDAO licenseDAO = null;

    
    @PostConstruct
    private void initImpl(){
        licenseTypeDAO = LicenseTypeDAO.newInstance(entityManager);
        licenseDAO = LicenseDAO.newInstance(entityManager);
    }
    
    @Override
    @Business(viewType = "both")
    public List<LicenseType> getAllLicenseTypes(){
        return licenseTypeDAO.findAllLicenseTypes();
    }
    
    @Override
    @Business(viewType = "both")
    public List<LicenseType> getAllAvailableLicenseTypes(){
        return licenseTypeDAO.findAllAvailableLicenseTypes();
    }
    
    @Override
    @Business(viewType = "both")
    public LicenseType getTypeById(int id){
        // Primary-key lookup, with the int id used directly as the key.
        return licenseTypeDAO.findByPrimaryKey(id);
    }
    
    @Override
    @Business(viewType = "both")
    public void createLicenseType(LicenseType licenseType){
        licenseTypeDAO.createEntity(licenseType);
    }
    
    @Override
    @Business(viewType = "both")
    public void updateLicenseType(LicenseType licenseType){
        licenseTypeDAO.updateEntity(licenseType);
    }
    
    @Override
    @Business(viewType = "both")
    public void deleteLicenseType(LicenseType licenseType){
        // The result of updateEntity, not the caller's object, is passed to removeEntity; an
        // instance sent in by a remote client arrives detached after deserialization, and JPA
        // removes only managed instances. deleteLicense below follows the same order.
        licenseType = licenseTypeDAO.updateEntity(licenseType);
        licenseTypeDAO.removeEntity(licenseType);
    }
    
    @Override
    @Business(viewType = "both")
    public List<License> getAllLicensesWithUseUser(){
        return licenseDAO.findAllLicensesWithUseUser();
    }
    
    @Override
    @Business(viewType = "both")
    public void createLicense(License license){
        // Create, update and delete for licenses mirror the license type methods above, each a
        // single DAO call.
        licenseDAO.createEntity(license);
    }
    
    @Override
    @Business(viewType = "both")
    public void updateLicense(License license){
        licenseDAO.updateEntity(license);
    }
    
    @Override
    @Business(viewType = "both")
    public void deleteLicense(License license){
        license = licenseDAO.updateEntity(license);
        licenseDAO.removeEntity(license);
    }
}
