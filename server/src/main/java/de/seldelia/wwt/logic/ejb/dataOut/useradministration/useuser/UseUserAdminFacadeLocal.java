package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.use.user.ACLWhitelistFalcom;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Local business view of the use user administration facade, for callers in the same application.
 * Arguments and results are passed by reference, so an entity handed in or returned is the same
 * object the caller holds. The duplicate checks report a clash through their returned string, and
 * insert and update report one by throwing DuplicateKeyException. That is a checked application
 * exception, so it reaches the caller unchanged. Note the argument order of insertACLWhiteList:
 * unitId, then useUserKey, then whiteListId, then onDevice. Its parameter list in the doc is
 * written in a different order.
 */
@Local
public interface UseUserAdminFacadeLocal {

    /** The JNDI name instructs the container to search for in the JNDI registry when instantiating an entity reference representing the SessionBean interface.*/
    static final String JNDI_NAME ="rts/UseUserAdminFacade/local";

    /** Checks for the duplication of a given user key and name.
     * @param key the user key
     * @param name the user name
     * @param id the user id
     * @return the key and/or name value, an empty string on none or null on deleted user duplication
     */
    String duplicatedUseUserKeyAndName(String key, String name, long id);

    /** Checks for the duplication of a give user key.
     * @param key the user key
     * @param id the user id
     * @return the key, an empty string on none or null on deleted user duplication
     */
    String duplicatedUseUserKey(String key, long id);

    /** Checks for the duplication of a give user name.
     * @param name the user name
     * @param id the user id
     * @return the key, an empty string on none or null on deleted user duplication
     */
    String duplicatedUseUserName(String name, long id);

    /** Checks for the duplication of a give user personal number.
     * @param personalNumber the user personal number
     * @param id the user id
     * @return the key, an empty string on none or null on deleted user duplication
     */
    String duplicatedUseUserPersonalNumber(String personalNumber, long id);

    /** Validates the given user for the existence, duplication of some fields.
     * @param useUser the user
     * @param id the user id
     * @return a message or null
     */
    String validateUseUser(UseUser useUser, long id);

	/** Inserts a given use user in DB and audit DB. Flush of EntityManager(logic DB)
	 * will be done during this method.
	 * @param useUser  the usage user
	 * @return the generated id of the user
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
     * @throws javax.ejb.CreateException thrown on insertion errors
	 */
    Long insertUseUser(UseUser useUser) throws DuplicateKeyException, CreateException;

	/** Inserts a given use user in DB and audit DB.Additional Flush of EntityManager will be done during this method.
	 * @param useUser  the usage user
	 * @return the generated id of the user
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
     * @throws javax.ejb.CreateException thrown on insertion errors
	 */
    Long insertUseUserFlush(UseUser useUser) throws DuplicateKeyException, CreateException;

	/** Sets the group with given id and set the group in a given use user.
	 * @param useUserId the user id
	 * @param useGroupId the group id
	 */
	void addGroupToUser(long useUserId, long useGroupId);

	/** Deletes the groups connection based on use user and group id. Each relation of n : n gets exist also at audit DB.
	 * So this reference should be deleted from logic and audit DB. Entity manager for logic db get flushed.
	 * @param useUserId  the usage user
	 * @param useGroupId  the usage user group
	 */  
	void deleteGroupFromUser(long useUserId, long useGroupId);

	/** Handles the usage users of the group with given id.
     * @param id the use group id
     * @param unitId the logged unit id
     */
	void getAllUseUserFromUseGroup(long id, long unitId);

    /** Updates a given user in DB.
     * @param useUser the usage user
     * @return the state of the action
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
     */
    boolean updateUseUser(UseUser useUser) throws DuplicateKeyException;

    /** Deletes the user with given id.
     * @param id the usage user id
     * @param module the calling module
     * @return the state of the action
     */
    boolean deleteUseUser(long id, ModuleType module);

    /** Deletes the user with given id.
     * @param id the usage user id
     * @return the state of the action
     */
    boolean deleteUseUser(long id);

    /** Returns the collection of all existing users (not deleted).
     * @return the collection of all users (not deleted)
     */
	List<UseUser> getAllUseUsers();

    /** Returns the collection of all deleted users.
     * @return the collection of all deleted users
     */
    List<UseUser> getAllDeletedUseUsers();
	
	/** Returns the colelction of all users including deleted (existing entities in DB)
     * @return the collection of all users including deleted (existing entities in DB)
     */
    List<UseUser> getAllUseUsersIncludeDeleted();

    /** Returns the collection of all users which related to a group with given id.
     * @param id the use group id
     * @return the collection of all users which related to a group with given id
     */
	List<UseUser> getUseUsersByUseGroupId(long id);

    /** Returns the user with given description .
     * @param description the user description
     * @return the user or null
     */
    UseUser getUseUserByDiscription(String description);

    /** Returns the user with given id .
     * @param id the user id
     * @return the user
     */
	UseUser getUseUserById(long id);

    /** Returns the user with given key .
     * @param key the user key
     * @return the user with given key (not deleted)
     */
    UseUser getUseUserByKey(String key);

    /** Returns the user with given key including deleted.
     * @param key the user key
     * @return the user with given key including deleted
     */
    UseUser getDeletedByKey(String key);

