/*
 * Exposes to clients outside the container the same operations as UseFacadeLocal, bound under its
 * own JNDI_NAME and implemented by UseFacadeBean. Users, groups and cache entries are read and
 * written through the bean's admin facades and cache DAO.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

@Remote
public interface UseFacadeRemote {

	/**
	 * Some constants for this interface
	 * 
	 * @constant The JNDI-Name, UseFacadeBean is bound to
	 */
	public static final String	JNDI_NAME	= "rts/UseFacade/remote";

	public long addGroup(String name, String pDescription, ModuleType module) throws CreateException;

	public void updateGroup(String name, String newName, String pDescription, ModuleType module) throws GroupNotFoundException, GroupNameAlreadyExistsException;

	public void removeGroup(String name, ModuleType module) throws RemoveException, GroupNotFoundException;

	public void removeGroup(long groupId, ModuleType module) throws RemoveException, GroupNotFoundException;

	/**
	 * Every lookup failure, including no match, comes back as UserNotFoundException carrying the
	 * cause's message.
	 */
	public UseUser getUser(String key) throws UserNotFoundException;

	public void addUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws CreateException, GroupNotFoundException;

	public void addUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module) throws CreateException, GroupNotFoundException;

	public UseUser getUserByPersonalNumber(String personalNumber) throws UserNotFoundException;

	public UseUser getUser(long userId) throws UserNotFoundException;

	public void updateUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws UserNotFoundException, GroupNotFoundException;

	public void updateUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module) throws UserNotFoundException, GroupNotFoundException;

	public String getGroupName(long groupId) throws GroupNotFoundException;

	public void removeUserByKey(String key) throws RemoveException, UserNotFoundException;

	/**
	 * Deletes every user with the key for the module. removeUserByKey, in contrast, removes the
	 * one user looked up by key. No match throws UserNotFoundException.
	 */
	public void removeUserByExactKey(String key, ModuleType module) throws RemoveException, UserNotFoundException;

	public List<UseUser> getUsers(String groupName) throws GroupNotFoundException;

	public long getUserIdByKey(String key) throws UserNotFoundException;

	/**
	 * Reads the cache entry by unit ID. It throws FinderException when there is no entry, when the
	 * entry has no user ID, or when the lookup fails with an EJBException.
	 */
	public long getUserIdForUnit(long units) throws FinderException;

	public UseCache getCache(long unitId);

	/**
	 * If an entry exists, the current time becomes the end and end-receive time of its history.
	 * The history is then written through the event persister and unlinked from the cache, and the
	 * cache is removed. A missing entry is ignored.
	 */
	public void deleteCache(long unitId);

	public void deleteCache(UnitModel unitModel);
	
	public List<UseCache> findAllUseCache();
	
	public UseCache findByUnitId(long unitId);

}
