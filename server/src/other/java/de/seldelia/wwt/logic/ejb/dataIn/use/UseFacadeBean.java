package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * facade from send parts to interface of logic-module
 * 
 * 
 */
@Stateless(name = "UseFacade")
@Remote(UseFacadeRemote.class)
@Local(UseFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UseFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UseFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class UseFacadeBean implements UseFacadeLocal, UseFacadeRemote {

	/**
	 * Shared by all pooled instances; it is static and has no per-call state.
	 */
	private static final Log	log							= LogFactory.getLog(UseFacadeBean.class);

	/** service class for user administration */
	@EJB
	private UseUserAdminFacadeLocal		useUserAdminFacade			= null;
	/**
	 * Group lookups, inserts, updates and removals all go through this facade; the bean never
	 * touches UseGroup rows directly.
	 */
	@EJB
	private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade	= null;

	/**
	 * Used only by deleteCache, to write the history helper entries before the cache entry is
	 * removed.
	 */
	@EJB
	private EventPersisterFacadeLocal	eventPersisterFacade;

	@PersistenceContext(unitName = "rts")
	private EntityManager				entityManager				= null;

	/**
	 * Stays null until initImpl runs, so nothing may use it from a constructor or field
	 * initializer.
	 */
	private UseCacheDAO					useCacheDAO					= null;

	/**
	 * Runs after injection, so entityManager is already set. Creating the DAO in a field
	 * initializer would pass a null entity manager.
	 */
	@PostConstruct
	private void initImpl() {
		useCacheDAO = UseCacheDAO.newInstance(entityManager);
	}

	/**
	 * creates group for users.
	 * 
	 * @param name name of group
	 * @param description description of group
	 * @return id of generated group
	 * @throws CreateException if creating new group is not possible
	 */
	@Override
	@Business(viewType = "both")
	public long addGroup(String name, String description, ModuleType module) throws CreateException {
		// Soft-deleted groups are included, so an old group with this name is revived instead of a
		// second row with the same name being inserted. Outcomes: none found inserts, deleted
		// found revives, active found throws CreateException.
		UseGroup value = this.useUserGroupAdminFacade.getUseGroupByNameIncludeDeleted(name);
		if (value == null) {
			value = new UseGroup();
			value.setName(name);
			value.setDescription(description);
			value.setModule(module);
			this.useUserGroupAdminFacade.insertUseGroup(value);
			return value.getId();
		} else if (value != null && value.getDeleted() == true) {
			value.setDeleted(false);
			value.setName(name);
			value.setDescription(description);
			value.setModule(module);
			this.useUserGroupAdminFacade.updateUseGroup(value);
			return value.getId();
		} else {
			// Only an active group with this name ends up here.
			UseFacadeBean.log.debug("addGroup() - group already exists: " + name);
			throw new CreateException("group already exists: " + name);
		}
	}

	/**
	 * changes the name and/or description of an existing group.
	 * 
	 * @param name name of group that is changed
	 * @param newName new name of group
	 * @param description new description of group
	 */
	@Override
	@Business(viewType = "both")
	public void updateGroup(String name, String newName, String description, ModuleType module) throws GroupNotFoundException, GroupNameAlreadyExistsException {
		// Only an active group is found by name. The module is always overwritten, while a null
		// newName or description keeps the current value.
		UseGroup group = this.useUserGroupAdminFacade.getUseGroupByName(name);
		if (group != null) {
			group.setModule(module);
			if (newName != null) {
				group.setName(newName);
			}
			if (description != null) {
				group.setDescription(description);
			}
			// A rename that collides with another group's name surfaces as DuplicateKeyException
			// and is reported as GroupNameAlreadyExistsException.
			try {
				this.useUserGroupAdminFacade.updateUseGroup(group);
			} catch (DuplicateKeyException ex) {
				throw new GroupNameAlreadyExistsException();
			}
		} else {
			throw new GroupNotFoundException();
		}
	}

	/**
	 * removes the group.
	 * 
	 * @param name name of group that is changed
	 */
	@Override
	@Business(viewType = "both")
	public void removeGroup(String name, ModuleType module) throws RemoveException, GroupNotFoundException {
		UseGroup group = this.useUserGroupAdminFacade.getUseGroupByName(name);
		if (group != null) {
			// The group is tagged with the given module before removal.
			group.setModule(module);
			this.useUserGroupAdminFacade.removeUseGroup(group);
		} else {
			UseFacadeBean.log.info("No Group found with name: " + name);
			throw new GroupNotFoundException();
		}
	}

	/**
	 * removes the group.
	 * 
	 * @param groupId id of group to remove
	 */
	@Override
	@Business(viewType = "both")
	public void removeGroup(long groupId, ModuleType module) throws RemoveException, GroupNotFoundException {
		// Every exception from deleteUseGroup, whatever its cause, reaches the caller as
		// GroupNotFoundException; the cause is only logged.
		try {
			this.useUserGroupAdminFacade.deleteUseGroup(groupId, module);
		} catch (Exception e) {
			UseFacadeBean.log.error("runs into ", e);
			throw new GroupNotFoundException();
		}
	}

	/**
	 * Gives the user for a given key.
	 * 
	 * @param key key of user
	 * @return userModel
	 * @throws UserNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public UseUser getUser(String key) throws UserNotFoundException {
		// The catch also catches the UserNotFoundException thrown just above, so for key "k" the
		// message becomes "getUser for k runs into no user found for key k".
		try {
			UseUser user = this.useUserAdminFacade.getUseUserByKey(key);
			if (user == null) {
				throw new UserNotFoundException("no user found for key " + key);
			}
			return user;
		} catch (Exception ex) {
			throw new UserNotFoundException("getUser for " + key + " runs into " + ex.getMessage());
		}
	}

	/**
	 * adds a user to the useruser system.
	 * 
	 * @param name name of user
	 * @param description description of user
	 * @param groupNames list of group names of user
	 * @param key the uuid or similar of a user
	 * @throws CreateException if user with same key exists
	 * @throws GroupNotFoundException if a group could not be found
	 */
	@Override
	@Business(viewType = "both")
	public void addUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws CreateException, GroupNotFoundException {
		// Active and soft-deleted users with this key are looked up separately. None at all
		// inserts a new user, only deleted ones revive one, and an active one throws
		// CreateException.
		Collection<UseUser> col = this.useUserAdminFacade.findUseUserByKey(key);

		Collection<UseUser> colDeleted = this.useUserAdminFacade.findDeletedByKey(key);

		if (col.size() == 0)// User not found
		{
			if (colDeleted.size() == 0) {
				// User doesn't even exist in deleted state.
				UseUser value = new UseUser();
				value.setName(name);
				value.setDescription(description);
				value.setModule(module);
				// Groups are resolved before the insert, so an unknown group name throws
				// GroupNotFoundException and nothing is inserted. A null groupNames throws
				// NullPointerException.
				this.assignGroupsToUser(groupNames, value);
				value.setKeyId(key);

				this.useUserAdminFacade.insertUseUser(value);
			} else {
				// The User was previously deleted
				// Mark it as not deleted.
				Iterator<UseUser> it = colDeleted.iterator();
				// Only the first deleted user with this key is revived; any others stay deleted.
				if (it.hasNext()) {
					UseUser userValue = it.next();
					// Replaces the revived user's groups completely rather than merging with the
					// old ones.
					this.assignGroupsToUser(groupNames, userValue);
					userValue.setDeleted(false);
					userValue.setName(name);
					userValue.setDescription(description);
					userValue.setModule(module);
					this.useUserAdminFacade.updateUseUser(userValue);
				}

			}
		} else {
			throw new CreateException("user with key " + key + " already exists");
		}
	}

	/**
	 * adds a user to the useruser system.
	 * 
	 * @param name name of user
	 * @param description description of user
	 * @param groupNames list of group names of user
	 * @param key the uuid or similar of a user
	 * @throws CreateException if user with same key exists
	 * @throws GroupNotFoundException if a group could not be found
	 */
	@Override
	@Business(viewType = "both")
	public void addUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module)
			throws CreateException, GroupNotFoundException {
		// Same flow as the overload above, with the personal number also set on both the new and
		// the revived user.
		Collection<UseUser> col = this.useUserAdminFacade.findUseUserByKey(key);

		Collection<UseUser> colDeleted = this.useUserAdminFacade.findDeletedByKey(key);

		if (col.size() == 0)// User not found
		{
			if (colDeleted.size() == 0) {
				// User doesn't even exist in deleted state.
				UseUser userValue = new UseUser();

				userValue.setName(name);
				userValue.setDescription(description);
				userValue.setPersonalNumber(personalNumber);
				userValue.setModule(module);

				this.assignGroupsToUser(groupNames, userValue);

				userValue.setKeyId(key);

				this.useUserAdminFacade.insertUseUser(userValue);
			} else {
				// The User was previously deleted
				// Mark it as not deleted.
				Iterator<UseUser> it = colDeleted.iterator();
				if (it.hasNext()) {
					UseUser userValue = it.next();
					this.assignGroupsToUser(groupNames, userValue);
					userValue.setDeleted(false);

					userValue.setName(name);
					userValue.setDescription(description);
					userValue.setPersonalNumber(personalNumber);
					userValue.setModule(module);
					this.useUserAdminFacade.updateUseUser(userValue);
				}

			}
		} else {
			throw new CreateException("user with key " + key + " already exists");
		}
	}

	/**
	 * Gives the user for a given personalNumber
	 * 
	 * @param personalNumber
	 * @return found user
	 * @throws UserNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public UseUser getUserByPersonalNumber(String personalNumber) throws UserNotFoundException {
		UseFacadeBean.log.debug("getUserByPersonalNumber('" + personalNumber + "')");

		try {
			// If several users share the personal number, the first in iteration order is
			// returned. As in getUser, the not-found exception is caught and wrapped again.
			Collection<UseUser> users = this.useUserAdminFacade.findUseUserByPersonalNumber(personalNumber);
			Iterator<UseUser> it = users.iterator();
			if (it.hasNext() == false) {
				throw new UserNotFoundException("no user found for personalNumber " + personalNumber);
			}
			return it.next();
		} catch (Exception ex) {
			throw new UserNotFoundException("getUser for personalNumber " + personalNumber + " runs into " + ex.getMessage());
		}
	}

	/**
	 * Gives the user for a given ID.
	 * 
	 * @param userId ID of user
	 * @return userModel
	 * @throws UserNotFoundException if no user found
	 */
	@Override
	@Business(viewType = "both")
	public UseUser getUser(long userId) throws UserNotFoundException {
		try {
			// The catch rewraps the not-found exception too, so the message always starts with
			// "getUser for" followed by the id.
			UseUser users = this.useUserAdminFacade.getUseUserById(userId);
			if (users == null) {
				throw new UserNotFoundException("no user found for userId " + userId);
			}
			return users;
		} catch (Exception ex) {
			throw new UserNotFoundException("getUser for " + userId + " runs into " + ex.getMessage());
		}
	}

	/**
	 * changes the name, description, groups or key of an existing user.
	 * 
	 * @param name name of user
	 * @param description new description of user
	 * @param groupNames list of group names of user
	 * @param key key of user that is changed
	 * @throws UserNotFoundException if the user could not be found
	 * @throws GroupNotFoundException if a group could not be found
	 */
	@Override
	@Business(viewType = "both")
	public void updateUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws UserNotFoundException, GroupNotFoundException {
		// Exactly one active user must match the key; zero or several matches both throw
		// UserNotFoundException. Since the user was found by this key, setKeyId below writes the
		// same value.
		Collection<UseUser> col = this.useUserAdminFacade.findUseUserByKey(key);
		Iterator<UseUser> it = col.iterator();
		if (col.size() == 1) {
			UseUser userValue = it.next();
			// Groups are always replaced; an empty list leaves the user with no groups.
			this.assignGroupsToUser(groupNames, userValue);
			userValue.setModule(module);
			if (name != null) {
				userValue.setName(name);
			}
			if (description != null) {
				userValue.setDescription(description);
			}
			if (key != null) {
				userValue.setKeyId(key);
			}
			try {
				this.useUserAdminFacade.updateUseUser(userValue);
			} catch (DuplicateKeyException e) {
				throw new UserNotFoundException(e.getMessage());
			}
		} else {
			throw new UserNotFoundException();
		}
	}

	/**
	 * changes the name, description, personal number, groups or key of an existing user.
	 * 
	 * @param name name of user
	 * @param description new description of user
	 * @param groupNames list of group names of user
	 * @param key key of user that is changed
	 * @throws UserNotFoundException if the user could not be found
	 * @throws GroupNotFoundException if a group could not be found
	 */
	@Override
	@Business(viewType = "both")
	public void updateUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module)
			throws UserNotFoundException, GroupNotFoundException {
		// The personal number is tried only when no active user has the key. A user found that way
		// gets the key set below, so the key changes.
		Collection<UseUser> col = this.useUserAdminFacade.findUseUserByKey(key);
		if (col.size() == 0) {
			col = this.useUserAdminFacade.findUseUserByPersonalNumber(personalNumber);
		}
		Iterator<UseUser> it = col.iterator();
		if (col.size() == 1) {
			UseUser userValue = it.next();
			this.assignGroupsToUser(groupNames, userValue);
			userValue.setModule(module);
			if (name != null) {
				userValue.setName(name);
			}
			if (description != null) {
				userValue.setDescription(description);
			}
			if (personalNumber != null) {
				userValue.setPersonalNumber(personalNumber);
			}
			if (key != null) {
				userValue.setKeyId(key);
			}
			try {
				this.useUserAdminFacade.updateUseUser(userValue);
			} catch (DuplicateKeyException e) {
				throw new UserNotFoundException(e.getMessage());
			}
		} else {
			throw new UserNotFoundException();
		}
	}

	/**
	 * Maps the groupnames to an UseUser.
	 * 
	 * @param groupNames list of group names of user
	 * @param userValue user to map the group names to
	 * @throws GroupNotFoundException if a group could not be found
	 */
	private void assignGroupsToUser(List<String> groupNames, UseUser userValue) throws GroupNotFoundException {
		// The existing group list is reused and cleared, not replaced. Groups are resolved one at
		// a time, so an unknown name throws after earlier groups were already added to the
		// in-memory user.
		if (userValue.getUseGroups() == null) {
			userValue.setUseGroups(new ArrayList<UseGroup>());
		}
		userValue.getUseGroups().clear();
		// A null groupNames throws NullPointerException here.
		for (String groupName : groupNames) {
			userValue.addUseGroup(this.getGroup(groupName));
		}

	}

	// TODO should be a service
	/**
	 * returns the id of a group.
	 * 
	 * @param name name of the group
	 * @return the id of the group
	 * @throws GroupNotFoundException if a group could not be found
	 */
	private long getGroupId(String name) throws GroupNotFoundException {
		// Unlike getGroup, the exception does not carry the group name.
		UseGroup group = this.useUserGroupAdminFacade.getUseGroupByName(name);
		if (group != null) {
			return group.getId();
		} else {
			throw new GroupNotFoundException();
		}
	}

	// TODO should be a service
	/**
	 * returns the group.
	 * 
	 * @param name name of the group.
	 * @return the group
	 * @throws GroupNotFoundException if a group could not be found
	 */
	private UseGroup getGroup(String name) throws GroupNotFoundException {
		UseGroup result = this.useUserGroupAdminFacade.getUseGroupByName(name);
		if (result == null) {
			throw new GroupNotFoundException(name);
		}
		return result;
	}

	/**
	 * returns the group Name with a given ID
	 * 
	 * @param groupId
	 * @return Group Name
	 * @throws GroupNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public String getGroupName(long groupId) throws GroupNotFoundException {
		UseGroup useGroup = this.useUserGroupAdminFacade.getUseGroupById(groupId);
		if (useGroup == null) {
			throw new GroupNotFoundException();
		}
		return useGroup.getName();
	}

	/**
	 * Removes a user by a given KeyId.
	 * 
	 * @param keyId received from a user to be removed
	 */
	@Override
	@Business(viewType = "both")
	public void removeUserByKey(String keyId) throws RemoveException, UserNotFoundException {
		// Uses removeUseUser on the single user returned for the key, and no module is passed,
		// unlike removeUserByExactKey.
		UseUser user = this.useUserAdminFacade.getUseUserByKey(keyId);
		if (user != null) {
			this.useUserAdminFacade.removeUseUser(user);
		} else {
			throw new UserNotFoundException();
		}
	}

	/**
	 * Removes all users with the given key.
	 * 
	 * @param key
	 * @throws RemoveException
	 * @throws UserNotFoundException
	 */
	@Override
	@Business(viewType = "both")
	public void removeUserByExactKey(String key, ModuleType module) throws RemoveException, UserNotFoundException {
		UseFacadeBean.log.debug("removeUserByExactKey()");

		// Every active user matching the key is deleted by id, each with the given module. An
		// empty result throws before anything is deleted.
		Collection<UseUser> col = this.useUserAdminFacade.findUseUserByKey(key);
		if (col.size() == 0) {
			throw new UserNotFoundException();
		} else {
			Iterator<UseUser> it = col.iterator();
			while (it.hasNext()) {
				UseUser user = it.next();
				this.useUserAdminFacade.deleteUseUser(user.getId(), module);
			}
		}
	}

	/**
	 * Fetches all user for a group.
	 * 
	 * @param groupName unique name of the group
	 * @return set of user
	 * @throws GroupNotFoundException if no group was found
	 */
	@Override
	@Business(viewType = "both")
	public List<UseUser> getUsers(String groupName) throws GroupNotFoundException {
		// An unknown group name throws GroupNotFoundException before any user lookup.
		return this.useUserAdminFacade.getUseUsersByUseGroupId(this.getGroupId(groupName));
	}

	/**
	 * gets the userId.
	 * 
	 * @param key as String
	 * @return userId as long
	 * @throws UserNotFoundException if user with given key is not found
	 */
	@Override
	@Business(viewType = "both")
	public long getUserIdByKey(String key) throws UserNotFoundException {
		// Inherits getUser's wrapping, so every failure arrives as UserNotFoundException.
		final UseUser user = this.getUser(key);
		return user.getId();
	}

	/**
	 * get userId for an unit from its cache entry.
	 * 
	 * @param unitId
	 * @return userId
	 * @throws FinderException
	 */
	@Override
	@Business(viewType = "both")
	public long getUserIdForUnit(long unitId) throws FinderException {
		// Guarded so the message string is only built when debug logging is on.
		if (UseFacadeBean.log.isDebugEnabled()) {
			UseFacadeBean.log.debug("get userId for unit " + unitId);
		}
		try {
			final UseCache useCache = this.useCacheDAO.findByUnitId(unitId);
			// getUseUserId can be null; the check must come before the unboxing below, which would
			// otherwise throw NullPointerException.
			if (useCache == null || useCache.getUseUserId() == null) {
				throw new FinderException();
			} else {
				final long userId = useCache.getUseUserId();
				return userId;
			}
		} catch (final EJBException e) {
			UseFacadeBean.log.error("runs into", e);
			throw new FinderException();
		}
	}

	/**
	 * returns the UseCache for given unitId.
	 * 
	 * @param unitId requested cache
	 * @return UseCache
	 */
	@Override
	@Business(viewType = "both")
	public UseCache getCache(long unitId) {
		// Looks the entry up by primary key, using unitId as that key; findByUnitId below uses the
		// named query instead.
		return this.useCacheDAO.findByPrimaryKey(unitId);
	}

	/**
	 * deletes the cache for the given unitId.
	 * 
	 * @param unitId to delete cache for
	 */
	@Override
	@Business(viewType = "both")
	public void deleteCache(long unitId) {
		// Does nothing when there is no entry. A null history on an existing entry would throw
		// NullPointerException.
		UseCache cacheEntry = this.useCacheDAO.findByPrimaryKey(unitId);
		if (cacheEntry != null) {
			// End time and end receive time get the same timestamp.
			long endTime = System.currentTimeMillis();
			UseHistory history = cacheEntry.getHistory();
			history.setEndTime(endTime);
			history.setEndReceiveTime(endTime);
			// Helper entries are written while the history still links to the cache.
			this.eventPersisterFacade.writeHistoryHelperEntries(history);
			// The back-reference is cleared before removal, so the history no longer points at the
			// removed entry.
			history.setCache(null);
			this.useCacheDAO.removeEntity(cacheEntry);
		}
	}

	/**
	 * deletes the cache for the given unit.
	 * 
	 * @param unitModel unit to delete cache for
	 */
	@Override
	@Business(viewType = "both")
	public void deleteCache(UnitModel unitModel) {
		// unitModel must not be null.
		this.deleteCache(unitModel.getUnitId());
	}

	@Override
	@Business(viewType = "both")
	public List<UseCache> findAllUseCache() {
		return this.useCacheDAO.findAll();
	}

	/**
	 * Queries for cache entry for specific unit
	 * 
	 * @param unitId unit ID to get cache entry
	 * @return cache entry
	 */
	@Override
	@Business(viewType = "both")
	public UseCache findByUnitId(long unitId) {
		return this.useCacheDAO.findByUnitId(unitId);
	}

}
