/*
 * Implements RemoteOperatorAdapter by forwarding each operator, operator group and license call to
 * the use-user web service of an EFMServer4_6. Apart from the server, the adapter holds no state.
 * Each method looks up the web service through the server again on every call, and exceptions from
 * the service reach the caller unchanged. Operators correspond to use users, and operator groups
 * to use-user groups.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.idm.remote.server.api.RemoteOperatorAdapter;
import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;

import java.util.List;
import java.util.logging.Logger;

public class RemoteOperatorAdapterImpl implements RemoteOperatorAdapter {
	private static final Logger log = Logger.getLogger(RemoteOperatorAdapterImpl.class.getName());

	/**
	 * Set only in the constructor; if it is null, every method fails with a NullPointerException.
	 */
	private EFMServer4_6 server;

	public RemoteOperatorAdapterImpl(EFMServer4_6 server) {
		this.server = server;
	}

	public UseUserTreeNodeBean getOperators() throws Exception {
		return server.getUseUserWebService().getAllUseUsers();
	}

	public UseUserTreeNodeBean getOperatorById(long operatorId) throws Exception {
		return server.getUseUserWebService().getUseUserById(operatorId);
	}

	public void deleteLicense(int licenseId) throws Exception {
		// License ids are int here, while operator and group ids in this class are long.
		server.getUseUserWebService().deleteLicense(licenseId);
	}

	public void createLicenseForOperator(long useUserId, LicenseBean licenseBean) throws Exception {
		server.getUseUserWebService().createLicenseForUseUser(useUserId, licenseBean);
	}

	public void drawLicense(LicenseBean license) throws Exception {
		// Revoking is an update, not a delete. The flag is set on the caller's bean before the
		// service call, so that bean stays marked revoked even if updateLicense throws.
		license.setRevoked(true);
		server.getUseUserWebService().updateLicense(license);
	}

	public List<LicenseTypeBean> getLicenseTypes() throws Exception {
		return server.getUseUserWebService().getLicenseTypes();
	}

	public void createOperator(UseUserTreeNodeBean useUser, long useUserGroupId) throws Exception {
		// The target group id goes to the service together with the new use-user bean in a single
		// call.
		server.getUseUserWebService().createUseUser(useUser, useUserGroupId);
	}

	public void deleteOperator(long operatorId) throws Exception {
		server.getUseUserWebService().deleteUseUser(operatorId);
	}

	public void createOperatorGroup(UseUserTreeNodeBean useUserGroup) throws Exception {
		server.getUseUserWebService().createUseUserGroup(useUserGroup);
	}

	public void deleteOperatorGroup(long useUserGroupId) throws Exception {
		server.getUseUserWebService().deleteUseGroup(useUserGroupId);
	}

	public void editOperator(UseUserTreeNodeBean useUser) throws Exception {
		server.getUseUserWebService().updateUseUser(useUser);
	}

	public void editOperatorGroup(UseUserTreeNodeBean useUserGroup) throws Exception {
		server.getUseUserWebService().updateUseGroup(useUserGroup);
	}

	public void insertOperatorIntoGroup(long useUserId, long groupId) throws Exception {
		// Membership is changed by id pairs, so neither bean has to be loaded first.
		server.getUseUserWebService().setUseUserIntoGroup(useUserId, groupId);
	}

	public void removeOperatorFromGroup(long useUserId, long groupId) throws Exception {
		server.getUseUserWebService().deleteUseUserFromGroup(useUserId, groupId);
	}

}
