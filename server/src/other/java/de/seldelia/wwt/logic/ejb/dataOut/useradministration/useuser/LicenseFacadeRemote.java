package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface for license matters
 * 
 * 
 */
@Remote
public interface LicenseFacadeRemote {
    /** Jndi name for remote lookup */
    public static final String JNDI_NAME = "rts/LicenseFacade/remote";
    
    /**
     * Gets all LicenseTypes, including the deleted ones.
     * 
     * @return All LicenseTypes
     * @see #getAllAvailableLicenseTypes()
     */
    public List<LicenseType> getAllLicenseTypes();
    
    /**
     * Gets all available (non deleted) LicenseTypes.
     * 
     * @return All non deleted LicenseTypes 
     */
    public List<LicenseType> getAllAvailableLicenseTypes();
    
    /**
     * Gets a particular LicenseType by the license type id.
     * 
     * @param typeId Id of the requested LicenseType
     * 
     * @return The LicenseType with the given id.
     */
    public LicenseType getTypeById(int typeId);
    
    /**
     * Creates the given LicenseType. 
     * 
     * @param licenseType The LicenseType to create.
     */
    public void createLicenseType(LicenseType licenseType);
    
    /**
     * Updates the given LicenseType.
     * 
     * @param licenseType The LicenseType to update.
     */
    public void updateLicenseType(LicenseType licenseType);
    
    /**
     * Deletes the given LicenseType.
     * 
     * @param licenseType The LicenseType to delete.
     */
    public void deleteLicenseType(LicenseType licenseType);
    
    /**
     * Return all licenses with included UseUser
     * 
     * @return List of {@link License}
     */
    public List<License> getAllLicensesWithUseUser();
    
    /**
     * Creates a new {@link License}.
     * 
     * @param license The new {@link License}
     */
    public void createLicense(License license);
    
    /**
     * Updates a {@link License}
     * 
     * @param license The {@link License} to update
     */
    public void updateLicense(License license);
    
    /**
     * Deletes the given {@link License}.
     * 
     * @param license The {@link License} to delete.
     */
    public void deleteLicense(License license);
}