    /** Removes the given user from DB.
     * @param value the user
     */
    void removeUseUser(UseUser value);

    /** Returns the collection of all users with given key.
     * @param key the user key
     * @return the collection of all users with given key
     */
    List<UseUser> findUseUserByKey(String key);

    /** Returns the collection of all users with given personal number.
     * @param personalNumber the user personal number
     * @return the collection of all users with given personal number
     */
    List<UseUser> findUseUserByPersonalNumber(String personalNumber);

    /** Returns the collection of all users with given personal number including deleted users.
     * @param personalNumber the user personal number
     * @return the collection of all users with given personal number including deleted users
     */
    List<UseUser> findUseUserByPersonalNumberInclDeleted(String personalNumber);

    /** Returns the collection of all users like give user key .
     * @param key the user key
     * @return the collection of all users like key
     */
    List<UseUser> findUseUserLikeKey(String key);
    
    /** 
     * Returns list of deleted use users with given key.
     * @param key the user key
     * @return the deleted users with given key
     */
    List<UseUser> findDeletedByKey(String key);

    /** 
     * Returns list of deleted use users with given person no.
     * @param personalNumber the user personal number
     * @return the deleted users with given personal number
     */
    List<UseUser> findDeletedByPersNo(String personalNumber);

    /** Inserts a ACL whitelist in DB.
     * @param whiteListId the ID of whitelist key
     * @param useUserKey the key id
     * @param unitId the unit id
     * @param onDevice the device availibility
     * @return the generated id
     */
    Long insertACLWhiteList(long unitId, String useUserKey, int whiteListId, boolean onDevice);

    /** Updates a given ACL whitelist entry in DB
     *
     * @param whitelist the ACL whitelist with given id
     * @return the state of action
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
     */
    boolean updateACLWhiteList(ACLWhitelistFalcom whitelist) throws DuplicateKeyException;

    /**
     * Retrieve All ACL Whitelist
     * @return the list of ACL whitelist
     */
    List<ACLWhitelistFalcom> findAllAclWhitelist();

    /**
     * Retrieve ACL Whilelist based on ACL Whitelist Id
     *
     * @param ACLwhiteListId the ID of ACL whitelist
     * @return the ACl whitelist
     */
    ACLWhitelistFalcom findACLWhitelistById(int ACLwhiteListId);

    /**
     * Retrive ACL Whitelist based on User Unit
     * @param unitId the unit id
     * @return the list of acl whitelist
     */
    List<ACLWhitelistFalcom> findACLWhitelistByUnitId(long unitId);

    /**
     * Retrieve ACL Whitelist based on User Key Id
     * @param userKeyId the use user key id
     * @return the ACL Whitelist
     */
    ACLWhitelistFalcom findACLWhitelistByUseUserKeyId(String userKeyId);

    /**
     * Retrieve ACL Whitelist based on whiteList id
     * @param whiteListId the whitelist id
     * @return ACL Whitelist
     */
    ACLWhitelistFalcom findACLWhitelistByWhiteListId(int whiteListId);

    /**
     * Retrieve acl whitelist by On Device Availibility
     * @param onDevice the boolean of on device
     * @return the acl Whitelist
     */
    List<ACLWhitelistFalcom> findACLWhitelistByOnDevice(boolean onDevice);

    /**
     * Retrive ACL Whitelist based on Unit Id and OnDevice Availibility
     * @param unitId the unit id
     * @param onDevice the boolean value of on Device availibility
     * @return the ACL whitelist
     */
    List<ACLWhitelistFalcom> findACLWhitelistByUnitIdandOnDevice (long unitId, boolean onDevice);

    /**
     * Retrieve the value of Maximal ACL Whitelist
     * @return the maximal whitelist id
     */
    int findACLWhitelistByMaxwhiteListId();

    /**
     * Returns the ACL Whitelist for given unit id and use user key.
     * @param unitId the unit id
     * @param useUserKey the use user key id
     * @return the ACL Whitelist
     */
    ACLWhitelistFalcom findACLWhitelistByUnitIdandKeyId(long unitId, String useUserKey);

    /**
     * Returns the highest available ID in the ACLWhitelist for a particular
     * unit id.
     * @param unitId the unit id
     * @return the max ACL whitelist Id
     */
    int findMaxACLWhitelistId(long unitId);

    /**
     * Returns the Minimal Available ACL Whitelist
     * @param unitId the unit id
     * @return ACL Whitelist
     */
    ACLWhitelistFalcom findMinAvailableACLWhitelist(long unitId);

    /**
     * Returns boolean for ACL Whitelist Duplication. (True/False)
     * @param unitId the unit id
     * @param useUserKey the use user key id
     * @param onDevice the boolean whether ob device availibility or not
     * @return the value whether this key,unit,ondevice available or not
     */
    boolean findACLWhitelistDuplicate(long unitId, String useUserKey, boolean onDevice);

    /**
     * Returns ACL Whitelist based on unitId, Key, and OnDevice Availibility
     * @param unitId the unit id
     * @param useUserKey the use user key id
     * @param onDevice the device availibility
     * @return the ACL Whitelist
     */
    ACLWhitelistFalcom findACLWhiteListByKeyUnitIdAndOnDevice(long unitId, String useUserKey, boolean onDevice);

}
