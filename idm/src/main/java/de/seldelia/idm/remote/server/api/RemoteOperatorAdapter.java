/*
 * Server operations on operators, their groups and their licences. Every method may throw whatever
 * the server call raises. Operators and groups both travel as UseUserTreeNodeBean, so a node's
 * role depends on the method it is passed to.
 */
package de.seldelia.idm.remote.server.api;

import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;

import java.util.List;

/**
 * The operators (use users), their groups and licences kept on the server.
 */
public interface RemoteOperatorAdapter {

    UseUserTreeNodeBean getOperators() throws Exception;

    /**
     * The operator is looked up by a long id, while deleteLicense takes an int licence id.
     */
    UseUserTreeNodeBean getOperatorById(long operatorId) throws Exception;

    void deleteLicense(int licenseId) throws Exception;

    void createLicenseForOperator(long useUserId, LicenseBean licenseBean) throws Exception;

    /**
     * Revokes the licence.
     */
    void drawLicense(LicenseBean license) throws Exception;

    List<LicenseTypeBean> getLicenseTypes() throws Exception;

    /**
     * The new operator is created inside the group given by useUserGroupId.
     */
    void createOperator(UseUserTreeNodeBean useUser, long useUserGroupId) throws Exception;

    void deleteOperator(long operatorId) throws Exception;

    void createOperatorGroup(UseUserTreeNodeBean useUserGroup) throws Exception;

    void deleteOperatorGroup(long useUserGroupId) throws Exception;

    void editOperator(UseUserTreeNodeBean useUser) throws Exception;

    void editOperatorGroup(UseUserTreeNodeBean useUserGroup) throws Exception;

    /**
     * Group membership is changed by the two ids alone, with no bean needed.
     */
    void insertOperatorIntoGroup(long useUserId, long groupId) throws Exception;

    void removeOperatorFromGroup(long useUserId, long groupId) throws Exception;
}
