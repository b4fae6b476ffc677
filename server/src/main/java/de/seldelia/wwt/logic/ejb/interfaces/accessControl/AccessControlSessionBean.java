package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Session Bean implementation class AccessControlSessionBean
 * 
 * Implementation of the Session Interface 
 */
@Stateless(name = "AccessControlSession")
@Remote(value = AccessControlSessionRemote.class)
@Local(value = AccessControlSessionLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AccessControlSession")
@JndiRemoteBinding(remoteJndiBinding = "rts/AccessControlSession")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class AccessControlSessionBean implements AccessControlSessionLocal, AccessControlSessionRemote {
	
	/** The logger for this class */
	private static final Log log = LogFactory.getLog(AccessControlSessionBean.class);

	/** The configuration */
	ACIConfiguration config = ACIConfiguration.getInstance();

	/** handle to use-session-EJB */
	@EJB
	private UseFacadeLocal useFacadeBean = null;

	/** The EJB for the Units */
	@EJB
	private UnitFacadeLocal unitFacade = null;

	/** handle to use-user EJB */
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade = null;

	/** handle to use-user-group EJB */
	@EJB
	private UseUserGroupAdminFacadeLocal useUserGroupAdminFacade = null;

	/** handle to the SessionContext */
	@Resource
	private SessionContext sessionContext;

	/**
	 * The container calls this after injecting the facades and the session context, and no further
	 * setup is done here.
	 */
	@PostConstruct
	@SuppressWarnings("unchecked")
	public void ejbCreate() throws javax.ejb.CreateException {
	}

	/*******************************************************************************
	 * 
	 * Group Methods
	 */
	/**
	 * Create a Group.
	 * @param name The name of the group, which must be unique
	 * @param description A descriptive String for the group which may be null
	 * @return true if successful
	 * @throws CreateException if the creation fails due to missing or duplicated key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean addGroup(String name, String description) throws CreateException, InterfaceNotActiveException {
		// Every change made through this bean passes ModuleType.INTERFACE to the facades.
		login();

		// Name uniqueness is left to the facade; a duplicate or missing name arrives as
		// CreateException.
		useFacadeBean.addGroup(name, description, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Update the name and description of a Group.
	 * @param name The current name of the group
	 * @param newName The new name of the group, which must be unique
	 * @param description the new description.
	 * @return true if successful
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean updateGroup(String name, String newName, String description) throws GroupNotFoundException,
			GroupNameAlreadyExistsException, InterfaceNotActiveException {
		login();
		useFacadeBean.updateGroup(name, newName, description, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Remove a Group.
	 * 
	 * All Operators and UnitPermissions are deleted, too.
	 * @param name Name of the group to be deleted
	 * @return true if successful
	 * @throws InterfaceNotActiveException if the Interface is not active
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws RemoveException if there are still users in the group which can't be deleted
	 */
	@Business(viewType = "both")
	// each facade call in a transaction of its own: the permissions are deleted in a new transaction,
	// so a shared one would still hold them and cut them again from the deleted user (no rows left)
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public boolean removeGroup(String name) throws GroupNotFoundException, RemoveException, InterfaceNotActiveException {
		login();
		
		// The members are read before anything is deleted, because the lookup goes by the group
		// name that removeGroup removes at the end. An empty group gives an empty list, and both
		// helpers then do nothing.
		List<UseUser> useUsers = useFacadeBean.getUsers(name);
		// The order is permissions, then users, then the group. Permissions are cleared by user
		// id, so they are removed while those users still exist.
		removeUnitPermissions(useUsers);
		removeUsers(useUsers);
		// This runs last, after the members' permissions and the members themselves have been
		// removed.
		useFacadeBean.removeGroup(name, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Get all Groups.
	 * @return a List of UseGroup objects
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public List<UseGroup> getAllGroups() throws InterfaceNotActiveException {
		login();
		return useUserGroupAdminFacade.getAllUseGroups();
	}

	/*******************************************************************************
	 * 
	 * UseUser Methods
	 */
	/**
	 * Add an Operator.
	 * 
	 * This is the version of the method using the key (which is equal to the personnel number)
	 * as the only identifier.
	 * @param name Name of the new Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws CreateException is thrown if the key is missing or not unique.
	 * @throws GroupNotFoundException if a group can't be found
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean addOperator(String name, String description, List<String> groupNames, String key)
			throws CreateException, GroupNotFoundException, InterfaceNotActiveException {
		login();
		// Only the key is passed, without a separate personal number; the documentation treats the
		// key as equal to the personnel number.
		useFacadeBean.addUser(name, description, groupNames, key, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Add an Operator.
	 * 
	 * @param name Name of the new Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param personalNumber personal number of the operator
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws CreateException is thrown if the key is missing or not unique.
	 * @throws GroupNotFoundException if a group can't be found
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean addOperator(String name, String description, String personalNumber, List<String> groupNames, String key)
			throws CreateException, GroupNotFoundException, InterfaceNotActiveException {
		login();
		useFacadeBean.addUser(name, description, personalNumber, groupNames, key, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Updates an Operator.
	 * 
	 * @param name Name of the Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws UserNotFoundException if there is no operator with the given key
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean updateOperator(String name, String description, List<String> groupNames, String key)
			throws UserNotFoundException, GroupNotFoundException, InterfaceNotActiveException {
		login();
		useFacadeBean.updateUser(name, description, groupNames, key, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Updates an Operator.
	 * @param name Name of the Operator
	 * @param description Descriptive text of the operator. May be null.
	 * @param personalNumber personal number of the operator
	 * @param groupNames Names of the AccessGroups to which the operator is assigned.
	 * @param key unique ID of the operator
	 * @return true if successful
	 * @throws UserNotFoundException if there is no operator with the given key
	 * @throws GroupNotFoundException if there is no group with the given name
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean updateOperator(String name, String description, String personalNumber, List<String> groupNames, String key)
			throws UserNotFoundException, GroupNotFoundException, InterfaceNotActiveException {
		login();
		useFacadeBean.updateUser(name, description, personalNumber, groupNames, key, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Updates an Operator.
	 * 
	 * @param useUser The UseUser to be updated
	 * @return true if successful; false if the update hit a duplicate key, which is logged
	 */
	@Business(viewType = "both")
	public boolean updateOperator(UseUser useUser) throws InterfaceNotActiveException {
		// This inline check has the same effect as login(): InterfaceNotActiveException when the
		// interface is inactive.
		if (!isAccessControlActive())
			throw new InterfaceNotActiveException();

		// A DuplicateKeyException from the update is logged and reported as false, so callers
		// see that the update was not stored. Other exceptions propagate.
		try {
			useUserAdminFacade.updateUseUser(useUser);
		} catch (DuplicateKeyException e) {
			log.error("runs into", e);
			return false;
		}

		return true;
	}

	/**
	 * Delete an Operator.
	 * 
	 * @throws RemoveException if the user can't be deleted for any reason
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	// as removeGroup
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public boolean removeOperator(String key) throws RemoveException, UserNotFoundException, InterfaceNotActiveException {
		login();
		UseUser userValue = useFacadeBean.getUser(key); 
		// The single user is wrapped in a one-element list so the helper that clears permissions
		// during group removal can be reused.
		ArrayList<UseUser> al = new ArrayList<UseUser>();
		al.add(userValue);
		removeUnitPermissions(al);
		// This deletes through useFacadeBean by exact key. removeOperatorByPersonalNumber deletes
		// through useUserAdminFacade by id instead, so a change to deletion has to cover both
		// paths.
		useFacadeBean.removeUserByExactKey(key, ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Delete an Operator.
	 * @throws RemoveException if the user can't be deleted for any reason
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	// as removeGroup
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public boolean removeOperatorByPersonalNumber(String personalNumber) throws RemoveException, UserNotFoundException, InterfaceNotActiveException {
		login();
		
		log.info("removeOperatorByPersonalNumber('"+personalNumber+"')");
		
		UseUser useUserValue = useFacadeBean.getUserByPersonalNumber(personalNumber);
		ArrayList<UseUser> al = new ArrayList<UseUser>();
		al.add(useUserValue);
		removeUnitPermissions(al);
		// The id is taken from the looked-up user because this delete takes an id, not the
		// personal number.
		useUserAdminFacade.deleteUseUser(useUserValue.getId(), ModuleType.INTERFACE);
		return true;
	}

	/**
	 * Get all Operators in a group (or groups).
	 * 
	 * @param groupName Name of the group to get the users for
	 * @return List&lt;UseUser&gt; with the users of the named AccessGroups.
	 * @throws GroupNotFoundException if the group does not exist
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public List<UseUser> getOperatorsInGroup(String groupName) throws GroupNotFoundException, InterfaceNotActiveException {
		login();
		return useFacadeBean.getUsers(groupName);
	}

	/**
	 * get one UseUser.
	 * 
	 * @param userId The id of the user
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user with the given id
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public UseUser getOperatorById(long userId) throws UserNotFoundException, InterfaceNotActiveException {
		login();

		return useFacadeBean.getUser(userId);
	}

	/**
	 * get one UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public UseUser getOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException {
		login();

		// This is an exact match on the key, unlike getOperatorByKeyLike.
		return useFacadeBean.getUser(key);
	}

	/**
	 * get one UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException Checked Exception which is thrown, if there
	 *             is no user or more than one user matching the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public UseUser getOperatorByKeyLike(String key) throws UserNotFoundException, InterfaceNotActiveException {
		if (!isAccessControlActive())
			throw new InterfaceNotActiveException();
		UseUser useUser = null;
		List<UseUser> useUsers = useUserAdminFacade.findUseUserLikeKey(key);

		// A "like" lookup may match several users. Only an exact single match is returned; both
		// zero and several matches raise UserNotFoundException, told apart only by the message.
		if (useUsers.size() == 1) {
			useUser = useUsers.get(0);
		} else {
			if (useUsers.size() == 0) {
				throw new UserNotFoundException("UseUser doesn't exist!");
			}
			if (useUsers.size() > 1) {
				throw new UserNotFoundException("More than 1 user found!");
			}
		}

		// This is reached only with exactly one match, so useUser is never null here.
		return useUser;
	}

	/**
	 * get one deleted UseUser.
	 * 
	 * @param key The key of the user (the personnel number)
	 * @return the user as a UseUser object
	 * @throws UserNotFoundException thrown if there is no deleted user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public UseUser getDeletedOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException {
		if (!isAccessControlActive())
			throw new InterfaceNotActiveException();
		// Deleted users are reachable only through this call, via the admin facade.
		return useUserAdminFacade.getDeletedByKey(key);
	}

	/**
	 * get one UseUser.
	 * 
	 * @param personalNumber the personal number of the user
	 * @return UseUser if User was found
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public UseUser getOperatorByPersonalNumber(String personalNumber) throws UserNotFoundException,
			InterfaceNotActiveException {
		login();
		return useFacadeBean.getUserByPersonalNumber(personalNumber);
	}

	/*******************************************************************************
	 * 
	 * UnitPermission Methods
	 */

	/**
	 * Add a new Units Permissions to a user.
	 * 
	 * @param operatorKey The key (personnel number) of the user
	 * @param unitId The unit id for which the permission should be granted.
	 * @return true if successful
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean addUnitPermission(String operatorKey, long unitId) throws UserNotFoundException, UnitNotFoundException,
			InterfaceNotActiveException {
		login();
		try {
			long userId = useFacadeBean.getUserIdByKey(operatorKey);
			// The flag pair (false, true) matches the one used when revoking a single permission
			// and when clearing all of a user's permissions; keep them in step.
			unitFacade.setUnitPermissionForUseUser(userId, unitId, false, true);
			return true;
		} catch (UserNotFoundException e) {
			throw e;
		} catch (UnitNotFoundException e) {
			throw e;
		}
	}

	/**
	 * Add a new Units Permissions to a user.
	 * 
	 * @param personalNumber The personal number of the user
	 * @param unitId The unit id for which the permission should be granted.
	 * @return true if successful
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean addUnitPermissionByPersonalNumber(String personalNumber, long unitId) throws UserNotFoundException, UnitNotFoundException,
			InterfaceNotActiveException {
		login();
		
		log.debug("addUnitPermissionByPersonalNumber('"+personalNumber+"', '"+unitId+"')");
		
		try {
			// An unknown personal number raises UserNotFoundException here, before the unit facade
			// is called.
			long userId = getUserIdByPersonalNumber(personalNumber);
			unitFacade.setUnitPermissionForUseUser(userId, unitId, false, true);
			return true;
		} catch (UserNotFoundException e) {
			throw e;
		} catch (UnitNotFoundException e) {
			throw e;
		}
	}

	/**
	 * Returns the useUserId for the given User specified by their personal number.
	 * @param personalNumber the personal number of the user
	 * @return the ID of the user
	 * @throws UserNotFoundException if there is no user with the given personal number
	 */
	private long getUserIdByPersonalNumber(String personalNumber) throws UserNotFoundException {
		// An unknown number surfaces as UserNotFoundException from the facade; the id is read from
		// the returned user.
		UseUser userValue = useFacadeBean.getUserByPersonalNumber(personalNumber);
		return userValue.getId();
	}

	/**
	 * Remove a new Units Permissions from a user.
	 * 
	 * @param operatorKey, key (personnel number) of the operator
	 * @param unitId unit id for which the permission should be removed.
	 * @return true if UnitPermission was removed
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean removeUnitPermission(String operatorKey, long unitId) throws UserNotFoundException, UnitNotFoundException,
			InterfaceNotActiveException {
		login();

		long userId = useFacadeBean.getUserIdByKey(operatorKey);
		// The facade's result is returned as is, so false means nothing was removed rather than an
		// error.
		return unitFacade.removeUnitPermissionForUseUser(userId, unitId, false, true);
	}

	/**
	 * Remove a new Units Permissions from a user.
	 * 
	 * @param personalNumber personal number of the operator
	 * @param unitId unit id for which the permission should be removed.
	 * @return true if UnitPermission was removed
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws UnitNotFoundException if there is no unit with the given ID
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public boolean removeUnitPermissionByPersonalNumber(String personalNumber, long unitId) throws UserNotFoundException, UnitNotFoundException,
			InterfaceNotActiveException {
		login();

		long userId = getUserIdByPersonalNumber(personalNumber);
		return unitFacade.removeUnitPermissionForUseUser(userId, unitId, false, true);
	}

	/**
	 * Get the Units Permissions of a user.
	 * 
	 * @param operatorKey, key (personnel number) of the operator
	 * @return an ArrayList&lt;UnitPermission&gt; with the unit permissions of the operator.
	 * @throws UserNotFoundException if there is no user with the given key
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsForOperator(String operatorKey) throws UserNotFoundException,
			InterfaceNotActiveException {
		login();

		long userId = useFacadeBean.getUserIdByKey(operatorKey);
		return unitFacade.getUnitPermissionsByUseUserId(userId);
	}

	/**
	 * Get the Units Permissions of a user.
	 * 
	 * @param personnelNumber personal number of the operator
	 * @return an ArrayList&lt;UnitPermission&gt; with the unit permissions of the operator.
	 * @throws UserNotFoundException if there is no user with the given personal number
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public ArrayList<UnitPermission> getUnitPermissionsByPersonnelNumber(String personnelNumber) throws UserNotFoundException,
			InterfaceNotActiveException {
		login();

		long userId = getUserIdByPersonalNumber(personnelNumber);
		return unitFacade.getUnitPermissionsByUseUserId(userId);
	}

	/**
	 * This method returns the Unit IDs of all Units in the group.
	 * The meaning is: A user who has a UnitPermission for the group should be able to see the units.
	 * Still, the unit IDs are returned, not more than that.
	 * @param unitGroupId ID of the unit group
	 * @return the IDs of the units in the group
	 */
	@Business(viewType = "both")
	public List<Long> getUnitsInGroup(Long unitGroupId) {
		// The facade takes a list of group ids, so the single id is wrapped; a null id goes in as
		// a null element. Only the unit ids are kept, in the order the facade returns the units.
		ArrayList<Long> groups = new ArrayList<Long>();
		groups.add(unitGroupId);
		ArrayList<Long> unitIds = new ArrayList<Long>();
		for (UnitDTO unitDTO : unitFacade.getBasicUnitsByUnitIds(groups, true)) {
			unitIds.add(unitDTO.getUnitId());
		}

		return unitIds;
	}

	/**
	 * Get the UseGroup for the given Name.
	 * @param name name of the group
	 * @return UseGroup
	 * @throws GroupNotFoundException if there is no group with the given name
	 */
	@Business(viewType = "both")
	public UseGroup getOperatorGroupByName(String name) throws GroupNotFoundException, InterfaceNotActiveException {
		login();

		// A missing group comes back as null from the admin facade and is turned into
		// GroupNotFoundException, so callers never receive null.
		UseGroup useGroup = useUserGroupAdminFacade.getUseGroupByName(name);
		if (useGroup == null)
			throw new GroupNotFoundException("group not found:" + name);

		return useGroup;
	}

	/**
	 * Get the ID of the UnitGroup with the given name.
	 * @param name name of the unit group
	 * @return long Id of the Permission Group
	 * @throws GroupNotFoundException if there is no unit group with the given name
	 */
	@Business(viewType = "both")
	public Long getUnitGroupIdByName(String name) throws GroupNotFoundException, InterfaceNotActiveException {
		login();

		// Unit groups are resolved through the unit facade's by-name lookup. A null result means
		// the name is unknown and becomes GroupNotFoundException.
		Long unitGroupId = unitFacade.getUnitIdByName(name);
		if (unitGroupId == null)
			throw new GroupNotFoundException("UnitGroup with name " + name + " unknown!");

		return unitGroupId;
	}

	/**
	 * Set all Permission Groups for a UseGroup at once.
	 * @param useGroupId ID of the user group for which the permissions should be set.
	 * @param unitGroupIds List of group IDs to which the group should have access permissions.
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public void setUseGroupPermissions(long useGroupId, List<Long> unitGroupIds) throws InterfaceNotActiveException {
		login();

		log.debug("setUseGroupPermissions() - useGroupId: " + useGroupId);

		// Each unit-group id becomes one UnitPermission carrying both ids. For example, useGroupId
		// 7 with [3, 5] gives the pairs (7,3) and (7,5). An empty list is passed on as an empty
		// list, and a null list fails here with NullPointerException.
		List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>(unitGroupIds.size());
		for (Iterator iterator = unitGroupIds.iterator(); iterator.hasNext();) {
			Long unitGroupId = (Long) iterator.next();
			log.debug("setUseGroupPermissions() - unitGroupId: " + unitGroupId);

			UnitPermission unitPermission = new UnitPermission();
			unitPermission.setUseGroupId(useGroupId);
			unitPermission.setGroupId(unitGroupId);
			unitPermissions.add(unitPermission);
		}

		// The whole list goes to the facade in one call, setting the group's permissions at once
		// rather than adding them one by one.
		unitFacade.setUseGroupPermissions(useGroupId, unitPermissions);
	}

	@Business(viewType = "both")
	public UnitDTOList getAllUnits() throws InterfaceNotActiveException {
		login();

		// Only units not marked as deleted are returned.
		return unitFacade.getNonDeletedBasicUnits();
	}

	@Business(viewType = "both")
	public String getGroupName(long groupId) throws GroupNotFoundException, InterfaceNotActiveException {
		login();

		// A null result for the id is reported as GroupNotFoundException carrying the id.
		UseGroup useGroup = useUserGroupAdminFacade.getUseGroupById(groupId);
		if (useGroup == null)
			throw new GroupNotFoundException("group not found:" + groupId);

		return useGroup.getName();
	}

	@Business(viewType = "both")
	public String getOperatorName(long userId) throws UserNotFoundException, InterfaceNotActiveException {
		login();

		// An unknown id raises UserNotFoundException from the facade before the name is read.
		UseUser user = useFacadeBean.getUser(userId);
		return user.getName();
	}

	@Business(viewType = "both")
	public String getOperatorKey(long userId) throws UserNotFoundException, InterfaceNotActiveException {
		login();

		UseUser user = useFacadeBean.getUser(userId);
		return user.getKeyId();
	}

	@Business(viewType = "both")
	public String getUnitName(long unitId) throws UnitNotFoundException, InterfaceNotActiveException {
		login();
		UnitDTO unit = unitFacade.getUnitDTO(unitId);
		// A null DTO means no unit with this id and is reported as UnitNotFoundException with the
		// id.
		if (unit != null)
			return unit.getUnitName();
		throw new UnitNotFoundException(unitId);
	}

	/**
	 * Returns the ID of the Unit.
	 * @param unitName Name of the unit
	 * @return long ID of the Unit
	 * @throws UnitNotFoundException if no unit with the given name exists
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	@Business(viewType = "both")
	public long getUnitId(String unitName) throws UnitNotFoundException, InterfaceNotActiveException {
		login();

		// A FinderException from the name lookup is logged and rethrown as UnitNotFoundException
		// carrying the name, the same type callers get for lookups by id.
		try {
			UnitDTO unit = unitFacade.getUnitDTO(unitName);
			return unit.getUnitId();
		} catch (FinderException e) {
			log.error("runs into", e);
			throw new UnitNotFoundException(unitName);
		}
	}

	/*******************************************************************************
	 * 
	 * Helper Methods
	 */
	private void removeUnitPermissions(List<UseUser> useUsers) throws InterfaceNotActiveException {
		// Each helper checks the active flag itself, so it throws InterfaceNotActiveException
		// without relying on its caller.
		login();

		Iterator<UseUser> it = useUsers.iterator();
		while (it.hasNext()) {
			UseUser useUserValue = it.next();
			if (log.isDebugEnabled()) {
				log.debug("remove UnitPermissions for UseUser " + useUserValue.getName());
			}
			// Setting an empty permission list removes all of this user's unit permissions, using
			// the same flag pair as a single grant or revoke.
			unitFacade.setUseUserPermissions(useUserValue.getId(), new ArrayList(), false, true);
		}
	}

	private void removeUsers(List<UseUser> useUsers) throws InterfaceNotActiveException {
		login();

		for (UseUser user : useUsers) {
			long userId = user.getId();
			// Users are deleted one at a time by id. An exception stops the loop, and later users
			// in the list are not deleted.
			useUserAdminFacade.deleteUseUser(userId, ModuleType.INTERFACE);
		}
	}

	/**
	 * Returns true if the Access Control Interface is active.
	 * @return true if AccessControlInterface is configured to be active.
	 */
	@Business(viewType = "both")
	public boolean isAccessControlActive() {
		// The flag is read from the configuration on every call, so each request checks the
		// current setting rather than one captured when the bean was created.
		return config.isAccessControlActive();
	}

	/**
	 * Checks that the Access Control Interface is active.
	 * 
	 * @throws InterfaceNotActiveException if the Interface is not active
	 */
	private void login() throws InterfaceNotActiveException {
		// This is the first call in nearly every public method; when the interface is inactive
		// nothing else in that method runs.
		if (!isAccessControlActive())
			throw new InterfaceNotActiveException();
	}
}
