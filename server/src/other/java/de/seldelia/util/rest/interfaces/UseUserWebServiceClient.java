package de.seldelia.util.rest.interfaces;

import de.seldelia.util.useuser.LicenseBean;
import de.seldelia.util.useuser.LicenseTypeBean;
import de.seldelia.util.useuser.UseUserTreeNodeBean;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * interface for use user webservice
 */
@Path("useUser")
@Produces({"application/xml","application/json"})
@Consumes({"application/xml","application/json"})
public interface UseUserWebServiceClient {

	/**
	 * @return gets tree structure of use users and groups
	 * @throws Exception
	 */
	@POST
	@Path("allUseUsers")
	public UseUserTreeNodeBean getAllUseUsers() throws Exception;

	/**
	 * gets an specific useUser
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("useUser/{id}")
	public UseUserTreeNodeBean getUseUserById(@PathParam ("id") long id) throws Exception;

	/**
	 * deletes a use user with specified id
	 * @param id
	 * @throws Exception
	 */
	@POST
	@Path("deleteUseUser/{id}")
	public void deleteUseUser(@PathParam ("id") long id) throws Exception;


	/**
	 * updates an use user
	 * @param useUser
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("updateUseUser")
	public UseUserTreeNodeBean updateUseUser(UseUserTreeNodeBean useUser) throws Exception;

	/**
	 * creates an new use user
	 * @param useUser
	 * @param useUserGroupId
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("createUseUser/{useUserGroupId}")
	public UseUserTreeNodeBean createUseUser(UseUserTreeNodeBean useUser, @PathParam ("useUserGroupId") long useUserGroupId) throws Exception;

	/**
	 * creates an use user group
	 * @param useGroup
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("createUseGroup")
	public UseUserTreeNodeBean createUseUserGroup(UseUserTreeNodeBean useGroup) throws Exception;

	/**
	 * deletes a use user group
	 * @param id
	 * @throws Exception
	 */
	@POST
	@Path("deleteUseGroup/{id}")
	public void deleteUseGroup(@PathParam("id") long id) throws Exception;

	/**
	 * updates a use user group
	 * @param useGroup
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("updateUseGroup")
	public UseUserTreeNodeBean updateUseGroup(UseUserTreeNodeBean useGroup) throws Exception;

	/**
	 * sets a use user in a group
	 * @param useUserId
	 * @param useGroupId
	 * @throws Exception
	 */
	@POST
	@Path("useUserIntoGroup/{useUserId}/{useGroupId}")
	public void setUseUserIntoGroup(@PathParam("useUserId") long useUserId, @PathParam("useGroupId") long useGroupId) throws Exception;

	/**
	 * removes an use user from a group
	 * @param useUserId
	 * @param useGroupId
	 * @throws Exception
	 */
	@POST
	@Path("deleteUseUserFromGroup/{useUserId}/{useGroupId}")
	public void deleteUseUserFromGroup(@PathParam("useUserId") long useUserId, @PathParam("useGroupId") long useGroupId) throws Exception;

	/**
	 * create a license for an use user
	 * @param useUserId
	 * @param licenseBean
	 * @throws Exception
	 */
	@POST
	@Path("createLicenseForUseUser/{useUserId}")
	public void createLicenseForUseUser(@PathParam("useUserId") long useUserId, LicenseBean licenseBean) throws Exception;

	/**
	 * deletes a license with specified id
	 * @param id
	 * @throws Exception
	 */
	@POST
	@Path("deleteLicense/{id}")
	public void deleteLicense(@PathParam("id") int id) throws Exception;

	/**
	 * updates a license
	 * @param licenseBean
	 * @throws Exception
	 */
	@POST
	@Path("updateLicense")
	public void updateLicense(LicenseBean licenseBean) throws Exception;

	/**
	 * @return gets all license types
	 * @throws Exception
	 */
	@POST
	@Path("licenseTypes")
	public List<LicenseTypeBean> getLicenseTypes() throws Exception;
}
