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
 * This interface covers the Seldelia internal clients communicating with the UseUser web service
 */
@Path("useUser")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public interface UseUserWebServiceClient {
	
	/** this duplicates with the name attribute */
	String DUPLICATED_NAME = "name";
	
	/** this duplicates with the personal number attribute */
	String DUPLICATED_PERS_NUMBER = "personalNumber";
	
	/** this duplicates with a deleted personal number */
	String DUPLICATED_PERS_NUMBER_DELETED = "personalNumberDeleted";
	
	/** this duplicates with the use user key */
	String DUPLICATED_USE_USER_KEY = "key";
	
	/** this duplicates with a deleted use user key */
	String DUPLICATED_USE_USER_KEY_DELETED = "keyDeleted";
	
	/** this duplicates with the use user key and name */
	String DUPLICATED_KEY_AND_NAME = "keyName";
	
	/** this duplicates with a deleted use user key and name */
	String DUPLICATED_KEY_AND_NAME_DELETED = "keyNameDeleted";
	
    /** 
     * get a collection of all useUser as list
     * @throws Exception if a problem occurs
     * @return all use users available
     **/
    @POST
    @Path("allUseUsers")
	UseUserTreeNodeBean getAllUseUsers() throws Exception ;

    /** 
     * get a UseUser as UseUserTreeNodeBean given by id
     * 
     * @param id the UseUser id
     * @throws Exception if a problem occurs
     * @return the found UseUser
     **/
    @POST
    @Path("useUser/{id}")
	UseUserTreeNodeBean getUseUserById(@PathParam("id") long id) throws Exception;

    /** 
     * validate a UseUser given as UseUserTreeNodeBean
     * 
     * @param useUser the UseUser
     * @param edit indicates that the user has been edited
     * @throws Exception if a problem occurs
     * @return the error text found at the validation process (maybe a duplication)
     **/
    @POST
    @Path("validateUseUser/{update}")
	String validateUseUser(UseUserTreeNodeBean useUser, @PathParam("update") boolean edit) throws Exception;

    /** 
     * delete Use user
     * 
     * @param id id of UseUser to be deleted
     * @throws Exception if a problem occurs
     **/
    @POST
	@Path("deleteUseUser/{id}")
	void deleteUseUser(@PathParam("id") long id) throws Exception;

    /** 
     * update Use user
     * 
     * @param user the use user
     * @throws Exception if a problem occurs
     * @return the updated user
     **/
    @POST
	@Path("updateUseUser")
	UseUserTreeNodeBean updateUseUser(UseUserTreeNodeBean user) throws Exception;
    
    /** 
     * create Use user
     * 
     * @param user the UseUser
     * @param managingGroupID the managingGroupID
     * @throws Exception if a problem occurs
     * @return the created user
     **/
    @POST
	@Path("createUseUser/{useUserGroupId}")
	UseUserTreeNodeBean createUseUser(UseUserTreeNodeBean user, @PathParam("useUserGroupId") long managingGroupID) throws Exception;

    
    /** 
     * create use group
     * 
     * @param group the use group
     * @throws Exception if a problem occurs
     * @return the created group
     **/
    @POST
	@Path("createUseGroup")
	UseUserTreeNodeBean createUseUserGroup(UseUserTreeNodeBean group) throws Exception;

    /** 
     * delete UseUserGroup
     * 
     * @param id id of UseUserGroup to delete
     * @throws Exception if a problem occurs
     **/
    @POST
	@Path("deleteUseGroup/{id}")
	void deleteUseGroup(@PathParam("id") long id) throws Exception;
    
    /** 
     * update UseUserGroup
     * 
     * @param group the use group to update
     * @throws Exception if a problem occurs
     * @return the updated group
     **/
    @POST
	@Path("updateUseGroup")
	UseUserTreeNodeBean updateUseGroup(UseUserTreeNodeBean group) throws Exception;
    
    /** 
     * setUseUserIntoGroup
     * puts a particular use user into the given group
     * 
     * @param useUserId the use user ID
     * @param groupId the group ID 
     * @throws Exception if a problem occurs
     **/
    @POST
    @Path("useUserIntoGroup/{useUserId}/{useGroupId}")
	void setUseUserIntoGroup(@PathParam("useUserId") long useUserId, @PathParam("useGroupId") long groupId) throws Exception;

    /** 
     * removal of the given userGroup relationship
     * 
     * @param deletedUserId the ID of the use user to remove
     * @param groupId the group ID
     * @throws Exception if a problem occurs
     **/
    @POST
    @Path("deleteUseUserFromGroup/{useUserId}/{useGroupId}")
	void deleteUseUserFromGroup(@PathParam("useUserId") long deletedUserId, @PathParam("useGroupId") long groupId) throws Exception;

    /** 
     * create a license for the given UseUserTreeNode
     * 
     * @param userId the UseUser which holds the license
     * @param newLicense the new license
     * @throws Exception if a problem occurs
     **/
    @POST
    @Path("createLicenseForUseUser/{useUserId}")
    void createLicenseForUseUser(@PathParam("useUserId") long userId, LicenseBean newLicense) throws Exception;
    
    /** 
     * delete a license
     * 
     * @param id id of license to be deleted
     * @throws Exception if a problem occurs
     **/
    @POST
	@Path("deleteLicense/{id}")
    void deleteLicense(@PathParam("id") int id) throws Exception;

    /** 
     * update a license
     * 
     * @param license the license
     * @throws Exception if a problem occurs
     */
    @POST
	@Path("updateLicense")
    void updateLicense(LicenseBean license) throws Exception;
    
    /** 
     * get all available LicenseTypes
     * 
     * @throws Exception if a problem occurs
     * @return the License type list
     **/
    @POST
    @Path("licenseTypes")
    List<LicenseTypeBean> getLicenseTypes() throws Exception;
}
