/*
 * Serves the use-user, group and license REST calls by delegating to the admin facade; the
 * user-admin facade is used only to find the caller's account. JAX-RS injects the servlet request,
 * and getTenantId reads its principal name, so creating a user or group stamps it with that
 * account's tenant. Beans from the client are unpacked into single arguments, or into a UseUser
 * for validation, and license types come back as LicenseTypeBean.
 */
package de.seldelia.util.rest.server;

import de.seldelia.admin.ejb.AdminFacadeLocal;
import de.seldelia.util.rest.RESTUtil;
import de.seldelia.util.rest.interfaces.UseUserWebServiceClient;
import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.use.license.LicenseType;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response.Status;

/**
 * Server side of UseUserWebServiceClient: hands the calls on to the AdminFacade. New use users and
 * groups belong to the tenant of the logged-in account.
 */
public class UseUserWebService implements UseUserWebServiceClient {

	private final AdminFacadeLocal adminFacade;

	private final UserAdminFacadeLocal userAdminFacade;

	/**
	 * Injected by the JAX-RS runtime; it stays null when the class is built outside a request,
	 * which getTenantId treats as not logged in.
	 */
	@Context
	private HttpServletRequest request;

	public UseUserWebService() throws NamingException {
		InitialContext context = new InitialContext();
		adminFacade = (AdminFacadeLocal) context.lookup(AdminFacadeLocal.JNDI_NAME);
		userAdminFacade = (UserAdminFacadeLocal) context.lookup(UserAdminFacadeLocal.JNDI_NAME);
	}

	/**
	 * the tenant of the account that made the request
	 */
	protected int getTenantId() {
		Account account = null;
		// The name is matched through getAccountByUsernameIgnoreTenant, because the tenant is not
		// yet known at this point.
		if (request != null && request.getUserPrincipal() != null) {
			account = userAdminFacade.getAccountByUsernameIgnoreTenant(request.getUserPrincipal().getName());
		}
		// No request, no principal, no matching account or an account without a tenant all end in
		// an UNAUTHORIZED error.
		if (account == null || account.getTenantId() == null) {
			RESTUtil.throwResponseError(Status.UNAUTHORIZED, "no logged-in account with a tenant", null, null);
		}
		return account.getTenantId();
	}

	/**
	 * Copies id, name, personnel number, key id, description and the mechanic flag; no group or
	 * license data is carried over.
	 */
	protected UseUser toUseUser(UseUserTreeNodeBean bean) {
		UseUser useUser = new UseUser();
		useUser.setId(bean.getId());
		useUser.setName(bean.getName());
		useUser.setPersonalNumber(bean.getPersonnelNo());
		useUser.setKeyId(bean.getKeyId());
		useUser.setDescription(bean.getDesc());
		useUser.setMechanic(bean.isMechanic());
		return useUser;
	}

	@Override
	public UseUserTreeNodeBean getAllUseUsers() throws Exception {
		return adminFacade.getAllUseUsers();
	}

	@Override
	public UseUserTreeNodeBean getUseUserById(long id) throws Exception {
		return adminFacade.getUseUserById(id);
	}

	@Override
	public String validateUseUser(UseUserTreeNodeBean useUser, boolean edit) throws Exception {
		// Validation works on a new UseUser built from the bean, not on a stored entity.
		return adminFacade.validateUseUser(toUseUser(useUser), edit);
	}

	@Override
	public void deleteUseUser(long id) throws Exception {
		adminFacade.deleteUseUser(id);
	}

	@Override
	public UseUserTreeNodeBean updateUseUser(UseUserTreeNodeBean user) throws Exception {
		// The id selects the user to change; name, personnel number, key id, description and
		// mechanic flag are the new values.
		return adminFacade.updateUseUser(user.getId(), user.getName(), user.getPersonnelNo(), user.getKeyId(), user.getDesc(), user.isMechanic());
	}

	@Override
	public UseUserTreeNodeBean createUseUser(UseUserTreeNodeBean user, long managingGroupID) throws Exception {
		// The tenant comes from the caller's account, not from the bean, and getTenantId runs as
		// an argument, so a caller without a tenant fails before the facade is called.
		return adminFacade.createUseUser(user.getName(), user.getPersonnelNo(), user.getKeyId(), user.getDesc(), user.isMechanic(), managingGroupID, getTenantId());
	}

	@Override
	public UseUserTreeNodeBean createUseUserGroup(UseUserTreeNodeBean group) throws Exception {
		return adminFacade.createUseUserGroup(group.getName(), group.getDesc(), getTenantId());
	}

	@Override
	public void deleteUseGroup(long id) throws Exception {
		adminFacade.deleteUseGroup(id);
	}

	@Override
	public UseUserTreeNodeBean updateUseGroup(UseUserTreeNodeBean group) throws Exception {
		// Groups carry only id, name and description through this call.
		return adminFacade.updateUseGroup(group.getId(), group.getName(), group.getDesc());
	}

	@Override
	public void setUseUserIntoGroup(long useUserId, long groupId) throws Exception {
		adminFacade.setUseUserIntoGroup(useUserId, groupId);
	}

	@Override
	public void deleteUseUserFromGroup(long deletedUserId, long groupId) throws Exception {
		adminFacade.deleteUseUserFromGroup(deletedUserId, groupId);
	}

	@Override
	public void createLicenseForUseUser(long userId, LicenseBean newLicense) throws Exception {
		// The license type goes on as the bean gives it, whereas updateLicense first resolves it
		// to an entity by id.
		adminFacade.createLicenseForUseUser(userId, newLicense.getStartTime(), newLicense.getLicenseType(), newLicense.getRemark());
	}

	@Override
	public void deleteLicense(int id) throws Exception {
		adminFacade.deleteLicense(id);
	}

	@Override
	public void updateLicense(LicenseBean license) throws Exception {
		// The bean's type id is resolved through getLicenseTypeById before the update, and the
		// revoked flag is passed along.
		adminFacade.updateLicense(license.getId(), license.getStartTime(), adminFacade.getLicenseTypeById(license.getLicenseType()),
				license.getRemark(), license.isRevoked());
	}

	@Override
	public List<LicenseTypeBean> getLicenseTypes() throws Exception {
		List<LicenseTypeBean> beans = new ArrayList<LicenseTypeBean>();
		for (LicenseType type : adminFacade.getLicenseTypes()) {
			// Each LicenseType becomes a new bean with id, name, description, duration and
			// duration type, kept in the facade's order.
			beans.add(new LicenseTypeBean(type.getId(), type.getName(), type.getDescription(), type.getDuration(), type.getDurationType()));
		}
		return beans;
	}
}
