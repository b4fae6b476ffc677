/*
 * Stateless session bean that turns the outcome of access control operations into response objects
 * for the group, operator, unit permission, group permission and unit calls. Each build method
 * gets a fresh response from an ObjectFactory, copies in the identifiers and the success flag, and
 * sets error text in the overloads that take it; those overloads either repeat the base body with
 * one more setter or call the base method and then add the text. Two flags, read once from the
 * interface configuration in initImpl after construction, decide whether unit names and unit ids
 * appear in unit lists and unit permission lists. Building a unit permission list also calls the
 * injected access control session to expand group permissions and to look up operators and unit
 * names.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.AccessControlRequest.AddUnitPermission;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.AccessControlRequest.GetUnitPermissionsForOperator;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.AccessControlRequest.RemoveUnitPermission;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.AddGroupResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.AddOperatorResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.AddUnitPermissionResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.GroupList;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.OperatorList;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.RemoveGroupResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.RemoveOperatorResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.RemoveUnitPermissionResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.UnitList;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.UnitPermissionList;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.UpdateGroupPermissionResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.UpdateGroupResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse.UpdateOperatorResponse;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.ObjectFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Builds XML for responses of access control interface.
 * 
 */
@Stateless(name = "XMLResponseBuilder")
@Local(XMLResponseBuilderLocal.class)
@Remote(XMLResponseBuilderRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/XMLResponseBuilder")
@JndiRemoteBinding(remoteJndiBinding = "rts/XMLResponseBuilder")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class XMLResponseBuilderBean implements XMLResponseBuilderLocal, XMLResponseBuilderRemote {

	/** logger. */
	private static final Log log = LogFactory.getLog(XMLResponseBuilderBean.class);

	/** Wwt access control interface configuration. */
	private ACIConfiguration config = ACIConfiguration.getInstance();

	/** Local EJB facade for access to the access control session. */
	@EJB
	private AccessControlSessionLocal accessControlSessionBean;

	/** unitId permission active. */
	private boolean unitIdActive = false;

	/** unitName permission active. */
	private boolean unitNameActive = false;

	/**
	 * Reads from the configuration whether unit ids and unit names are returned.
	 */
	@PostConstruct
	public void initImpl() {
		// Runs once per pooled instance after injection, so every later build call on this
		// instance sees the same two flags; changing the configuration afterwards does not reach
		// instances that already exist.
		unitIdActive = config.getBoolean("units.unitId.active");
		unitNameActive = config.getBoolean("units.unitName.active");
	}

	/***************************************************************************************************
	 * Response methods for GROUP administration methods ***************************************************************************************************/

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddGroupResponse buildAddGroupResponse(String groupName, boolean groupAdded) {
		// A new ObjectFactory is made on every call and nothing is written to fields, so the
		// result depends only on the arguments, as a pooled stateless bean needs.
		AddGroupResponse addGroupResponse = new ObjectFactory().createAccessControlResponseAddGroupResponse();
		addGroupResponse.setGroupName(groupName);
		addGroupResponse.setGroupAdded(groupAdded);
		return addGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddGroupResponse buildAddGroupResponse(String groupName, boolean groupAdded, String errorText) {
		// Same result as the two-argument overload plus the error text, which is passed to the
		// setter unchanged, including null.
		AddGroupResponse addGroupResponse = new ObjectFactory().createAccessControlResponseAddGroupResponse();
		addGroupResponse.setGroupName(groupName);
		addGroupResponse.setGroupAdded(groupAdded);
		addGroupResponse.setErrorText(errorText);
		return addGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UpdateGroupResponse buildUpdateGroupResponse(String groupName, boolean updated) {
		// The update flag is copied as given; the builder does no check of its own on whether the
		// group exists.
		UpdateGroupResponse updateGroupResponse = new ObjectFactory().createAccessControlResponseUpdateGroupResponse();
		updateGroupResponse.setGroupName(groupName);
		updateGroupResponse.setGroupUpdated(updated);
		return updateGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UpdateGroupResponse buildUpdateGroupResponse(String groupName, boolean updated, String errorText) {
		// Same as the overload without error text, with errorText stored unchanged.
		UpdateGroupResponse updateGroupResponse = new ObjectFactory().createAccessControlResponseUpdateGroupResponse();
		updateGroupResponse.setGroupName(groupName);
		updateGroupResponse.setGroupUpdated(updated);
		updateGroupResponse.setErrorText(errorText);
		return updateGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveGroupResponse buildRemoveGroupResponse(String groupName, boolean removed) {
		// Only the group name and the removal flag are set; no other field of the response is
		// touched.
		RemoveGroupResponse removeGroupResponse = new ObjectFactory().createAccessControlResponseRemoveGroupResponse();
		removeGroupResponse.setGroupName(groupName);
		removeGroupResponse.setGroupRemoved(removed);
		return removeGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveGroupResponse buildRemoveGroupResponse(String groupName, boolean removed, String errorText) {
		// Same as the overload without error text, with errorText stored unchanged.
		RemoveGroupResponse removeGroupResponse = new ObjectFactory().createAccessControlResponseRemoveGroupResponse();
		removeGroupResponse.setGroupName(groupName);
		removeGroupResponse.setGroupRemoved(removed);
		removeGroupResponse.setErrorText(errorText);
		return removeGroupResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public GroupList buildGroupList(List<UseGroup> list) {

		// A null list throws a NullPointerException here, before any response object is created.
		log.debug("buildGroupList with " + list.size() + " groups");

		ObjectFactory objectFactory = new ObjectFactory();
		AccessControlResponse.GroupList groupListObject = objectFactory.createAccessControlResponseGroupList();
		// get reference to group list to take out the actual values
		List<AccessControlResponse.GroupList.Group> groupList = groupListObject.getGroup();

		// iterate the list of user groups
		UseGroup useGroupValue;
		GroupList.Group group;
		// Each group is copied in the list's iteration order with its id, name and description. An
		// empty list gives a group list with no entries rather than null.
		for (Iterator<UseGroup> it = list.iterator(); it.hasNext(); ) {
			useGroupValue = it.next();
			group = objectFactory.createAccessControlResponseGroupListGroup();
			group.setGroupId(useGroupValue.getId());
			group.setName(useGroupValue.getName());
			group.setDescription(useGroupValue.getDescription());
			groupList.add(group);
		}

		return groupListObject;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public GroupList buildGroupList(List<UseGroup> list, String errorText) {
		// Delegates to the one-argument overload, so the group entries are identical and only the
		// error text is added on top.
		GroupList groupList = buildGroupList(list);
		groupList.setErrorText(errorText);
		return groupList;
	}

	/***************************************************************************************************
	 * Response methods for USER administration methods ***************************************************************************************************/

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddOperatorResponse buildAddOperatorResponse(String key, String personnelNumber, boolean operatorAdded) {
		AddOperatorResponse addOperatorResponse = new ObjectFactory().createAccessControlResponseAddOperatorResponse();
		// The key takes precedence, and an empty key counts as absent. For example, key "" with
		// personnel number "123" sets only the personnel number, while key "K1" with personnel
		// number "123" sets only the key. Unlike the unit permission builders, an empty personnel
		// number is still set because only null is checked here; if both are null neither field is
		// set.
		if (key != null && key.length() > 0) {
			addOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				addOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		addOperatorResponse.setOperatorAdded(operatorAdded);
		return addOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddOperatorResponse buildAddOperatorResponse(String key, String personnelNumber, boolean operatorAdded, String errorText) {
		// Same key-before-personnel-number rule as the three-argument overload, followed by the
		// flag and the error text.
		AddOperatorResponse addOperatorResponse = new ObjectFactory().createAccessControlResponseAddOperatorResponse();
		if (key != null && key.length() > 0) {
			addOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				addOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		addOperatorResponse.setOperatorAdded(operatorAdded);
		addOperatorResponse.setErrorText(errorText);
		return addOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UpdateOperatorResponse buildUpdateOperatorResponse(String key, String personnelNumber, boolean updated) {
		UpdateOperatorResponse updateOperatorResponse = new ObjectFactory().createAccessControlResponseUpdateOperatorResponse();
		// Key first, otherwise a non-null personnel number, following the same rule as the add
		// operator builders.
		if (key != null && key.length() > 0) {
			updateOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				updateOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		updateOperatorResponse.setOperatorUpdated(updated);
		return updateOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UpdateOperatorResponse buildUpdateOperatorResponse(String key, String personnelNumber, boolean updated, String errorText) {
		UpdateOperatorResponse updateOperatorResponse = new ObjectFactory().createAccessControlResponseUpdateOperatorResponse();
		// Same identifier rule as the three-argument overload, plus the error text.
		if (key != null && key.length() > 0) {
			updateOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				updateOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		updateOperatorResponse.setOperatorUpdated(updated);
		updateOperatorResponse.setErrorText(errorText);
		return updateOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveOperatorResponse buildRemoveOperatorResponse(String key, String personnelNumber, boolean removed) {
		RemoveOperatorResponse removeOperatorResponse = new ObjectFactory().createAccessControlResponseRemoveOperatorResponse();
		// Key first, otherwise a non-null personnel number; the removal flag is always set.
		if (key != null && key.length() > 0) {
			removeOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				removeOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		removeOperatorResponse.setOperatorRemoved(removed);
		return removeOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveOperatorResponse buildRemoveOperatorResponse(String key, String personnelNumber, boolean removed, String errorText) {
		RemoveOperatorResponse removeOperatorResponse = new ObjectFactory().createAccessControlResponseRemoveOperatorResponse();
		// Same identifier rule as the three-argument overload, plus the error text.
		if (key != null && key.length() > 0) {
			removeOperatorResponse.setKey(key);
		} else {
			if (personnelNumber != null) {
				removeOperatorResponse.setPersonnelNumber(personnelNumber);
			}
		}
		removeOperatorResponse.setOperatorRemoved(removed);
		removeOperatorResponse.setErrorText(errorText);
		return removeOperatorResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public OperatorList buildOperatorList(String groupName, List<UseUser> list) {

		// A null user list fails here with a NullPointerException.
		log.debug("buildUserList with " + list.size() + " users");

		ObjectFactory objectFactory = new ObjectFactory();
		AccessControlResponse.OperatorList operatorListObject = objectFactory.createAccessControlResponseOperatorList();
		operatorListObject.setGroupName(groupName);
		// get reference to user list
		List<AccessControlResponse.OperatorList.Operator> operatorList = operatorListObject.getOperator();

		// iterate the list of users
		UseUser useUserValue;
		AccessControlResponse.OperatorList.Operator operator;
		AccessControlResponse.OperatorList.Operator.GroupList operatorGroupList;
		for (Iterator<UseUser> it = list.iterator(); it.hasNext(); ) {
			// A new group list is created for each user, so group names never carry over from one
			// operator to the next.
			operatorGroupList = objectFactory.createAccessControlResponseOperatorListOperatorGroupList();
			useUserValue = it.next();
			operator = objectFactory.createAccessControlResponseOperatorListOperator();
			operator.setName(useUserValue.getName());
			operator.setDescription(useUserValue.getDescription());
			// Both key and personnel number are copied for every operator in a list, unlike the
			// single-operator responses, which carry only one of them.
			operator.setKey(useUserValue.getKeyId());
			operator.setPersonnelNumber(useUserValue.getPersonalNumber());

			// Adds the name of every group the user belongs to, in the order the user's group
			// collection yields them; a user with no groups gets an empty group list.
			for (UseGroup useGroup : useUserValue.getUseGroups()) {
				operatorGroupList.getGroupName().add(useGroup.getName());
			}
			operator.setGroupList(operatorGroupList);
			operatorList.add(operator);
		}

		return operatorListObject;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public OperatorList buildOperatorList(String groupName, List<UseUser> list, String errorText) {
		OperatorList operatorList = buildOperatorList(groupName, list);
		operatorList.setErrorText(errorText);
		return operatorList;
	}

	/***************************************************************************************************
	 * Response methods for UNITPERMISSION administration methods ***************************************************************************************************/

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddUnitPermissionResponse buildAddUnitPermissionResponse(AddUnitPermission addUnitPermission, boolean addedUnitPermission) {
		AddUnitPermissionResponse addUnitPermissionResponse = new ObjectFactory().createAccessControlResponseAddUnitPermissionResponse();

		// use key or personnel number if set correctly
		String key = addUnitPermission.getKey();
		String personnelNumber = addUnitPermission.getPersonnelNumber();
		// Key first; here the personnel number must also be non-empty to be used, so a key of null
		// and a personnel number of "" leave both fields unset.
		if (key != null && key.length() > 0) {
			addUnitPermissionResponse.setKey(key);
		} else {
			if (personnelNumber != null && personnelNumber.length() > 0) {
				addUnitPermissionResponse.setPersonnelNumber(personnelNumber);
			}
		}
		// use unitName or unit id if set correctly
		String unitName = addUnitPermission.getUnitName();
		Long unitId = addUnitPermission.getUnitId();
		// The unit name wins over the unit id, and the id is used only if it is positive. For
		// example, a name of null with id 0 sets neither field, and a name "U1" with id 5 sets
		// only the name.
		if (unitName != null && unitName.length() > 0) {
			addUnitPermissionResponse.setUnitName(unitName);
		} else {
			if (unitId != null && unitId > 0) {
				addUnitPermissionResponse.setUnitId(unitId);
			}
		}

		// The flag is set regardless of which identifiers were copied, so a response may report a
		// result without naming operator or unit.
		addUnitPermissionResponse.setPermissionAdded(addedUnitPermission);
		return addUnitPermissionResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public AddUnitPermissionResponse buildAddUnitPermissionResponse(AddUnitPermission addUnitPermission, boolean addedUnitPermission, String errorText) {
		// Same identifier selection as the two-argument overload, with the error text added at the
		// end.
		AddUnitPermissionResponse addUnitPermissionResponse = new ObjectFactory().createAccessControlResponseAddUnitPermissionResponse();

		// use key or personnel number if set correctly
		String key = addUnitPermission.getKey();
		String personnelNumber = addUnitPermission.getPersonnelNumber();
		if (key != null && key.length() > 0) {
			addUnitPermissionResponse.setKey(key);
		} else {
			if (personnelNumber != null && personnelNumber.length() > 0) {
				addUnitPermissionResponse.setPersonnelNumber(personnelNumber);
			}
		}
		// use unitName or unit id if set correctly
		String unitName = addUnitPermission.getUnitName();
		Long unitId = addUnitPermission.getUnitId();
		if (unitName != null && unitName.length() > 0) {
			addUnitPermissionResponse.setUnitName(unitName);
		} else {
			if (unitId != null && unitId > 0) {
				addUnitPermissionResponse.setUnitId(unitId);
			}
		}

		addUnitPermissionResponse.setPermissionAdded(addedUnitPermission);
		addUnitPermissionResponse.setErrorText(errorText);
		return addUnitPermissionResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveUnitPermissionResponse buildRemoveUnitPermissionResponse(RemoveUnitPermission removeUnitPermission, boolean removedUnitPermission) {
		RemoveUnitPermissionResponse removeUnitPermissionResponse = new ObjectFactory().createAccessControlResponseRemoveUnitPermissionResponse();

		// use key or personnel number if set correctly
		String key = removeUnitPermission.getKey();
		String personnelNumber = removeUnitPermission.getPersonnelNumber();
		// Same key-then-non-empty-personnel-number rule as the add unit permission builders.
		if (key != null && key.length() > 0) {
			removeUnitPermissionResponse.setKey(key);
		} else {
			if (personnelNumber != null && personnelNumber.length() > 0) {
				removeUnitPermissionResponse.setPersonnelNumber(personnelNumber);
			}
		}
		// use unitName or unit id if set correctly
		String unitName = removeUnitPermission.getUnitName();
		Long unitId = removeUnitPermission.getUnitId();
		// The unit name is preferred; a unit id is echoed only when it is non-null and greater
		// than zero.
		if (unitName != null && unitName.length() > 0) {
			removeUnitPermissionResponse.setUnitName(unitName);
		} else {
			if (unitId != null && unitId > 0) {
				removeUnitPermissionResponse.setUnitId(unitId);
			}
		}

		// The removal flag is copied as given by the caller.
		removeUnitPermissionResponse.setPermissionRemoved(removedUnitPermission);
		return removeUnitPermissionResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public RemoveUnitPermissionResponse buildRemoveUnitPermissionResponse(RemoveUnitPermission removeUnitPermission, boolean removedUnitPermission, String errorText) {
		// Same identifier selection as the two-argument overload, plus the error text.
		RemoveUnitPermissionResponse removeUnitPermissionResponse = new ObjectFactory().createAccessControlResponseRemoveUnitPermissionResponse();

		// use key or personnel number if set correctly
		String key = removeUnitPermission.getKey();
		String personnelNumber = removeUnitPermission.getPersonnelNumber();
		if (key != null && key.length() > 0) {
			removeUnitPermissionResponse.setKey(key);
		} else {
			if (personnelNumber != null && personnelNumber.length() > 0) {
				removeUnitPermissionResponse.setPersonnelNumber(personnelNumber);
			}
		}
		// use unitName or unit id if set correctly
		String unitName = removeUnitPermission.getUnitName();
		Long unitId = removeUnitPermission.getUnitId();
		if (unitName != null && unitName.length() > 0) {
			removeUnitPermissionResponse.setUnitName(unitName);
		} else {
			if (unitId != null && unitId > 0) {
				removeUnitPermissionResponse.setUnitId(unitId);
			}
		}

		removeUnitPermissionResponse.setPermissionRemoved(removedUnitPermission);
		removeUnitPermissionResponse.setErrorText(errorText);
		return removeUnitPermissionResponse;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UnitPermissionList buildUnitPermissionList(GetUnitPermissionsForOperator request, List<UnitPermission> list) {

		// A null list throws a NullPointerException here, before any session calls are made.
		log.debug("buildUnitPermissionList with " + list.size() + " unitPermissions");

		ObjectFactory objectFactory = new ObjectFactory();
		AccessControlResponse.UnitPermissionList unitPermissionListObject = objectFactory.createAccessControlResponseUnitPermissionList();
		// get reference to unit permission list to take out the actual values
		List<AccessControlResponse.UnitPermissionList.UnitPermission> unitPermissionList = unitPermissionListObject.getUnitPermission();

		// iterate the list of unit permissions and create a list of all
		// explicitly
		// set unit permissions
		Long unitId;
		Long unitGroupId;
		UnitPermission unitPermissionValue;
		Iterator<UnitPermission> it = list.iterator();
		// The map is keyed by unit id, so each unit appears at most once, and a later entry
		// replaces an earlier one for the same unit. The input order therefore decides which
		// permission survives: if a group permission covering unit 7 comes before a single
		// permission for unit 7, the single one is kept, and in the reverse order the copy made
		// from the group is kept.
		HashMap<Long, UnitPermission> permissionsMap = new HashMap<Long, UnitPermission>();
		while (it.hasNext()) {
			unitPermissionValue = it.next();
			// put unit permission in list if it is a single unit
			if (unitPermissionValue.getUnitId() != null) {
				// A permission carrying both a unit id and a group id is handled by both branches,
				// so it can be entered once for its own unit and again as a copy for each unit of
				// the group.
				permissionsMap.put(unitPermissionValue.getUnitId(), unitPermissionValue);
			}
			// put unit permissions in list if it is a group of units
			if (unitPermissionValue.getGroupId() != null) {
				// get units from group
				unitGroupId = unitPermissionValue.getGroupId();
				// Asks the session for the ids of the units in the group; each id gets its own
				// copy of the group permission.
				List<Long> unitIds = accessControlSessionBean.getUnitsInGroup(unitGroupId);
				// and create permissions for all of them
				for (Iterator<Long> it2 = unitIds.iterator(); it2.hasNext(); ) {
					unitId = it2.next();
					// The copy constructor is used so that setting the unit id on the child does
					// not alter the group permission that is shared by the other children.
					UnitPermission unitPermissionChild = new UnitPermission(unitPermissionValue);
					unitPermissionChild.setUnitId(unitId);
					permissionsMap.put(unitId, unitPermissionChild);
				}
			}
		}

		UnitPermissionList.UnitPermission unitPermission;
		Long userId;
		UseUser operator;

		// Iterates a HashMap, so the order of entries in the response does not follow the order of
		// the input list.
		for (Iterator<Long> unitPermissionIt = permissionsMap.keySet().iterator(); unitPermissionIt.hasNext(); ) {
			unitPermissionValue = permissionsMap.get(unitPermissionIt.next());
			// iterate the list of unit permissions
			unitPermission = objectFactory.createAccessControlResponseUnitPermissionListUnitPermission();

			// A UserNotFoundException or InterfaceNotActiveException from a session call abandons
			// only the current entry; the loop continues with the next unit. If the operator
			// lookup fails, the entry is never added, because the lookup comes before the add.
			try {

				// get operator information
				userId = unitPermissionValue.getUseUserId();
				operator = null;
				// A permission without a user id leaves the operator null, so its entry gets
				// neither key nor personnel number.
				if (userId != null) {
					operator = accessControlSessionBean.getOperatorById(userId);
				}
				// get unit information
				unitId = unitPermissionValue.getUnitId();
				if (unitId != null) {
					// When the unit is not found, the entry is not added and a warning is logged;
					// the method still goes on to the key handling for this entry, but those
					// values end up on an object that is not in the list.
					try {
						if (unitNameActive) {
							unitPermission.setUnitName(accessControlSessionBean.getUnitName(unitId));
						}
						if (unitIdActive) {
							unitPermission.setUnitId(unitId);
						}
						// The entry is added even if both flags are off, which gives an entry with
						// no unit field. The key and personnel number set further down still show
						// up, because the list holds this same object.
						unitPermissionList.add(unitPermission);
					} catch (UnitNotFoundException e) {
						// unit not found
						log.warn("unit not found: " + unitId);
					}
				}

				// set key and personnelNumber if set in request
				String requestKey = request.getKey();
				String requestPersonnelNumber = request.getPersonnelNumber();
				// The request only decides which fields appear; the values themselves come from
				// the looked-up operator. For example, a request with key "K1" and an empty
				// personnel number sets only the operator's key, even if that key differs from
				// "K1".
				if (operator != null && requestKey != null && requestKey.length() > 0) {
					unitPermission.setKey(operator.getKeyId());
				}
				if (operator != null && requestPersonnelNumber != null && requestPersonnelNumber.length() > 0) {
					unitPermission.setPersonnelNumber(operator.getPersonalNumber());
				}

			} catch (UserNotFoundException e) {

				// user not found
				log.error("user with id " + unitPermissionValue.getUseUser().getId() + " not found");

			} catch (InterfaceNotActiveException e) {

				// Logged as a warning, and the entry for this unit is skipped; any other entries
				// are still processed.
				log.warn("Access control interface is not active!");
			}
		}

		// Entries are returned for units whose lookups succeeded; an empty input list gives an
		// empty permission list.
		return unitPermissionListObject;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UnitPermissionList buildUnitPermissionList(GetUnitPermissionsForOperator request, List<UnitPermission> list, String errorText) {
		// Runs the full build, including all session lookups, and then attaches the error text, so
		// the error text never suppresses the entries.
		UnitPermissionList unitPermissionList = buildUnitPermissionList(request, list);
		unitPermissionList.setErrorText(errorText);
		return unitPermissionList;
	}

	/***************************************************************************************************
	 * Response methods for GROUPPERMISSION administration methods ***************************************************************************************************/

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UpdateGroupPermissionResponse buildUpdateGroupPermissionResponse(String useGroup, boolean updated, String errorText) {
		// Unlike the other error-text overloads, this one sets the text only when it is non-null,
		// so a null text leaves the field untouched.
		ObjectFactory objectFactory = new ObjectFactory();
		UpdateGroupPermissionResponse updateGroupPermissionResponse = objectFactory.createAccessControlResponseUpdateGroupPermissionResponse();
		updateGroupPermissionResponse.setOperatorGroup(useGroup);
		updateGroupPermissionResponse.setPermissionsUpdated(updated);
		if (errorText != null) {
			updateGroupPermissionResponse.setErrorText(errorText);
		}

		return updateGroupPermissionResponse;
	}

	/***************************************************************************************************
	 * Response methods for accessing UNITS ***************************************************************************************************/

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UnitList buildUnitList(UnitDTOList list) {

		// Calls size() on the DTO list, so a null list throws a NullPointerException here.
		log.debug("buildUnitList with " + list.size() + " units");

		ObjectFactory objectFactory = new ObjectFactory();
		AccessControlResponse.UnitList unitListObject = objectFactory.createAccessControlResponseUnitList();

		// check, if unit name should be returned
		if (unitNameActive) {
			// get reference to unit list
			List<String> unitList = unitListObject.getUnitName();
			// iterate the list of units and add unit names
			UnitDTO unitDTO;
			for (Iterator<UnitDTO> it = list.iterator(); it.hasNext(); ) {
				unitDTO = it.next();
				unitList.add(unitDTO.getUnitName());
			}
		}

		// check, if unit id should be returned
		if (unitIdActive) {
			// get reference to unit id list
			List<Long> unitList = unitListObject.getUnitId();
			// iterate the list of units and add unit ids
			UnitDTO unitDTO;
			// The DTO list is walked a second time for the ids, so it must support being iterated
			// more than once.
			for (Iterator<UnitDTO> it = list.iterator(); it.hasNext(); ) {
				unitDTO = it.next();
				unitList.add(unitDTO.getUnitId());
			}
		}

		return unitListObject;
	}

	/**
	 * {@inheritDoc}
	 */
@Override
	@Business(viewType = "both")
	public UnitList buildUnitList(UnitDTOList list, String errorText) {
		// Delegates to the one-argument overload, so the flags apply the same way, and then adds
		// the error text.
		UnitList unitList = buildUnitList(list);
		unitList.setErrorText(errorText);
		return unitList;
	}
}
