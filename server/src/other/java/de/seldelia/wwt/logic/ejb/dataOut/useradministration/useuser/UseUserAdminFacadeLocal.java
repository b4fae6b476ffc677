/*
 * Declares the in-container view of the use-user administration facade, which
 * UseUserAdminFacadeBean implements. Callers validate a user, then insert, update or soft-delete
 * it, and look users up by id, key, description, personal number or group.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * This interface is defining the local interface of the use user admin facade.
 */

@Local
public interface UseUserAdminFacadeLocal {
	/**
	 * Lookup name for callers in the same container, with the same "/local" suffix the bean uses
	 * when it looks up other facades.
	 */
	public static final String JNDI_NAME = "rts/UseUserAdminFacade/local"; 
	/**
	 * Each check skips the user with the given id and returns null when nothing conflicts, else a
	 * code such as "key" or "keyDeleted". validateUseUser checks personal number, then key, then
	 * key and name, and returns the first code found.
	 */
	public String duplicatedUseUserKeyAndName(String key, String name, long id);
	public String duplicatedUseUserKey(String key, long id);
	public String duplicatedUseUserPersonalNumber(String personalNumber, long id);
	public String validateUseUser(UseUser checkUseUser, long id );
	
	/**
	 * Validates with id -1 so no stored user is skipped. Throws DuplicateKeyException carrying the
	 * conflict code and returns the generated id.
	 */
	public Long insertUseUser(UseUser useUser) throws DuplicateKeyException, CreateException;
	public Long insertUseUserFlush(UseUser useUser) throws DuplicateKeyException, CreateException;
	public void addGroupToUser(long useUserId, long useGroupId);
	public boolean updateUseUser(UseUser useUser) throws DuplicateKeyException;
	/**
	 * Soft delete that sets the deleted flag and module, and returns false if any exception
	 * occurred. The one-argument form passes ModuleType.WEB.
	 */
	public boolean deleteUseUser(long id, ModuleType module);
	public boolean deleteUseUser(long id);
	public List<UseUser> getAllUseUsers();
	public List<UseUser> getAllDeletedUseUsers();
	public List<UseUser> getAllUseUsersIncludeDeleted();
	public List<UseUser> getUseUsersByUseGroupId(long groupId);
	public UseUser getUseUserByDiscription(String useUserDescription);
	public UseUser getUseUserById(long useUserId);
	public UseUser getUseUserByKey(String keyId);
	public UseUser getDeletedByKey(String keyId);
	/**
	 * Removes the entity itself, unlike deleteUseUser.
	 */
	public void removeUseUser(UseUser useUser);
	public List<UseUser> findUseUserByKey(String key);
	public List<UseUser> findUseUserByPersonalNumber(String personalNumber);
	public List<UseUser> findUseUserLikeKey(String key);
	public List<UseUser> findDeletedByKey(String name);
}
