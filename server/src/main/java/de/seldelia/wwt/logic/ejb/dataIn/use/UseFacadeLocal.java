/*
 * Declares the in-container view of the user, group and unit-cache operations that UseFacadeBean
 * implements, looked up under JNDI_NAME. Group and user calls take a name or key plus a
 * ModuleType, which the bean sets on the record it changes. Cache calls take a unit ID. The
 * methods match UseFacadeRemote one for one, so any change here needs the same change there and in
 * the bean.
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
import javax.ejb.Local;
import javax.ejb.RemoveException;

@Local
public interface UseFacadeLocal {

	/**
	 * Some constants for this interface
	 * 
	 * @constant The JNDI-Name, UseFacadeBean is bound to
	 */
	public static final String	JNDI_NAME	= "rts/UseFacade/local";

	/**
	 * The bean revives a soft-deleted group of the same name instead of inserting a new one. A
	 * live group with that name throws CreateException.
	 */
	public long addGroup(String name, String pDescription, ModuleType module) throws CreateException;

	public void updateGroup(String name, String newName, String pDescription, ModuleType module) throws GroupNotFoundException, GroupNameAlreadyExistsException;

	public void removeGroup(String name, ModuleType module) throws RemoveException, GroupNotFoundException;

	public void removeGroup(long groupId, ModuleType module) throws RemoveException, GroupNotFoundException;

	public UseUser getUser(String key) throws UserNotFoundException;

	/**
	 * A live user with the key throws CreateException. A soft-deleted user with that key is
	 * undeleted and given the new values instead.
	 */
	public void addUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws CreateException, GroupNotFoundException;

	public void addUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module) throws CreateException, GroupNotFoundException;

	public UseUser getUserByPersonalNumber(String personalNumber) throws UserNotFoundException;

	public UseUser getUser(long userId) throws UserNotFoundException;

	public void updateUser(String name, String description, List<String> groupNames, String key, ModuleType module) throws UserNotFoundException, GroupNotFoundException;

	/**
	 * When no user has the key, this overload retries the lookup by personal number. Exactly one
	 * match is required. Null fields keep their old values, but groupNames replaces every group
	 * link and is iterated, so it must not be null.
	 */
	public void updateUser(String name, String description, String personalNumber, List<String> groupNames, String key, ModuleType module) throws UserNotFoundException, GroupNotFoundException;

	public String getGroupName(long groupId) throws GroupNotFoundException;

	public void removeUserByKey(String key) throws RemoveException, UserNotFoundException;

	public void removeUserByExactKey(String key, ModuleType module) throws RemoveException, UserNotFoundException;

	public List<UseUser> getUsers(String groupName) throws GroupNotFoundException;

	public long getUserIdByKey(String key) throws UserNotFoundException;

	public long getUserIdForUnit(long units) throws FinderException;

	public UseCache getCache(long unitId);

	public void deleteCache(long unitId);

	public void deleteCache(UnitModel unitModel);

	public List<UseCache> findAllUseCache();
	
	public UseCache findByUnitId(long unitId);
}
