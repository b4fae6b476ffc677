/*
 * Declares the business view of the license facade for callers outside the container, implemented
 * by LicenseFacadeBean with the same twelve operations as the local view. Arguments and results
 * cross this view by value, so the entities passed in arrive as copies.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface LicenseFacadeRemote {

    /**
     * Name under which remote clients look up this view.
     */
    String JNDI_NAME = "rts/LicenseFacade/remote";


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
