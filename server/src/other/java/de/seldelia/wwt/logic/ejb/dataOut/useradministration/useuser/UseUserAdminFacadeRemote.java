/*
 * Declares the same operations as the local view for clients outside the container; the same bean
 * implements both interfaces.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Remote;

/**
 *  This interface is defining the remote interface of the use user admin facade.
 */
@Remote
public interface UseUserAdminFacadeRemote {
	/**
	 * Remote lookup name, built like the local one but ending in "/remote".
	 */
	public static final String JNDI_NAME = "rts/UseUserAdminFacade/remote"; 
	public String duplicatedUseUserKeyAndName(String key, String name, long id);
	public String duplicatedUseUserKey(String key, long id);
	public String duplicatedUseUserPersonalNumber(String personalNumber, long id);
	public String validateUseUser(UseUser checkUseUser, long id );
	
	/**
	 * On success, unit-user refreshes are triggered for every group of the new user.
	 */
	public Long insertUseUser(UseUser useUser) throws DuplicateKeyException, CreateException;
	/**
	 * Flushes the entity manager after inserting, so database errors surface inside this call.
	 */
	public Long insertUseUserFlush(UseUser useUser) throws DuplicateKeyException, CreateException;
	public void addGroupToUser(long useUserId, long useGroupId);
	public boolean updateUseUser(UseUser useUser) throws DuplicateKeyException;
	public boolean deleteUseUser(long id, ModuleType module);
	public boolean deleteUseUser(long id);
	/**
	 * getAllUseUsers and getAllDeletedUseUsers hide the "unknown" placeholder user from callers
	 * outside the superadmin role; getAllUseUsersIncludeDeleted does not filter.
	 */
	public List<UseUser> getAllUseUsers();
	public List<UseUser> getAllDeletedUseUsers();
	public List<UseUser> getAllUseUsersIncludeDeleted();
	/**
	 * Returns only non-deleted members, or an empty list when the group is not found.
	 */
	public List<UseUser> getUseUsersByUseGroupId(long groupId);
	public UseUser getUseUserByDiscription(String useUserDescription);
	public UseUser getUseUserById(long useUserId);
	/**
	 * getUseUserByKey escapes non-Latin-1 characters in the key before the lookup and returns the
	 * first match or null. getDeletedByKey passes the key unchanged.
	 */
	public UseUser getUseUserByKey(String keyId);
	public UseUser getDeletedByKey(String keyId);
	public void removeUseUser(UseUser useUser);
	public List<UseUser> findUseUserByKey(String key);
	public List<UseUser> findUseUserByPersonalNumber(String personalNumber);
	public List<UseUser> findUseUserLikeKey(String key);
	public List<UseUser> findDeletedByKey(String name);

}
