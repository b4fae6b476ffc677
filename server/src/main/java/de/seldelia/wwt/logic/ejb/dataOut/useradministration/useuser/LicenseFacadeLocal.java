/*
 * Declares the in-container business view of the license facade that LicenseFacadeBean implements.
 * Its twelve operations read, create, update and delete license types and licenses, and they match
 * those of the remote view one for one.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.Local;

@Local
public interface LicenseFacadeLocal {

    /**
     * Name under which callers look up this view.
     */
    String JNDI_NAME = "rts/LicenseFacade/local";


    List<LicenseType> getAllLicenseTypes();

    List<LicenseType> getAllAvailableLicenseTypes();

    LicenseType getTypeById(int id);

    void createLicenseType(LicenseType license);

    void updateLicenseType(LicenseType license);

    void deleteLicenseType(LicenseType license);

    List<License> getAllLicensesWithUseUser();

    List<License> getAllLicensesForUseUser(UseUser useUser);

    void createLicense(License license);

    License getLicenseById(int id);

    void updateLicense(License license);

    void deleteLicense(License license);
}
