package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local interface for license matters
 * 
 * 
 */
@Local
public interface LicenseFacadeLocal {
    /**
     * Local lookup name, ending in /local where the remote one ends in /remote. Through this view
     * arguments are passed by reference, so create and update calls work on the caller's own
     * LicenseType or License objects rather than on copies.
     */
    public static final String JNDI_NAME = "rts/LicenseFacade/local";
    
    /**
     * Gets all persistent {@link LicenseType}
     * 
     * @return The results
     */
    public List<LicenseType> getAllLicenseTypes();
    
    /**
     * Gets all non deleted {@link LicenseType}.
     * 
     * @return The results
     */
    public List<LicenseType> getAllAvailableLicenseTypes();
    
    /**
     * Gets a particular {@link LicenseType} by license type id
     * 
     * @param id The license type id
     * 
     * @return The corresponding {@link LicenseType}
     */
    public LicenseType getTypeById(int id);
    
    /**
     * Creates a new {@link LicenseType}.
     * 
     * @param licTyp The new {@link LicenseType}
     */
    public void createLicenseType(LicenseType licTyp);
    
    /**
     * Updates a {@link LicenseType}
     * 
     * @param licTyp The {@link LicenseType} to update
     */
    public void updateLicenseType(LicenseType licTyp);
    
    /**
     * Deletes the given {@link LicenseType}.
     * 
     * @param licTyp The {@link LicenseType} to delete.
     */
    public void deleteLicenseType(LicenseType licTyp);
    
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
