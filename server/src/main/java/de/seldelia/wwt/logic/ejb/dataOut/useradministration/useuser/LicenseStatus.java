package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

/**
 * The different licenseStates a User can have
 * 
 */
public enum LicenseStatus {
    /** The LicenseState is expired */
    EXPIRED,

    /** The LicenseState is active */
    ACTIVE,

    /** The LicenseState is revoked */
    REVOKED;

    /**
     *  Gets the name of the LicenseState in LowerCase.
     * 
     *  @return The name as String
     */
    public String getName() {
        // ACTIVE yields "active". toLowerCase() without arguments uses the default locale.
        return name().toLowerCase();
    }
    
}
